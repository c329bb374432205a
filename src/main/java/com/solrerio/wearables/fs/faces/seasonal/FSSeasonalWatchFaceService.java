/*
 * Watch face service whose engine draws through the shared SeasonalWatchFace singleton and sets up
 * complication slot 12 over background id 11. The complications are built once the app context is
 * prepared; slot 12's bounds are then replaced by a fixed rectangle, which also serves as its tap
 * area when a tap model exists.
 */
package com.solrerio.wearables.fs.faces.seasonal;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.seasonal.face.SeasonalWatchFace;
import app.watchface.RoundedRectMesh;
import app.watchface.WatchFaceService2;

public class FSSeasonalWatchFaceService extends WatchFaceService2 {
	@Override
	public WatchFaceEngine onCreateEngine() {
		return new WatchFaceEngine();
	}

	/**
	 * Array passed to addComplication for slot 12.
	 */
	private final int[] complicationIds = { 5 };



	private class WatchFaceEngine extends WatchFaceService2.Engine {

		@Override public void onAppContextAttached( Context context ) {
			// Reads complicationRepository, so a list with entry 11 must already be assigned when
			// this callback runs.
			complicationRepository.getComplication( 11 ).largeImageRenderer.loadAsync = true;
		}


		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);

			// The config activity edits this same instance, so style changes made there reach this
			// renderer.
			glRenderer = SeasonalWatchFace.getInstance();
			setWatchFaceStyle(new WatchFaceStyle.Builder(FSSeasonalWatchFaceService.this)
					.setStatusBarGravity(Gravity.TOP)
					.setAcceptsTapEvents(true)
					.build());

			// Frame rate passed to WatchFaceService2 as 10.
			setFrameRate(10);

			SeasonalWatchFace.getInstance().ready.set(true);
		}

		@Override
		public void onAppContextPrepared(final Context applicationContext) {

			ComplicationList repository = new ComplicationList(applicationContext, this);

			// Zero-size placeholder; the real rectangle is set on rawBounds after build().
			RectF bounds = RectFactory.createRect(0f, 0f, 0f, 0f);
			repository.addComplication(12,
					FSSeasonalWatchFaceService.this.complicationIds, bounds);

			repository.setBackground(11);

			// DEFAULTS
			repository.engine.setDefaultSystemComplicationProvider(12, 1, 5);

			repository.build();
			// Assigned only after build(), so the library never sees a half-built list.
			complicationRepository = repository; // tells library which to use

			ComplicationRenderer date = complicationRepository.getComplication( 12 );
			final RectF tapRect = RectFactory.createRect( 0.5f, 0.5f, 0.33f, 0.33f );
			// RectF.set copies the values into rawBounds.
			date.rawBounds.set( tapRect );
			RoundedRectMesh tapModel = date.tapModel;
			// tapModel can be null; when present it gets the same rectangle, so taps hit the area
			// that is drawn.
			if ( tapModel != null ) {
				tapModel.bounds = tapRect;
			}
		}

		@Override
		public boolean hasComplications(){
			return true;
		}
	}
}
