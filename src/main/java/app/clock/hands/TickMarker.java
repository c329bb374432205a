/*
 * Empty marker interface, with no methods, that tags tick types.
 */
package app.clock.hands;

public interface TickMarker {
}
