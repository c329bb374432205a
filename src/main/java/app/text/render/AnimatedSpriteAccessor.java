/*
 * Lets the tween engine animate an AnimatedSprite's frame as one value, whatever the tweenType.
 * setValues truncates the value to int, and setFrame clamps it.
 */
package app.text.render;

import aurelienribon.tweenengine.TweenAccessor;

public class AnimatedSpriteAccessor implements TweenAccessor<AnimatedSprite>
{
  @Override
  public int getValues(AnimatedSprite target, int tweenType, float[] returnValues)
  {
    returnValues[0] = target.frameIndex;
    return 1;
  }

  @Override
  public void setValues(AnimatedSprite target, int tweenType, float[] newValues)
  {
    target.setFrame((int) newValues[0]);
  }

}
