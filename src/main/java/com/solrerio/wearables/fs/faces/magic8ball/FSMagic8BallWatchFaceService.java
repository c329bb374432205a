/*
 * Runs a watch face drawn by the Magic8BallWatchFace singleton and turns raw tap events into
 * single and double taps on that renderer's tapController. Between onTapCommand calls the
 * controller holds the touched target in tapCount, the last tapped target in tapSlop and that
 * tap's time in lastTapTime. Leaving ambient mode or starting weather listening calls resetState
 * on the renderer.
 */
package com.solrerio.wearables.fs.faces.magic8ball;

import android.os.Handler;
import android.os.Message;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;

import app.watchface.magic8.Magic8BallWatchFace;
import app.watchface.magic8.Magic8Base;
import app.watchface.magic8.Magic8PressListener;
import app.watchface.TapHandler;
import app.watchface.WatchFaceService2;

import com.solrerio.common.WatchFaceOnTapController;

public class FSMagic8BallWatchFaceService extends WatchFaceService2 {

	@Override
	public Engine onCreateEngine() {
		return new Engine(null);
	}

	private class Engine extends WatchFaceService2.Engine {

		public Engine(Magic8Base base) {
			super();
		}

		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);

			glRenderer = Magic8BallWatchFace.getInstance();

			setWatchFaceStyle(new WatchFaceStyle.Builder(FSMagic8BallWatchFaceService.this)
													  .setStatusBarGravity(Gravity.TOP)
													  .setAcceptsTapEvents(true)
													  .build());

			setFrameRate(1);

			Magic8BallWatchFace.getInstance().ready.set(true);
		}

		@Override
		public void onTapCommand(int tapType, int x, int y, long eventTime) {
			WatchFaceOnTapController tapController;

			// While the triangle animation plays, taps go to the base engine and the controller's
			// fields are left untouched.
			if (!Magic8BallWatchFace.getInstance().triangleAnimation.playing) {
				tapController = Magic8BallWatchFace.getInstance().tapController;

				switch (tapType) {
					case TAP_TYPE_TOUCH:
						// Remembers the target under the finger; a later TAP counts only if it
						// lands on this same target, and a negative hitTest result is a miss.
						tapController.tapCount = tapController.hitTest(x, y);
						int previousTarget = tapController.tapSlop;
						break;
					case TAP_TYPE_TAP:
						int tappedTarget = tapController.hitTest(x, y);
						// Example: touch and tap on target 2 set tapSlop to 2 and start the timer;
						// a second touch and tap on 2 within the double-tap timeout runs target
						// 2's double-tap callback.
						if ((tappedTarget >= 0) && (tappedTarget == tapController.tapCount)) {
							long timeToTheLastTap = eventTime - tapController.lastTapTime;
							if ((tappedTarget == tapController.tapSlop) && (timeToTheLastTap < ViewConfiguration.getDoubleTapTimeout())) {
								// The bounds check keeps rects.get in range, and a target without
								// a double-tap callback is skipped.
								if (tappedTarget > -1 && tappedTarget < tapController.rects.size() && tapController.rects.get(tappedTarget).onDoubleTapCallback != null) {
									tapController.rects.get(tappedTarget).onDoubleTapCallback.onDoubleTap(x, y);
								}
								tapController.lastTapTime = 0;
								tapController.tapSlop = -1;
								tapController.enabled = true;
							} else {
								// First tap on this target: disable the controller, record it as
								// the pending tap, and post an empty message to a TapHandler for
								// it after the double-tap timeout.
								tapController.enabled = false;
								Handler handler = new app.watchface.TapHandler(tapController, tappedTarget);
								tapController.lastTapTime = eventTime;
								tapController.tapSlop = tappedTarget;
								handler.sendMessageDelayed(new Message(), ViewConfiguration.getDoubleTapTimeout());
							}
						} else {
							// A miss, or a tap on a target other than the touched one, drops any
							// pending double tap.
							tapController.tapSlop = -1;
							tapController.lastTapTime = 0;
						}
						break;
					default:
						// Any other tap type, such as a cancelled touch, clears the touched target
						// so the next TAP cannot match it.
						tapController.tapCount = -1;
						break;
				}
			} else {
				super.onTapCommand(tapType, x, y, eventTime);
				return;
			}
		}

		@Override
		public void updateWeatherListening(boolean listening) {
			super.updateWeatherListening(listening);
			if(listening){
				Magic8BallWatchFace.getInstance().resetState();
			}
		}

		@Override
		public void onAmbientModeChanged(boolean inAmbientMode) {
			super.onAmbientModeChanged(inAmbientMode);
			if (!inAmbientMode) {
				Magic8BallWatchFace.getInstance().resetState();
			}
		}

	}

}
