/*
 * Empty marker interface, with no methods, that tags shine types.
 */
package app.clock.hands;

public interface ShineMarker {
}
