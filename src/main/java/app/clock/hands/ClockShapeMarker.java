/*
 * Empty marker interface, with no methods, that tags clock shape types.
 */
package app.clock.hands;

public interface ClockShapeMarker {
}
