package app.text.di;

import app.text.render.AnimatedSprite;
import app.text.render.TextSprite;

/**
 * Type of the text-sprite component kept in WatchFaceUtils.remoteConfig; AppComponent implements
 * it and hands each sprite on to its injector.
 */
public interface ComponentBase {
  void sendEvent(AnimatedSprite event);

  void sendCommand(TextSprite command);
}
