/*
 * Empty marker interface, with no methods, that tags rim types.
 */
package app.clock.hands;

public interface RimMarker {
}
