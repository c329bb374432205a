/*
 * Base class for a named JSON configuration kept in SharedPreferences. The constructor registers
 * the instance in ComponentCache under its preferences name, opens the preferences file of that
 * name through the application context, and then calls initialize. Both getJson and save run
 * prepareJson before toJson. save stores the text under the key "json", which getSavedJson reads
 * back, giving "" when nothing has been saved.
 */
package app.watchface;

import android.content.Context;
import android.content.SharedPreferences;

import app.watchface.util.Strings;
import app.decomposable.ComponentCache;

public abstract class JsonConfig {
  public static String defaultPrefsName = "Style Data";
  public final String prefsName;
  public final Context context;
  public final SharedPreferences prefs;
  public final SharedPreferences.Editor editor;

  public JsonConfig(String str, Context context) {
    this.prefsName = str;
    ComponentCache.InstanceHolder.INSTANCE.cache.put(str, this);
    this.context = context.getApplicationContext();
    SharedPreferences sharedPreferences = this.context.getSharedPreferences(str, 0);
    this.prefs = sharedPreferences;
    this.editor = sharedPreferences.edit();
    // This runs inside the superclass constructor, so the subclass's own field initializers have
    // not executed yet when initialize is called.
    initialize();
  }

  public String getJson() {
    prepareJson();
    return toJson();
  }

  public String getSavedJson() {
    return this.prefs.getString("json", "");
  }

  public abstract void initialize();

  public abstract void onLoad();

  public abstract void prepareJson();

  public void save() {
    prepareJson();
    String json = toJson();
    StringBuilder message = Strings.newStringBuilder("Saving current configs for ");
    message.append(this.prefsName);
    message.append(" JSON: ");
    message.append(json);
    message.toString();
    this.editor.putString("json", json);
    this.editor.apply();
  }

  public abstract String toJson();
}
