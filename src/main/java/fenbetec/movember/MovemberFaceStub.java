/*
 * Declares an empty public class with no fields or methods.
 */
package fenbetec.movember;

@SuppressWarnings("WeakerAccess")
public class MovemberFaceStub  {
}
