/*
 * Declares an empty class with no fields or methods of its own.
 */
package app.watchface.movember;

public class PlaceholderFace {}
