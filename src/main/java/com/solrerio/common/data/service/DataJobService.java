/*
 * Job callback that only starts UtilityService's location request, then returns false so the
 * system treats the job as finished at once.
 */
package com.solrerio.common.data.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class DataJobService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        UtilityService.startLocationRequest(this);
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        return false;
    }
}
