package app.model.accessors;

import app.watchface.common.style.DialStyleable;

/**
 * Read and write access to a face's dial style: the face's own getter and setter, under the type that
 * the settings' item picker reads and sets.
 */
public interface DialStyleAccessor extends DialStyleable {
}
