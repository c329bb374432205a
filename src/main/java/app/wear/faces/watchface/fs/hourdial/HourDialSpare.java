/*
 * Empty public class with no fields or methods.
 */
package app.wear.faces.watchface.fs.hourdial;

public class HourDialSpare {
}
