package app.watch.model.accessors;

import app.watchface.common.style.DateColorable;

/**
 * Read and write access to a face's date color: the face's own getter and setter, under the type that
 * the settings' item picker reads and sets.
 */
public interface DateColorAccessor extends DateColorable {
}
