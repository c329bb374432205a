/*
 * Holds one heart-points complication request. Unlike the calorie and distance items, its
 * constructor takes the manager before the complication ID and type.
 */
package app.complication2;

import android.support.wearable.complications.ComplicationManager;

import com.solrerio.common.complication.provider.HeartPointsProviderService;

public final class HeartPointsRequestItem implements HeartPointsUpdater.HeartPointsRequest {
	public final HeartPointsProviderService service;
	public final ComplicationManager complicationManager;
	public final int complicationId;
	public final int complicationType;

	public HeartPointsRequestItem(
			HeartPointsProviderService service,
			ComplicationManager complicationManager,
			int complicationId,
			int complicationType) {
		this.service = service;
		this.complicationManager = complicationManager;
		this.complicationId = complicationId;
		this.complicationType = complicationType;
	}
}
