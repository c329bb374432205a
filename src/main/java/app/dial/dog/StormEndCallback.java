package app.dial.dog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Callback to allow further thunder effects.
 */
public class StormEndCallback implements TweenCallback {
  
  /**
   * Reference to the rendered storm.
   */
  public final StormScene storm;
  
  /**
   * Initializes a new StormEndCallback object.
   * 
   * @param storm
   *    Rendered storm.
   */
  public StormEndCallback(StormScene storm) {
    // Holding the scene lets the callback reopen the storm loop.
    this.storm = storm;
  }
  
  @Override
  public void onEvent(int type, BaseTween<?> t) {
    // Clearing this flag makes the next update() start a new flicker and thunder cycle.
    storm.started = false;
  }
}
