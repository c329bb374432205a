/*
 * Sends the boot-completed broadcast to the whole application, so it reaches the seasonal receiver
 * only through the manifest's declaration. The test then checks that a job is pending under the
 * receiver's job id and that the job runs FSSeasonalNotificationService.
 */
package com.solrerio.wearables.fs.faces.seasonal;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "com.solrerio."})
public class FSSeasonalBroadcastReceiverTest {

    /** At boot the system delivers BOOT_COMPLETED to the receiver the manifest declares, which schedules the seasonal job. */
    @Test
    public void bootSchedulesTheSeasonalNotificationJob() {
        Host.setTime("2026-12-13T10:09:30");
        Host.installProviders();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.run(100);
        // The id must match the one the receiver schedules under; any other id makes getPendingJob
        // return null, and the first assertion fails.
        JobInfo job = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(1096587);
        assertNotNull(job);
        assertEquals(FSSeasonalNotificationService.class.getName(), job.getService().getClassName());
    }
}
