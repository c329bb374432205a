/*
 * Empty marker interface, with no methods, that tags hand types.
 */
package app.clock.hands;

public interface HandMarker {
}
