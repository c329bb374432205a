/*
 * Sends the boot-completed broadcast to the app's boot receivers after Host sets up the watch with
 * different arguments. It then reads the package manager's enabled state for two complication
 * providers, one watch face service and a heart-rate complication service. The two tests use
 * different setups, and the three components checked in both come out with opposite states.
 */
package com.solrerio.wearables.fs;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.solrerio.common.complication.provider.CaloriesProviderService;
import com.solrerio.common.complication.provider.HeartPointsProviderService;
import com.solrerio.wearables.fs.faces.yangzi.FSYangZiWatchFaceService;
import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import launch.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnBootReceiverTest {

    private static final int ENABLED = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    private static final int DISABLED = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

    /**
     * Runs before each test, so both tests start with the same providers installed.
     */
    @Before
    public void start() {
        Host.installProviders();
    }

    /**
     * The package manager reports DEFAULT until a state is set explicitly, so an ENABLED or
     * DISABLED result shows that a boot receiver set it.
     */
    private static int state(Class<?> component) {
        return RuntimeEnvironment.getApplication().getPackageManager().getComponentEnabledSetting(
                new ComponentName(RuntimeEnvironment.getApplication(), component));
    }

    @Test
    public void bootSetsEachComponentByDevice() throws Exception {
        // Differs from the other test only in the second and third flags.
        Host.setUpWatch("sole", false, true, false);

        Host.broadcast(OnBootReceiver.class, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(ENABLED, state(CaloriesProviderService.class));
        assertEquals(DISABLED, state(HeartPointsProviderService.class));
        assertEquals(DISABLED, state(FSYangZiWatchFaceService.class));
    }

    @Test
    public void retailModeAndMissingSensorRules() throws Exception {
        Host.setUpWatch("sole", true, false, false);

        Host.broadcast(OnBootReceiver.class, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The common package's boot receiver is also run here, and the heart-rate complication
        // service is checked only in this test.
        Host.broadcast(com.solrerio.common.OnBootReceiver.class, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(DISABLED, state(CaloriesProviderService.class));
        assertEquals(ENABLED, state(HeartPointsProviderService.class));
        assertEquals(ENABLED, state(FSYangZiWatchFaceService.class));
        assertEquals(DISABLED, state(HeartRateComplicationService.class));
    }
}
