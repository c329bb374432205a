/*
 * Tween callback that turns off its RobotFaceRenderer's animating flag on every event it receives,
 * whatever the event type.
 */
package app.watchface.fs;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class TweenEventHandler implements TweenCallback {
  public final RobotFaceRenderer owner;
  public TweenEventHandler(RobotFaceRenderer faceRenderer) {
    owner = faceRenderer;
  }

  @Override
  public void onEvent(int i, BaseTween<?> baseTween) {
    RobotFaceRenderer.setAnimating(owner, false);
  }
}
