/*
 * Declares a class with no fields, methods or explicit constructor.
 */
package app.milevan;

public class EmptyPlaceholder {}
