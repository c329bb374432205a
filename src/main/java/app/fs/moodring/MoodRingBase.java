/*
 * Declares an empty class with no fields or methods of its own.
 */
package app.fs.moodring;

public class MoodRingBase {
}
