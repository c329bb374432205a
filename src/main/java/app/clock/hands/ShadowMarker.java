/*
 * Empty marker interface, with no methods, that tags shadow types.
 */
package app.clock.hands;

public interface ShadowMarker {
}
