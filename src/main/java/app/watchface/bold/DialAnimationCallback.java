/*
 * Tween callback that ends the dial's intro animation by clearing its animating flag and setting
 * the frame rate back to 1.
 */
package app.watchface.bold;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class DialAnimationCallback implements TweenCallback {

  public final DialRenderer owner;

  public DialAnimationCallback(DialRenderer owner) {
    this.owner = owner;
  }

  @Override
  public void onEvent(int type, BaseTween<?> source) {
    owner.animating = false;
    owner.setFrameRate(1);
  }
}
