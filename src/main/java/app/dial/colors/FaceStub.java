/*
 * Declares an empty public class with no fields or methods.
 */
package app.dial.colors;

public class FaceStub {
}
