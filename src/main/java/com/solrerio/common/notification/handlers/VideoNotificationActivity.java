/*
 * Wear activity that plays the URL from the "video" extra as an animated GIF, spinning a progress
 * ring while it loads and logging Open and End notification events on create and destroy.
 */
package com.solrerio.common.notification.handlers;

import app.di.root.WatchFaceUtils;
import app.watchface.AnimResources;
import app.watchface.IdResources;
import app.resources.LayoutIds;
import app.decomposable.ComponentType;
import app.notification.listeners.VideoLoadListener;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class VideoNotificationActivity extends WearableActivity {
    public static final String TAG = "VideoNotificationActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video_notification);
        WatchFaceUtils.logWatchFaceEvent(this, ComponentType.Notification, "Video", "Open");
        final ImageView videoView = (ImageView) findViewById(IdResources.video_view);
        ImageView progressRing = (ImageView) findViewById(IdResources.progress_ring);
        progressRing.startAnimation(AnimationUtils.loadAnimation(this, AnimResources.rotate));
        // Set by the View action that MessagingService adds to its notification; a missing extra
        // yields null.
        String videoUrl = getIntent().getStringExtra("video");
        // DiskCacheStrategy.SOURCE caches the original download, so data already fetched by the
        // notification's pre-fetch can be reused; VideoLoadListener receives the load result.
        Glide.with(this).load(videoUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new VideoLoadListener(this)).into(videoView);
        // Enables Always-on
        setAmbientEnabled();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the Open event logged in onCreate, marking when the video screen goes away.
        WatchFaceUtils.logWatchFaceEvent(this, ComponentType.Notification, "Video", "End");
    }
}
