/*
 * Empty class in the Mandy Moore package, with no fields or methods.
 */
package faces.mandymoore;

public class MandyMooreStub {
}
