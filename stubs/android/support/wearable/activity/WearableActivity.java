// Stand-in for android.support.wearable.activity.WearableActivity (Wearable Support Library,
// com.google.android.support:wearable, not served): an Activity that may be put into ambient mode
// by the system once it has called setAmbientEnabled(). The system's side is the three dispatch
// methods below: each sets the ambient state first and then calls the activity's callback, as the
// library's delegate does.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {

    private boolean ambientEnabled;
    private boolean ambient;

    /** Lets the system switch this activity to ambient mode instead of stopping it. */
    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }

    public final boolean isAmbient() {
        return ambient;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }

    /** System side: the device goes ambient. Ignored unless ambient mode was enabled. */
    public void dispatchEnterAmbient(Bundle ambientDetails) {
        if (!ambientEnabled) {
            return;
        }
        ambient = true;
        onEnterAmbient(ambientDetails == null ? new Bundle() : ambientDetails);
    }

    /** System side: the periodic ambient update (about once a minute). */
    public void dispatchUpdateAmbient() {
        if (ambient) {
            onUpdateAmbient();
        }
    }

    /** System side: the device leaves ambient. */
    public void dispatchExitAmbient() {
        if (!ambient) {
            return;
        }
        ambient = false;
        onExitAmbient();
    }
}
