/*
 * Holds one complication's request for a distance refresh: the provider service, the complication
 * ID, the data type and the manager, all fixed when the object is built.
 */
package app.complication2;

import android.support.wearable.complications.ComplicationManager;

import com.solrerio.common.complication.provider.DistanceProviderService;

/**
 * DistanceUpdater.flushPending casts each queued DistanceRequest to this class, so anything queued
 * there must be one of these.
 */
public class DistanceRequestItem implements DistanceUpdater.DistanceRequest {
	public final DistanceProviderService service;
	public final int complicationId;
	public final int complicationType;
	public final ComplicationManager complicationManager;

	public DistanceRequestItem(
			DistanceProviderService service,
			int complicationId,
			int complicationType,
			ComplicationManager complicationManager) {
		this.service = service;
		this.complicationId = complicationId;
		this.complicationType = complicationType;
		this.complicationManager = complicationManager;
	}
}
