/*
 * Gives Target implementations no-op load and lifecycle callbacks, so subclasses override only the
 * ones they need. The request passed to setRequest is kept in a public field and returned by
 * getRequest.
 */
package app.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

public abstract class BaseTarget<Z> implements Target<Z> {
  public Request request;

  @Override
  public void onLoadStarted(Drawable placeholder) {
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void setRequest(Request request) {
    this.request = request;
  }

  @Override
  public Request getRequest() {
    return request;
  }
}
