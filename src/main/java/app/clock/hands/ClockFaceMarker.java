/*
 * Empty marker interface, with no methods, that tags clock face types.
 */
package app.clock.hands;

public interface ClockFaceMarker {
}
