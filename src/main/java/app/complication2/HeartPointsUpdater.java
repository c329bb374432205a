/*
 * Batches heart-points complication refreshes behind one fitness read. requestUpdate queues the
 * item and, when no read is pending, sets this updater as FitnessManager's heart-rate callback and
 * then connects the client or calls readHeartRate. onResult stores FitnessManager.totalSteps of
 * the result in dailyTotal, and flushPending asks each queued item's own service to
 * updateHeartPoints, then clears the queue and the registered flag. The queue and flag are guarded
 * by synchronizing on pendingRequests.
 */
package app.complication2;

import android.content.Context;

import app.fitness.FitnessManager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.result.DailyTotalResult;

import java.util.ArrayList;
import java.util.List;

public final class HeartPointsUpdater implements ResultCallback
{
	public interface HeartPointsRequest
	{}
	
	public static HeartPointsUpdater instance;
	
	public static final class HeartPointsUpdaterHolder
	{
		public static final HeartPointsUpdater instance = new HeartPointsUpdater();
		
		public static final HeartPointsUpdater getInstance()
		{
			return instance;
		}
	}
	
	private static final String TAG = HeartPointsUpdater.class.getSimpleName();
	
	/**
	 * Runs when the class loads and fills instance from the holder, whose initializer creates the
	 * single object, so both getInstance methods return the same updater.
	 */
	static
	{
		instance = HeartPointsUpdaterHolder.getInstance();
	}
	
	public static final HeartPointsUpdater getInstance()
	{
		return instance;
	}
	

	public float dailyTotal;
	
	public final List<HeartPointsRequest> pendingRequests = new ArrayList<>();
	public boolean registered = false;
	
	
	
	@Override
	public void onResult(Result dailyTotalResult) {
		dailyTotal = FitnessManager.totalSteps((DailyTotalResult) dailyTotalResult);
		
		flushPending();
	}
	
	public final void flushPending()
	{
		synchronized (pendingRequests) {
			for (HeartPointsRequest request : this.pendingRequests) {
				float heartPoints = this.dailyTotal;
				final HeartPointsRequestItem item = (HeartPointsRequestItem) request;
				// An item with a null manager gets no update, yet it is still removed by the clear
				// below.
				if (item.complicationManager != null) {
					item.service.updateHeartPoints(item.complicationId, item.complicationType, item.complicationManager);
				}
			}
			
			pendingRequests.clear();
			registered = false;
		}
	}
	
	public final void requestUpdate(Context context, HeartPointsRequest callback)
	{
		synchronized (pendingRequests) {
			pendingRequests.add(callback);
			// only the first pending request starts a read; later ones wait for its result
			if (!registered) {
				registered = true;
				FitnessManager fitnessManager = FitnessManager.getInstance();
				fitnessManager.heartRateCallback = HeartPointsUpdater.this;
				fitnessManager.getClient(context);
				if (!fitnessManager.client.isConnected()) {
					fitnessManager.client.connect();
				} else {
					fitnessManager.readHeartRate();
				}
			}
		}
	}
}
