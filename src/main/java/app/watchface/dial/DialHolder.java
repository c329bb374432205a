/*
 * Empty type; the face's one-argument constructor takes it and ignores it.
 */
package app.watchface.dial;

public class DialHolder {}
