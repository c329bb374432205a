/*
 * Empty marker interface; it declares no methods.
 */
package app.clock.hands;

public interface Lockable {
}
