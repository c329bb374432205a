/*
 * Empty class that declares no fields, methods or constructors.
 */
package query;

public class Placeholder {
}
