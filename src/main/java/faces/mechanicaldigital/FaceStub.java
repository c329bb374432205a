/*
 * Declares an empty public class with no members in the face package.
 */
package faces.mechanicaldigital;

public class FaceStub {
}
