package app.watch.model.accessors;

import app.watchface.common.style.IndexStyleable;

/**
 * Read and write access to a face's index style: the face's own getter and setter, under the type that
 * the settings' item picker reads and sets.
 */
public interface IndexStyleAccessor extends IndexStyleable {
}
