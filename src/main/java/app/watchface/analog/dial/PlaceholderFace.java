/*
 * Declares an empty class that has no members of its own.
 */
package app.watchface.analog.dial;

public class PlaceholderFace {
}
