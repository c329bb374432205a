/*
 * Declares no methods; a class implementing it gains just this type.
 */
package app.model.accessors;

public interface MarkerL {
}
