/*
 * When the shared heart rate sensor reports a finished measurement, the callback removes itself
 * from that sensor's listeners, ends the held service's current job and then schedules the next
 * heart rate job.
 */
package app.ids;

import app.di.root.WatchFaceUtils;
import app.onboarding.HeartRateSensor;

import com.solrerio.wearables.hrm.engine.HeartRateJobService;

public class HeartRateServiceCallback implements HeartRateSensor.Callback {

    public final HeartRateJobService service;

    public HeartRateServiceCallback(HeartRateJobService service)
    {
        this.service = service;
    }

    /**
     * Ends the job that started the measurement and schedules the next one.
     */
    @Override
    public void onMeasurementFinished(int average) {
        HeartRateSensor.getInstance(service).listeners.remove(this);
        service.jobFinished(HeartRateJobService.getJobParameters(service), false);
        WatchFaceUtils.scheduleHeartRateJob(service);
    }
}
