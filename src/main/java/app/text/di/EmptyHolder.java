/*
 * Stateless type handed to AppComponent and its Builder, both of which ignore it.
 */
package app.text.di;

public class EmptyHolder {
}
