/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package app.grant.face;

public class Placeholder {
}
