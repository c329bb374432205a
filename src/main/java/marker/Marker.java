/*
 * Empty class that declares no fields, methods or constructors.
 */
package marker;

public class Marker {

}
