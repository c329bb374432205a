/*
 * An empty class that declares no fields, constructors or methods.
 */
package app.fred.face;

public class FredEmptyBase {
}
