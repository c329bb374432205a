/*
 * Complication layer whose constructor fills its shader programs and texture source through the
 * app component's members injector.
 */
package app.watchface.widget;

import app.complication.model.ComplicationLayer;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.NModel;

public class ComplicationBase extends ComplicationLayer {

  public static final String TAG = "m";

  /**
   * Set by ComplicationBaseInjector during construction.
   */
  public NModel textureSource;
  public float[] textureCenter = {0.5f, 0.5f};

  public ComplicationBase () {
    ((AppComponent2) WatchFaceUtils.statusHelper).complicationBaseMembersInjector.injectMembers(this);
  }
}
