package app.transition;

import android.view.animation.Animation;

/**
 * Builds the animations that AnimationTransition plays on a target's view.
 */
public class AnimationTransitionFactory {

  /**
   * Makes a new animation each time one is to be played.
   */
  public interface AnimationCreator extends AnimationTransition.AnimationFactory {
    /**
     * An Animation keeps its own start time and state, so one instance can't serve two views.
     */
    Animation createAnimation();
  }
}
