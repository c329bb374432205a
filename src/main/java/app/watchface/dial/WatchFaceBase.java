/*
 * Empty class with no members.
 */
package app.watchface.dial;

public class WatchFaceBase {}
