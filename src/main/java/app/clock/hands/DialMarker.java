/*
 * Empty marker interface, with no methods, that tags dial types.
 */
package app.clock.hands;

public interface DialMarker {
}
