package app.wear.watchface.accessors;

import app.watchface.common.style.TextColorable;

/**
 * Read and write access to a face's text color, under the type that the settings' item picker
 * reads and sets.
 */
public interface StyleAccessor extends TextColorable {
}
