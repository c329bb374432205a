/*
 * Splash screen that shows the main layout, logs entry into the app and, 3 seconds later, runs
 * CategoryStartTask on the main thread.
 */
package com.solrerio.wearables.myfaces.fs.activity;

import app.di.root.WatchFaceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import app.category.activity.CategoryStartTask;
import app.res.LayoutResourceIds;

public class MainActivity extends Activity {
    public Handler splashHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResourceIds.activity_main);
        WatchFaceUtils.logSelectContent(this, MainActivity.class.getSimpleName(), "enter_app");

        splashHandler = new Handler();
        // The Handler is created on the main thread in onCreate, so the task posted here also runs
        // on that thread, 3000 ms later.
        splashHandler.postDelayed(new CategoryStartTask(MainActivity.this), 3000);

    }


}
