/*
 * Holds one complication's request for a calorie refresh: the provider service, the complication
 * ID, the data type and the manager, all set once in the constructor.
 */
package app.complication2;

import android.support.wearable.complications.ComplicationManager;

import com.solrerio.common.complication.provider.CaloriesProviderService;

/**
 * CaloriesUpdater.flushPending casts each queued CaloriesRequest to this class, so requests queued
 * there must be instances of it.
 */
public class CaloriesRequestItem implements CaloriesUpdater.CaloriesRequest {
	public final CaloriesProviderService service;
	public final int complicationId;
	public final int complicationType;
	public final ComplicationManager complicationManager;

	public CaloriesRequestItem(
			CaloriesProviderService service,
			int complicationId,
			int complicationType,
			ComplicationManager complicationManager) {
		this.service = service;
		this.complicationId = complicationId;
		this.complicationType = complicationType;
		this.complicationManager = complicationManager;
	}
}
