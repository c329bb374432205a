/*
 * Empty class that declares no fields, constructors or methods.
 */
package app.di;

public class ComponentHolder {
}
