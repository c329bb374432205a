package app.ids;

import app.onboarding.HeartRateSensor;

import com.solrerio.wearables.hrm.engine.HeartRateJobService;

/**
 * Sensor callback that holds the job service it reports to.
 */
public class HeartRateServiceCallback implements HeartRateSensor.Callback {

    public final HeartRateJobService service;

    public HeartRateServiceCallback(HeartRateJobService service)
    {
        this.service = service;
    }
}
