/*
 * Empty type that AppComponent implements, with an empty nested builder type.
 */
package app.di;

public interface InjectorComponent {
  interface InjectorComponentBuilder {

  }
}
