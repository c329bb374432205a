/*
 * Glide request listener for the GIF shown by the video notification activity. When the resource
 * is ready it hides the progress loader view and logs a Notification "Video" "Start" event. Both
 * callbacks return false, so Glide goes on with its default handling of the target.
 */
package app.notification.listeners;

import android.view.View;

import app.decomposable.ComponentType;
import app.di.root.WatchFaceUtils;
import app.watchface.IdResources;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solrerio.common.notification.handlers.VideoNotificationActivity;

public class VideoLoadListener implements RequestListener<String, GifDrawable> {
  public final VideoNotificationActivity activity;

  @Override
  public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
    String message = "onException: " + e.toString();
    return false;
  }

  @Override
  public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target,
      boolean isFromMemoryCache, boolean isFirstResource) {
    // Assumes the activity's layout contains the progress_loader view; findViewById returns null
    // otherwise.
    activity.findViewById(IdResources.progress_loader).setVisibility(View.GONE);
    WatchFaceUtils.logWatchFaceEvent(activity, ComponentType.Notification, "Video", "Start");
    return false;
  }

  public VideoLoadListener(VideoNotificationActivity activity) {
    this.activity = activity;
  }
}
