/*
 * Watch face service whose engine lays out three complication slots (weather, steps and goal) and
 * sets their default providers. It stores them as complicationRepository. When the app context is
 * attached, each slot gets the same font and a circular progress gauge. Each complication update
 * marks the hands dirty, stores the data with the current time and redraws. onCreate attaches the
 * shared WatchFaceRenderer, sets the style and marks the renderer ready.
 */
package com.solrerio.wearables.qfounder.fs_boyfriend;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.dial.colors.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.watchface.widget.ProgressGauge;

public class FSBoyfriendWatchFaceService extends WatchFaceService2 {

	/**
	 * The same id array is passed to every addComplication call below.
	 */
	public final int[] complicationIds = {5, 3, 6, 7};

	@Override
	public WatchFaceEngine onCreateEngine() {
		return new WatchFaceEngine();
	}

    private class WatchFaceEngine extends WatchFaceService2.Engine {

		@Override
    	public void onAppContextPrepared(Context context) {
			// All values are fractions of the face. Weather and goal are mirrored about the
			// vertical midpoint, since 0.26875 + 0.73125 = 1, and share the 0.175 size. Steps is
			// larger at 0.2375.
			RectF rWeather = RectFactory.createRect(0.5f, 0.26875f, 0.175f, 0.175f);
			RectF rSteps = RectFactory.createRect(0.2875f, 0.5f, 0.2375f, 0.2375f);
			RectF rGoal = RectFactory.createRect(0.5f, 0.73125f, 0.175f, 0.175f);
			ComplicationList complications = new ComplicationList(context, this);
			// COMPLICATIONS
			complications.addComplication(0, complicationIds, rWeather);
			complications.addComplication(1, complicationIds, rGoal);
			complications.addComplication(2, complicationIds, rSteps);
			// DEFAULTS
			complications.engine.setDefaultSystemComplicationProvider(0, 1, 5);
			complications.engine.setDefaultSystemComplicationProvider(2, 2, 3);
			complications.setDefaultProvider(1, RectFactory.getStepComponent(context), 5);
			complications.build();
			// onAppContextAttached reads slots 0 to 2 from complicationRepository, so it has to be
			// assigned here first.
			complicationRepository = complications;
			complicationRepository.setRadiusScale(0.5f);
		}

		@Override
		public void onAppContextAttached(Context context) {
			// Slots 0, 1 and 2 get identical settings: scout.otf, scale 0.8, a circular gauge and
			// 1.0.
			WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(0), "fs_font_files/scout.otf", 0.8f, ProgressGauge.ProgressShape.CIRCLE, 1.0f);
			WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(1), "fs_font_files/scout.otf", 0.8f, ProgressGauge.ProgressShape.CIRCLE, 1.0f);
			WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(2), "fs_font_files/scout.otf", 0.8f, ProgressGauge.ProgressShape.CIRCLE, 1.0f);
		}

		@Override
		public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
			long currentTime = System.currentTimeMillis();
			// The hands are flagged dirty before the update and invalidate, so the next frame
			// redraws them.
			WatchFaceRenderer.getInstance().handDirty.set(true);
			complicationRepository.updateComplication(complicationId, data, currentTime);
			invalidate();
		}

		@Override
		public boolean hasComplications() {
			return true;
		}

		@Override
		public int getRetailComplicationId() {
			int retVal = 1;
			// Repeats the two default-provider calls from onAppContextPrepared before returning 1.
			setDefaultSystemComplicationProvider(0, 1, 5);
			setDefaultSystemComplicationProvider(2, 2, 3);
			return retVal;
		}

		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			glRenderer = WatchFaceRenderer.getInstance();
			setWatchFaceStyle(new WatchFaceStyle.Builder(FSBoyfriendWatchFaceService.this)
					.setStatusBarGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
					.setAcceptsTapEvents(true)
					.build());
			setFrameRate(1);
			// Ready is set last, after the renderer and watch face style are in place.
			WatchFaceRenderer.getInstance().ready.set(true);
		}
	}
}
