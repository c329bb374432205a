/*
 * Function object whose invoke builds a new DashboardDigitalWatchFace on each call. INSTANCE is a
 * shared ready-made factory.
 */
package app.face.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a new dashboard renderer.
 */
public final class DashboardRendererFactory extends Lambda implements Function0 {
    public static final DashboardRendererFactory INSTANCE = new DashboardRendererFactory();

    @Override
    public Object invoke() {
        return new DashboardDigitalWatchFace();
    }

    public DashboardRendererFactory() {
        super(0);
    }
}
