/*
 * Declares an empty class with no fields or methods.
 */
package app.fashion.dial;

public class PlaceholderDial {
}
