/*
 * Lazily creates one shared wrapper around the app's default SharedPreferences and loads the
 * onboarding font from assets. The application context is stored statically, and a single editor
 * is created with the instance for callers to reuse.
 */
package app.ui.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import app.resources.StringRes;

public class SharedPrefsManager {

    public static Context appContext;
    public static SharedPrefsManager instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public SharedPrefsManager(Context context) {
        // Storing the application context rather than the context passed in keeps the static field
        // from holding an activity.
        appContext = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        editor = preferences.edit();
    }

    /**
     * Later calls return the first instance, whatever context they pass.
     */
    public static SharedPrefsManager getInstance(Context context) {
        if (instance == null) {
            if (context != null || appContext != null) {
                instance = new SharedPrefsManager(context.getApplicationContext());
            } else {
                throw new IllegalStateException("CONTEXT AND INSTANCE CANNOT BE NULL");
            }
        }
        return instance;
    }

    public Typeface loadOnboardingFont() {
        // The asset path comes from a string resource. A new Typeface is created on each call, and
        // appContext must already be set by the constructor.
        return Typeface.createFromAsset(appContext.getAssets(), appContext.getResources()
                .getString(StringRes.microapp_onboarding_font));
    }

}
