/*
 * Keeps watch-face weather current and drives its own refresh timer. subscribe loads the
 * temperature unit, creates the handler, starts location work and asks for a first refresh once a
 * location is known. refreshWeather then serves the fresh cache or starts a WeatherFetchTask,
 * whose background fetchWeather updates the shared eventBuilder and failureCount. On the main
 * thread the task reports to the callback and then either queues the next refresh at
 * getRequestInterval or, when fetching gave up, registers Wi-Fi and node listeners. RefreshHandler
 * turns their debounced messages back into refreshes, and unsubscribe removes the registrations
 * and pending work.
 */
package app.fitness;

import app.di.root.WatchFaceUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import app.weather.forecast.Forecast;
import app.weather.forecast.ForecastFetcher;
import app.watchface.util.Strings;
import app.weather.forecast.request.ForecastRequester;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import com.solrerio.common.data.WeatherData;
import com.solrerio.common.data.WeatherData.TemperatureUnit;
import com.solrerio.common.data.WeatherResponseData;
import com.solrerio.common.data.service.UtilityService;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WeatherDataAcquirer {
    /**
     * NodeListener posts 101 and WifiReceiver posts 100 as literals, so these values must stay
     * equal to those.
     */
    private static final int MSG_HANDLER_WEATHER_DATA_READY = 101;
    private static final int MSG_HANDLER_WIFI_CHANGED = 100;
    private static final int MSG_HANDLER_WEATHER_REFRESH = 200;

    /**
     * Application context set by subscribe; the other methods read it through get() and rely on
     * subscribe having run first.
     */
    public WeakReference<Context> contextRef;

    public WeatherCallback listener;

    public Node connectedNode;

    /**
     * for receiving updates regarding weather data.
     */
    public interface WeatherCallback {
        /**
         * Called with the latest weather data, or null when the last fetch failed.
         */
        public void onWeatherUpdated(final WeatherData event);
    }

    public WeatherResponseData eventBuilder = new WeatherResponseData();

    public ForecastFetcher api;
    public RefreshHandler<WeatherDataAcquirer> handler;

    public boolean subscribed = false;

    public SharedPreferences prefs;

    public WeatherFetchTask fetchTask;

    public final BroadcastReceiver localeReceiver = new LocaleChangeReceiver(this);
    public WifiReceiver.WifiChangeListener wifiListener = new WifiChangeForwarder(this);
    public NodeListener nodeListener = new NodeListener(this);
    /**
     * Counts consecutive failed rounds and is reset to 0 by a valid forecast. It selects the retry
     * delay and makes the callback receive null instead of data.
     */
    public int failureCount = 0;
    public long refreshInterval = TimeUnit.MINUTES.toMillis(30);
    /**
     * Computed once at construction, one second under refreshInterval: 30 min gives 1,799,000 ms,
     * so the cache already counts as stale when a 30-minute refresh fires. Assigning
     * refreshInterval later leaves this value unchanged.
     */
    public long cacheMaxAge = refreshInterval - 1000; // max age of cached weather before a new fetch

    /**
     * This is the idiom for a singleton class. Note that since it is held as a
     * static field of the class, it will be initialized only once in a thread-
     * safe manner.
     */
    public static class Holder {
        public static final WeatherDataAcquirer INSTANCE = new WeatherDataAcquirer();
    }

    public WeatherDataAcquirer() {
        api = new ForecastFetcher(new ForecastRequester("YOUR_WEATHER_API_KEY"));
    }

    /**
     * Only the first call after construction or after unsubscribe takes effect; later calls keep
     * the earlier listener.
     */
    public void subscribe(Context context, WeatherCallback listener) {
        if (subscribed) {
            return;
        }

        subscribed = true;
        Log.i( "WeatherDataAcquirer", "- weather: subscribe");
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        loadTempUnit(contextRef.get());

        this.listener = listener;

        if (handler == null) {
            handler = new RefreshHandler<>(this);
        }

        // fetch weather as soon as possible if a location is known
        Context appContext = contextRef.get();
        LocationTracker.configure(appContext);
        if (LocationTracker.instance.lastLocation != null) {
            refreshWeather(true);
        }

        // update when locale changes
        saveTempUnit(WeatherData.getTemperatureUnitForLocale(Locale.getDefault()), contextRef.get());
        contextRef.get().registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        // update location / weather periodically
        UtilityService.startLocationRequest(contextRef.get());
        UtilityService.scheduleJob(contextRef.get());
    }

    /**
     * Reverses the registrations made by subscribe and by the failure path, and drops queued
     * refreshes and a running fetch. The listener and the cached forecast are kept.
     */
    public void unsubscribe(Context context) {
        if (!subscribed) {
            return;
        }
        subscribed = false;

        contextRef.get().unregisterReceiver(localeReceiver);
        UtilityService.cancelJob(context);
        WifiReceiver wifiReceiver = WifiReceiver.getInstance(context);
        wifiReceiver.unregister();
        LocationTracker.configure(context);
        LocationTracker.instance.stopTracking();
        Wearable.getCapabilityClient(contextRef.get()).removeListener(nodeListener);

        if (handler != null) {
            handler.removeMessages(MSG_HANDLER_WEATHER_REFRESH);
        }
        // cancel(true) may interrupt the background fetch, and a cancelled AsyncTask skips
        // onPostExecute, so no callback or rescheduling follows.
        if (fetchTask != null && ! fetchTask.isCancelled()) {
            fetchTask.cancel(true);
            fetchTask = null;
        }
    }

    /**
     * Temperature unit currently configured on the forecast requester.
     */
    public TemperatureUnit getTempUnit() {
        return api.requestor.imperialUnits ? TemperatureUnit.IMPERIAL : TemperatureUnit.METRIC;
    }

    /**
     * With no stored TEMP_UNIT the requester keeps its current flag; otherwise the stored boolean
     * (true meaning imperial) is copied into it first. Either way the result is read back from the
     * requester.
     */
    public TemperatureUnit loadTempUnit(Context context) {

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if (!prefs.contains("TEMP_UNIT")) {
            return getTempUnit();
        }
        boolean storedUnitImperial = prefs.getBoolean("TEMP_UNIT", true);
        if (storedUnitImperial != api.requestor.imperialUnits) {
            api.requestor.imperialUnits = storedUnitImperial;
        }
        return getTempUnit();
    }

    /**
     * Stores true for IMPERIAL with apply(), which writes asynchronously, and sets the requester's
     * flag at once so the next fetch already uses the new unit.
     */
    public void saveTempUnit(TemperatureUnit tempUnit, Context context) {

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("TEMP_UNIT", tempUnit == TemperatureUnit.IMPERIAL);
        editor.apply();
        api.requestor.setImperialUnits(tempUnit == TemperatureUnit.IMPERIAL);
    }

    /*
     * Delivers cached weather while it is fresh enough, otherwise starts a background fetch.
     * With notifyOnCacheFailure set, a following refresh gets scheduled.
     */
    public void refreshWeather(boolean notifyOnCacheFailure) {
        if (eventBuilder.shouldUseCache(cacheMaxAge)) {
            if (listener != null) {
                listener.onWeatherUpdated(buildWeatherData());
            }
            if (notifyOnCacheFailure && (handler == null || !handler.hasMessages(MSG_HANDLER_WEATHER_REFRESH))) {
                // the handler actually might be pending a cache-expired update if cacheMaxAge has a short time span.
                // so only send a message if there isn't one in the queue already.
                handler.scheduleRefresh(getRequestInterval());
            }
            return;
        }

        // Only calls that keep the timer running defer to a queued refresh; a call with false
        // fetches regardless.
        if (notifyOnCacheFailure && handler != null && handler.hasMessages(MSG_HANDLER_WEATHER_REFRESH)) {
            // a refresh is already pending
            return;
        }
        // At most one fetch runs at a time. A call arriving meanwhile is dropped and relies on the
        // running task's callback and rescheduling.
        if (fetchTask != null && fetchTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return;
        }
        fetchTask = new WeatherFetchTask();
        fetchTask.notifyOnFailure = notifyOnCacheFailure;
        fetchTask.execute();
        return;
    }

    /**
     * Clearing the queued refresh first stops it from suppressing the call below, so either the
     * fetch happens now or, with a fresh cache, the timer restarts from now.
     */
    public void forceRefresh() {
        if (handler != null) {
            handler.removeMessages(MSG_HANDLER_WEATHER_REFRESH);
        }
        refreshWeather(true);
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates it,
     * and it holds its owner only weakly. It turns debounced change messages into refresh messages
     * and runs the refresh timer.
     */
    static class RefreshHandler<T> extends Handler {

        public WeakReference<T> owner;

        public RefreshHandler(T o) {
            owner = new WeakReference<>(o);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // After a node change: no node and Wi-Fi recorded as DISCONNECTED stops the timer,
                // and a node queues a refresh one second later. No node with Wi-Fi not recorded as
                // disconnected changes nothing.
                case MSG_HANDLER_WEATHER_DATA_READY: {
                    WeatherDataAcquirer acquirer = ((WeatherDataAcquirer)owner.get());
                    if ( acquirer.connectedNode == null && WifiReceiver.getInstance(acquirer.contextRef.get()).isDisconnected()){
                        acquirer.handler.removeMessages(MSG_HANDLER_WEATHER_REFRESH);
                        return;
                    }
                    if ( acquirer.connectedNode != null) {
                        acquirer.handler.scheduleRefresh(TimeUnit.SECONDS.toMillis(1L));
                    }
                }
                break;
                // Runs a second after the last connectivity broadcast. It stops the timer when
                // nothing is connected and queues a refresh only when the recorded Wi-Fi state is
                // CONNECTED.
                case MSG_HANDLER_WIFI_CHANGED: {
                    WeatherDataAcquirer acquirer = ((WeatherDataAcquirer)owner.get());
                    if ( acquirer.connectedNode == null && WifiReceiver.getInstance(acquirer.contextRef.get()).isDisconnected()){
                        acquirer.handler.removeMessages(MSG_HANDLER_WEATHER_REFRESH);
                        return;
                    }
                    NetworkInfo.DetailedState state = WifiReceiver.getInstance(acquirer.contextRef.get()).lastState;
                    if (state != null && state == NetworkInfo.DetailedState.CONNECTED) {
                        acquirer.handler.scheduleRefresh(TimeUnit.SECONDS.toMillis(1L));
                    }
                }
                break;
                case MSG_HANDLER_WEATHER_REFRESH: {
                    ((WeatherDataAcquirer)owner.get()).refreshWeather(true);
                }
                break;
            }
        }

        /**
         * A queued refresh wins even over a shorter delay: with a 30-minute refresh pending, a
         * 1-second request from a reconnect is dropped.
         */
        public void scheduleRefresh(long delay) {
            if (hasMessages(MSG_HANDLER_WEATHER_REFRESH)) {
                // ignore the update for now, since one is already pending.
                return;
            }
            sendEmptyMessageDelayed(MSG_HANDLER_WEATHER_REFRESH, delay);
        }
    }

    /**
     * Inner task, so it shares the acquirer's fields; doInBackground runs fetchWeather off the
     * main thread and onPostExecute runs back on it.
     */
    public class WeatherFetchTask extends AsyncTask<Void, Void, Boolean> {

        public boolean notifyOnFailure;

        @Override
        public Boolean doInBackground(Void... params) {
            return fetchWeather();
        }

        @Override
        public void onPostExecute(Boolean done) {
            // The callback gets null while failureCount is nonzero; otherwise it gets data built
            // from the cache, which a round that found no location leaves untouched.
            if (listener != null) {
                listener.onWeatherUpdated(failureCount == 0 ? buildWeatherData() : null);
            }

            // false means fetching gave up (no location, or no connection after the second HTTP
            // error), so the code waits for Wi-Fi or node events instead of a timer.
            if (!done) {
                WifiReceiver wifiReceiver = WifiReceiver.getInstance(contextRef.get());
                wifiReceiver.listener = wifiListener;  // notified on connectivity changes
                wifiReceiver.context.registerReceiver(wifiReceiver, wifiReceiver.wifiFilter);

                // Removing first keeps nodeListener registered once even when fetches fail
                // repeatedly.
                Wearable.getCapabilityClient(contextRef.get()).removeListener(nodeListener);

                // listen for capability changes of nodes under wear://
                CapabilityClient capabilityClient = Wearable.getCapabilityClient(contextRef.get());
                CapabilityClient.OnCapabilityChangedListener capabilityListener = nodeListener;
                Uri uri = Uri.parse("wear://");
                capabilityClient.addListener(capabilityListener, uri, CapabilityClient.FILTER_PREFIX);
            } else {
                if (notifyOnFailure) {
                    // true also covers null or invalid responses and exceptions, so failures keep
                    // retrying on the getRequestInterval backoff.
                    handler.scheduleRefresh(getRequestInterval());
                }
            }
        }
    }

    /**
     * Returns false only with no stored location, or when the second consecutive HTTP connection
     * error finds neither a node nor Wi-Fi. Every other path, including null data, invalid data
     * and exceptions, returns true.
     */
    public final boolean fetchWeather() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contextRef.get());
            // Coordinates are stored as raw double bits; a missing key reads as 0 bits, which
            // decodes to 0.0.
            Double latitude = Double.longBitsToDouble(prefs.getLong("lat", 0));
            Double longitude = Double.longBitsToDouble(prefs.getLong("long", 0));
            // Only the exact pair 0.0,0.0 counts as no location; a pair with just one zero
            // coordinate is still requested.
            if (latitude != 0.0 || longitude != 0.0) {
                String requestString = "- Weather request: " + latitude + "," + longitude;
                // The forecast service's address is a setting: the stored preference, else the resource.
                api.requestor.setServer(prefs.getString("forecast_url", contextRef.get().getString(com.solrerio.wearables.watchfaces.R.string.forecast_url)));
                Forecast data = api.fetchForecast(latitude.floatValue(), longitude.floatValue());
                if (data == null) {
                    failureCount += 1;

                    String responseString = "response = null";
                    Log.w( "WeatherDataAcquirer", responseString);
                    return true;
                } else {
                    if (data.isValid()) {
                        String responseString = "- Weather response: " + data.toString();
                        failureCount = 0;
                        eventBuilder.set(data, getTempUnit());

                        return true;
                    } else {
                        failureCount += 1;

                        String msg = "- Weather request: " + data.request;

                        String responseString = "- Weather: #" + failureCount + " " + data.toString();
                        Log.w( "WeatherDataAcquirer", responseString);

                        String expected = "Error: Http connection: ";

                        // Connectivity is checked only on exactly the second failure, and only for
                        // an HTTP connection error; later failures keep retrying on the backoff.
                        if (failureCount == 2 && data.respond.startsWith(expected)) {
                            // check whether wifi or a phone node is still available
                            boolean wifiConnected = WifiReceiver.getInstance(contextRef.get()).isWifiConnected();

                            Context context =contextRef.get();
                            WearNodeSelector.configure(context);
                            Node node = WearNodeSelector.instance.getConnectedNode(contextRef.get());

                            if (node == null && !wifiConnected) {
                                msg = "- Weather: http failed & not connected (wifi=" + wifiConnected+ ", node=" + ((node!=null)?node.getDisplayName(): "null") +
                                        ") -> no connection -> stop timer, use connection notification to restart timer";
                                Log.w( "WeatherDataAcquirer", msg);
                                // Returning false makes onPostExecute register the Wi-Fi and node
                                // listeners, which restart the timer when a connection comes back.
                                return false;
                            } else {
                                msg = "- Weather: http failed & connected (wifi=" + wifiConnected + ", node=" + ((node!=null)?node.getDisplayName(): "null") + ")" +
                                        "; phone may be not connected or watch wifi is intermittent -> keep trying";
                                Log.w( "WeatherDataAcquirer", msg);
                            }
                        }
                    }
                }
            } else {
                // location not set yet
                return false;
            }
        } catch (Exception e) {
            // Exceptions leave failureCount unchanged and fall through to return true.
            if (e.getMessage() == null) {
                e.printStackTrace();
            } else {
                Log.e( "WeatherDataAcquirer", Strings.newStringBuilder("Exception: ").append(e.getMessage()).toString());
            }
        }
        return true;
    }

    public final WeatherData buildWeatherData() {
        return eventBuilder.buildResponse(getTempUnit());
    }

    /**
     * Delay chosen by failureCount. With 0 failures it is 1 h when Wi-Fi is up and no node is
     * known, otherwise refreshInterval by day (30 min) or three times it at night (90 min). 1
     * failure gives 10 s. From 2 failures on it is 2 min per failure after the first: 2 gives 2
     * min, 3 gives 4 min, and the 60-minute cap is reached at 31.
     */
    public final long getRequestInterval() {
        long result;
        if (failureCount == 0) {
            if (connectedNode == null && WifiReceiver.getInstance(contextRef.get()).isWifiConnected()) {
                // no phone node but watch wifi connected: get weather every hour
                result =  TimeUnit.HOURS.toMillis(1);
            } else {
                if (eventBuilder.isDayTime()) {
                    result = refreshInterval;
                } else
                {
                    result =  3*refreshInterval;
                }
            }
        } else if (failureCount < 2) {
            // retry every 10 sec
            result = TimeUnit.SECONDS.toMillis(10);
            new StringBuilder().append("requestInterval (s): ").append(result/1000).toString();
            return result;
        } else {
            // retry after 2 min per further failure, at most 60 min
            int tryCount=failureCount-1;
            long scale = tryCount<<1;
            if (scale > 60) { scale = 60; }
            result  = scale * 60 * 1000L;
        }
        Strings.newStringBuilder("requestInterval (min): ").append(result/60000).toString();
        return result;
    }

}
