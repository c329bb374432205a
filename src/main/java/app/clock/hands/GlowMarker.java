/*
 * Empty marker interface, with no methods, that tags glow types.
 */
package app.clock.hands;

public interface GlowMarker {
}
