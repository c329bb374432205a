/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package app.watchface.magic8;

public class Magic8Base {
}
