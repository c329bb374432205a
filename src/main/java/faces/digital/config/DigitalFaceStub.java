/*
 * Empty public class with no fields or methods.
 */
package faces.digital.config;

public class DigitalFaceStub {
}
