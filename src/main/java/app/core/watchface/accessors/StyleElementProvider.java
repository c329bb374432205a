package app.core.watchface.accessors;

import app.watchface.common.style.DialColorable;

/**
 * Read and write access to a face's dial color, under the type that the settings' item picker
 * reads and sets.
 */
public interface StyleElementProvider extends DialColorable {
}
