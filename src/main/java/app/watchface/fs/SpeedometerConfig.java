/*
 * Empty public class with no fields or methods, so it holds no state.
 */
package app.watchface.fs;

public class SpeedometerConfig {
}
