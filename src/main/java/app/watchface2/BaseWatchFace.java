/*
 * onCalls super, then builds both DI components into static WatchFaceUtils fields and injects this
 * face. Sprites and widgets that cast statusHelper depend on this having run. onTimeFormatChanged
 * does nothing.
 */
package app.watchface2;

import android.content.Context;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.injection.AppComponent;
import app.watchface.WatchFaceRenderer;

public abstract class BaseWatchFace extends WatchFaceRenderer {
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        WatchFaceUtils.appConfig = AppComponent.builder().build();
        WatchFaceUtils.statusHelper = AppComponent2.builder().build();
        ((AppComponent2) WatchFaceUtils.statusHelper).inject(this);
    }

    @Override
    public void onTimeFormatChanged() {
    }

}
