/*
 * Declares an empty class with no members or behaviour.
 */
package app.dial.dog;

public class DogDialStub {
}
