/*
 * Declares an empty public class with no fields or methods.
 */
package app.seasonal.face;

public class SeasonalFaceSupport {
}
