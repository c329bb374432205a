/*
 * Empty class with no fields or methods of its own.
 */
package app.watchface.bold;

public class DialPackageStub {
}
