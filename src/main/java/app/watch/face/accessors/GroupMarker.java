/*
 * Declares no members; serves solely as a type to implement.
 */
package app.watch.face.accessors;

public interface GroupMarker {
}
