package app.text.render;

/**
 * Has no methods; it only tags implementing types.
 */
public interface Marker {
  // marker interface
}
