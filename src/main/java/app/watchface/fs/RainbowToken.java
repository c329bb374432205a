/*
 * Empty marker type; its only shown use is as the parameter type of a RainbowFace constructor.
 */
package app.watchface.fs;

public class RainbowToken { }
