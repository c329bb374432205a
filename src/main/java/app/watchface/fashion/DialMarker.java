/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package app.watchface.fashion;

public class DialMarker {}
