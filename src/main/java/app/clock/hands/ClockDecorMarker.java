/*
 * Empty marker interface, with no methods, that tags clock decor types.
 */
package app.clock.hands;

public interface ClockDecorMarker {
}
