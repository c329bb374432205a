package app.transition;

/**
 * Shows a newly loaded resource on a target, e.g. by animating it in. Returns false when the
 * target must still set the resource itself.
 */
public interface Transition<R> {

  /**
   * Returning true tells the caller the target already shows the resource and must not set it
   * again.
   */
  boolean transition(R current, TransitionTarget target);

  /**
   * A target that a transition can show a resource on; transitions cast it back to the view
   * target they work with.
   */
  interface TransitionTarget {
  }
}
