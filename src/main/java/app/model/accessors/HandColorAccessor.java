package app.model.accessors;

import app.watchface.common.style.HandColorable;

/**
 * Read and write access to a face's hand color: the face's own getter and setter, under the type that
 * the settings' item picker reads and sets.
 */
public interface HandColorAccessor extends HandColorable {
}
