/*
 * Declares an empty public class with no fields or methods.
 */
package app.watchface.fs;

public class Placeholder {}
