/*
 * Stand-in for the Wear support library's ComplicationHelperActivity (not served by any registry)
 * together with the system's provider chooser it opens. Started with a chooser intent for a slot,
 * it takes the choice the caller hands it in EXTRA_CHOSEN_PROVIDER (a ComponentName), records it
 * for the slot in ComplicationRegistry with the first of the face's types that the provider
 * declares (its manifest's SUPPORTED_TYPES), and returns RESULT_OK with the provider's
 * ComplicationProviderInfo in EXTRA_PROVIDER_INFO; with no choice handed over, or a provider
 * that serves none of the face's types (the chooser does not list it), it returns
 * RESULT_CANCELED, as when the user backs out. Started with a permission
 * intent, it asks for the permission to receive complication data and returns whether it was
 * granted.
 */
package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ComplicationHelperActivity extends Activity {
    /** The provider the (stand-in) chooser is to pick, a ComponentName handed over by the caller. */
    public static final String EXTRA_CHOSEN_PROVIDER = "android.support.wearable.complications.EXTRA_CHOSEN_PROVIDER";

    private static final String ACTION_START_PROVIDER_CHOOSER =
            "android.support.wearable.complications.ACTION_START_PROVIDER_CHOOSER";
    private static final String ACTION_PERMISSION_REQUEST_ONLY =
            "android.support.wearable.complications.ACTION_PERMISSION_REQUEST_ONLY";
    private static final String EXTRA_WATCH_FACE_COMPONENT =
            "android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME";
    private static final String EXTRA_COMPLICATION_ID = "android.support.wearable.complications.EXTRA_COMPLICATION_ID";
    private static final String EXTRA_SUPPORTED_TYPES = "android.support.wearable.complications.EXTRA_SUPPORTED_TYPES";
    private static final String EXTRA_PROVIDER_INFO = "android.support.wearable.complications.EXTRA_PROVIDER_INFO";
    private static final String PERMISSION_RECEIVE_COMPLICATION_DATA =
            "com.google.android.wearable.permission.RECEIVE_COMPLICATION_DATA";

    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace,
                                                           int watchFaceComplicationId, int... supportedTypes) {
        Intent intent = new Intent(context, ComplicationHelperActivity.class);
        intent.setAction(ACTION_START_PROVIDER_CHOOSER);
        intent.putExtra(EXTRA_WATCH_FACE_COMPONENT, watchFace);
        intent.putExtra(EXTRA_COMPLICATION_ID, watchFaceComplicationId);
        intent.putExtra(EXTRA_SUPPORTED_TYPES, supportedTypes);
        return intent;
    }

    public static Intent createPermissionRequestHelperIntent(Context context, ComponentName watchFace) {
        Intent intent = new Intent(context, ComplicationHelperActivity.class);
        intent.setAction(ACTION_PERMISSION_REQUEST_ONLY);
        intent.putExtra(EXTRA_WATCH_FACE_COMPONENT, watchFace);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (ACTION_PERMISSION_REQUEST_ONLY.equals(intent.getAction())) {
            requestPermissions(new String[]{PERMISSION_RECEIVE_COMPLICATION_DATA}, 0);
            return;
        }
        // Unlike the library's helper, which checks the complication-data permission and asks for
        // it before showing the chooser, this path records the choice without any permission
        // check.
        ComponentName watchFace = intent.getParcelableExtra(EXTRA_WATCH_FACE_COMPONENT);
        ComponentName provider = intent.getParcelableExtra(EXTRA_CHOSEN_PROVIDER);
        if (watchFace == null || provider == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int id = intent.getIntExtra(EXTRA_COMPLICATION_ID, 0);
        int type = typeFor(provider, intent.getIntArrayExtra(EXTRA_SUPPORTED_TYPES));
        if (type == ComplicationData.TYPE_NOT_CONFIGURED) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ComplicationRegistry.choose(watchFace, id, provider, type);
        Intent result = new Intent();
        result.putExtra(EXTRA_PROVIDER_INFO, ComplicationRegistry.providerInfo(this, provider));
        setResult(RESULT_OK, result);
        finish();
    }

    /** The first of the face's types, in the face's order, that the provider's manifest entry declares. */
    private int typeFor(ComponentName provider, int[] faceTypes) {
        String declared = null;
        try {
            Bundle meta = getPackageManager().getServiceInfo(provider, PackageManager.GET_META_DATA).metaData;
            declared = meta == null ? null : meta.getString("android.support.wearable.complications.SUPPORTED_TYPES");
        } catch (PackageManager.NameNotFoundException e) {
            // Not a declared provider: it serves no type.
        }
        if (declared != null && faceTypes != null) {
            java.util.List<String> names = java.util.Arrays.asList(declared.replace(" ", "").split(","));
            for (int type : faceTypes) {
                if (type > 0 && type < TYPE_NAMES.length && names.contains(TYPE_NAMES[type])) {
                    return type;
                }
            }
        }
        return ComplicationData.TYPE_NOT_CONFIGURED;
    }

    /** The manifest's names of the ComplicationData types, by type value. */
    private static final String[] TYPE_NAMES = {null, "NOT_CONFIGURED", "EMPTY", "SHORT_TEXT", "LONG_TEXT",
            "RANGED_VALUE", "ICON", "SMALL_IMAGE", "LARGE_IMAGE", "NO_PERMISSION", "NO_DATA"};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
