/*
 * Declares EmptyConfig, a public class with no declared members or behavior.
 */
package app.watchface.fs;

public class EmptyConfig {}
