package com.solrerio.wearables.fs;

import app.watchface.WatchFaceService2;
import app.watchface2.RainbowWatchFaceEngine;

/**
 * Rainbow face; its engine, RainbowWatchFaceEngine, draws with the RainbowFace singleton.
 */
public class FSRainbowWatchFaceService extends WatchFaceService2 {

  @Override
  public RainbowWatchFaceEngine onCreateEngine() {
    // The engine is a separate class built with this service, not an inner Engine as in the other
    // faces.
    return new RainbowWatchFaceEngine(this);
  }
}
