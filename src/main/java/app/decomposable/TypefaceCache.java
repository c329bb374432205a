/*
 * Loads typefaces from assets once per path and keeps them in a static Hashtable for reuse. A load
 * that throws is logged and returns null without being cached, so the next call for that path
 * tries again.
 */
package app.decomposable;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class TypefaceCache {
    public static final String TAG = "d";
    public static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface loadTypeface(Context context, String str) {
        Hashtable<String, Typeface> hashtable = cache;
        if (!hashtable.containsKey(str)) {
            try {
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), str);
                hashtable.put(str, fontTypeface);
            } catch (Exception e2) {
                String TAG2 = TAG;
                Log.e(TAG2, "Could not get typeface '" + str + "' because " + e2.getMessage());
                return null;
            }
        }
        return hashtable.get(str);
    }
}
