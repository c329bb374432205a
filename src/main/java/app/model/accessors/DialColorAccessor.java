package app.model.accessors;

import app.watchface.common.style.DialColorable;

/**
 * Read and write access to a face's dial color: the face's own getter and setter, under the type that
 * the settings' item picker reads and sets.
 */
public interface DialColorAccessor extends DialColorable {
}
