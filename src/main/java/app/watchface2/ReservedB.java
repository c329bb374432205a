/*
 * Declares one empty class with no fields or methods.
 */
package app.watchface2;

public class ReservedB {
}
