/*
 * Declares an empty class with no fields or methods.
 */
package roulette.render;

public class RouletteBase {
}
