/*
 * Declares a class with no fields or methods in the dial package.
 */
package watchface.fsclassic.dial;

public class ClassicDialUtils {}
