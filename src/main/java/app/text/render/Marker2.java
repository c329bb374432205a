/*
 * Empty class that serves only as the type TextRendererInjector is declared to inject.
 */
package app.text.render;

public class Marker2 {

}
