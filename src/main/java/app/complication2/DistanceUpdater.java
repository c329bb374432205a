/*
 * Batches distance complication refreshes behind a single fitness read. requestUpdate queues the
 * request and, when registered is false, sets this object as FitnessManager's location callback
 * and then connects the client or calls readLocation if it is already connected. onResult records
 * the distance total, and flushPending sends every queued item through
 * DistanceProviderService.updateDistance before clearing the queue and the flag. All queue and
 * flag changes are synchronized on pendingRequests.
 */
package app.complication2;

import android.content.Context;

import app.fitness.FitnessManager;

import com.solrerio.common.complication.provider.DistanceProviderService;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DailyTotalResult;

import java.util.ArrayList;
import java.util.List;

public class DistanceUpdater implements ResultCallback
{
	public interface DistanceRequest
	{}
	
	public static DistanceUpdater instance;
	
	private static final String TAG = DistanceUpdater.class.getSimpleName();

	/**
	 * Keeps -1 until a non-null result arrives. It becomes 0 when the result holds no data point,
	 * and otherwise takes the point's distance field as a float.
	 */
	public double distance = -1;
	
	public final List<DistanceRequest> pendingRequests = new ArrayList<>();
	public boolean registered = false;

	public static DistanceUpdater getInstance()
	{
		if (instance == null)
			instance = new DistanceUpdater();
		return instance;
	}

	
	
	@Override
	public void onResult(Result dailyTotalResult) {
		if (dailyTotalResult != null) {
			final DataPoint totalPoint = FitnessManager.firstDataPoint((DailyTotalResult) dailyTotalResult);
			distance = totalPoint == null ? 0 : totalPoint.getValue(Field.FIELD_DISTANCE).asFloat();
		}
		
		flushPending();
	}
	
	public final void flushPending()
	{
		synchronized (pendingRequests) {
			for (DistanceRequest request : this.pendingRequests) {
				double distance = this.distance;
				DistanceRequestItem item = (DistanceRequestItem) request;
				DistanceProviderService.updateDistance(
						item.service,
						item.complicationId,
						item.complicationType,
						item.complicationManager);
			}
			
			pendingRequests.clear();
			registered = false;
		}
	}
	
	public void requestUpdate(Context context, DistanceRequest request)
	{
		// A null request returns before anything is queued or any read is started.
		if (request == null) return;
		final FitnessManager fitnessManager;
		synchronized (pendingRequests) {
			pendingRequests.add(request);
			// only the first pending request starts a read; later ones wait for its result
			if (!registered) {
				registered = true;
				fitnessManager = FitnessManager.getInstance();
				fitnessManager.locationCallback = this;
				fitnessManager.getClient(context);
				if (!fitnessManager.client.isConnected()) {
					fitnessManager.client.connect();
				} else {
					fitnessManager.readLocation();
				}
			}
		}
	}
}
