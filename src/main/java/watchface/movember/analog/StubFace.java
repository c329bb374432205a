/*
 * Declares an empty class with no fields or methods.
 */
package watchface.movember.analog;

public class StubFace {
}
