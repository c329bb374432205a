/*
 * Declares the callbacks a load delivers to whatever shows its result: start, failure, ready and
 * clear, a size query answered through SizeReadyCallback, the Request tied to the target, and
 * lifecycle events.
 */
package app.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import app.transition.Transition;

public interface Target<R> extends LifecycleListener {

  void onLoadStarted(Drawable placeholder);

  void onLoadFailed(Exception e, Drawable errorDrawable);

  void onResourceReady(R resource, Transition<? super R> transition);

  void onLoadCleared(Drawable placeholder);

  void getSize(SizeReadyCallback sizeReadyCallback);

  void setRequest(Request request);

  Request getRequest();
}
