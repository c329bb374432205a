/*
 * Declares one empty class with no fields or methods.
 */
package app.watchface.misc;

public class MiscA {
}
