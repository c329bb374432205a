package launch;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The system's part that Robolectric's instrumentation leaves out: activities started together
 * (TaskStackBuilder.startActivities goes through execStartActivitiesAsUser) are started one after
 * the other, as the system does, and recorded like any other start.
 */
@Implements(Instrumentation.class)
public class HostInstrumentation extends ShadowInstrumentation {

    @Implementation
    protected int execStartActivitiesAsUser(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent[] intents, Bundle options, int userId) {
        // Hands the intents to the shadow's execStartActivities, so each is started in turn and
        // recorded like a single start. userId is not used, and the result is always 0.
        execStartActivities(who, contextThread, token, target, intents, options);
        return 0; // ActivityManager.START_SUCCESS
    }
}
