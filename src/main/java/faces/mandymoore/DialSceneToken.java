/*
 * Empty type whose null value selects the renderer singleton's constructor.
 */
package faces.mandymoore;

public class DialSceneToken {
}
