/*
 * Job that starts heart-rate sampling. On start it stores the job parameters, calls
 * HeartRateSensor.setActive with false and registers a callback listener that holds this service.
 * On stop it unregisters that listener and finishes the job.
 */
package com.solrerio.wearables.hrm.engine;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.ids.HeartRateServiceCallback;
import app.onboarding.HeartRateSensor;

public class HeartRateJobService extends JobService {

    public JobParameters params;

    public HeartRateSensor.Listener listener = new HeartRateServiceCallback(this);

    @Override
    public boolean onStartJob(JobParameters params) {
        this.params = params;

        HeartRateSensor.setActive(this, false);
        final HeartRateSensor sensor = HeartRateSensor.getInstance(this);
        sensor.listeners.add(listener);
        // Returning true keeps the job open after this method returns; the stored params are
        // exposed through getJobParameters so the job can be finished later.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        HeartRateSensor.getInstance(this).listeners.remove(listener);
        jobFinished(params, false);
        return true;
    }

    public static JobParameters getJobParameters(HeartRateJobService service) {
        return service.params;
    }
}
