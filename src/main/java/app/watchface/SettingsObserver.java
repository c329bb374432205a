/*
 * Location listener that only holds a reference to its engine.
 */
package app.watchface;

import app.fitness.LocationListener;

public class SettingsObserver implements LocationListener {

    public final WatchFaceService2.Engine engine;

    public SettingsObserver(WatchFaceService2.Engine engine) {
        this.engine = engine;
    }
}
