/*
 * Plays a view animation on the target's view when a resource arrives, then returns false so the
 * caller still sets the resource itself.
 */
package app.transition;

import android.view.View;

import app.target.ViewTarget;

public class AnimationTransition<R> implements Transition<R> {
  public final AnimationFactory animationFactory;

  public AnimationTransition(AnimationFactory animationFactory) {
    this.animationFactory = animationFactory;
  }

  @Override
  public boolean transition(R current, TransitionTarget transitionTarget) {
    ViewTarget viewTarget = (ViewTarget) transitionTarget;
    View view = viewTarget.view;
    if (view != null) {
      view.clearAnimation();
      // The factory must be an AnimationCreator or this cast throws; clearing first stops any
      // animation already running.
      view.startAnimation(((AnimationTransitionFactory.AnimationCreator) animationFactory).createAnimation());
    }
    return false;
  }

  static interface AnimationFactory {
  }
}
