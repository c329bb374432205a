/*
 * Empty marker interface, with no methods, that tags bezel-related types.
 */
package app.clock.hands;

public interface BezelMarker  {

}
