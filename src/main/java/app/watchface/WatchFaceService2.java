/*
 * Runs a Wear OS watch face on an OpenGL ES 2 surface and picks either the main glRenderer or a
 * LogoScene canvas fallback. onCreate sets useGlRenderer and creates the complication provider
 * lookup, the delayed messenger and the time zone and locale receivers. onGlSurfaceCreated then
 * fills RenderDefaults, builds and installs the app components, connects and sizes the renderers
 * and starts the frame loop. FrameHandler invalidates the engine on each tick while it is visible
 * and not ambient, and onDraw advances and draws the active renderer. Visibility changes post
 * delayed subscribe or unsubscribe messages that start or stop weather updates, and taps and
 * complication data reach the renderer through TapHandler and complicationRepository.
 */
package app.watchface;

import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.support.wearable.watchface.Gles2WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import app.di.root.WatchFaceUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import app.text.render.Marker;
import app.text.render.RenderDefaults;
import app.decomposable.ComponentType;
import app.complication.ComplicationList;
import app.complication.ComplicationSender;
import app.complication.model.ComplicationRenderer;
import app.injection.AppComponent;
import app.fitness.DelayedHandler;
import app.fitness.DeviceInfo;
import app.fitness.LocationListener;
import app.fitness.WeatherDataAcquirer.WeatherCallback;
import app.fitness.WeatherDataAcquirer;

import com.solrerio.common.data.CheckPermissionActivity;
import com.solrerio.common.data.WeatherData;
import com.solrerio.wearables.watchfaces.R;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

/**
 * @see WatchFaceRenderer
 */
public class WatchFaceService2 extends Gles2WatchFaceService {
    /**
     * Set from the "in_retail_mode" property in onPropertiesChanged.
     */
    public boolean inRetailMode;

    /**
     * Always false here. When true, the engine uses LogoScene, skips GL and complication setup,
     * sends taps to the canvas and ignores weather messages.
     */
    public boolean isInExcludedList() {
        return false;
    }

    @SuppressWarnings("unused")
    public class Engine extends Gles2WatchFaceService.Engine implements Marker, ComplicationListHandler, DelayedHandler.MessageListener {
        //////////////////////
        //  Boilerplate
        ////////////////////////////////////
        public final int[] eglAttributes = {
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 8,
                EGL14.EGL_STENCIL_SIZE, 8,
                EGL14.EGL_NONE,
        };

        public Engine() {
            super();
        }

        @Override
        public EGLConfig chooseEglConfig(EGLDisplay display) {
            int[] configsCount = new int[1];
            EGLConfig[] configs = new EGLConfig[1];
            boolean result = android.opengl.EGL14.eglChooseConfig(
                    display, eglAttributes, 0, configs, 0, configs.length, configsCount, 0);
            if (!result) {
                throw new RuntimeException("eglChooseConfig failed");
            } else if (configsCount[0] == 0) {
                throw new RuntimeException("no matching EGL configs");
            }
            return configs[0];
        }

        /**
         * -1 means no retail complication; onPropertiesChanged acts only on ids of 0 or more.
         */
        public int getRetailComplicationId() { return -1; } // Override to define retail complication
        public boolean hasComplications() { return false; } // Override to define complications
        public boolean hasAmbientOverlay() { return false; }
        public void onAppContextAttached(Context appContext) { } // Called when renderers are initted
        public void onAppContextPrepared(Context appContext) { } // Called before renderers are made

        /**
         * These static accessors are how the static FrameHandler reads the engine's interval and
         * handler.
         */
        public static int getFrameInterval(Engine engine) { return engine.frameIntervalMs; }

        public static Handler getFrameHandler(Engine engine) { return engine.frameHandler; }

        public static boolean isUsingGlRenderer(Engine engine) { return engine.useGlRenderer; }

        @Override
        public void onGlSurfaceCreated(int width, int height) {
            // Example for a 360-pixel-wide surface: textScale = 360 / 4 = 90 and lineSpacing = 4 /
            // 360 ≈ 0.011. onApplyWindowInsets also writes debugMode, so whichever of the two runs
            // last decides its value.
            RenderDefaults.fontScaleX = width;
            RenderDefaults.textScale = RenderDefaults.fontScaleX / 4f;
            RenderDefaults.lineSpacing = 4f / RenderDefaults.fontScaleX;
            RenderDefaults.fontScaleY = height;
            RenderDefaults.debugMode = width == 320 || width == 360;
            // Both configs are rebuilt on every surface creation, and the engine is installed into
            // the app component before any renderer below is touched.
            app.text.di.AppComponent.Builder remoteConfigBuilder = new app.text.di.AppComponent.Builder(null);
            WatchFaceUtils.remoteConfig = new app.text.di.AppComponent(remoteConfigBuilder, null);
            WatchFaceUtils.appConfig = AppComponent.builder().build();
            ((AppComponent) WatchFaceUtils.appConfig).install(this);
            // onAppContextPrepared runs before the renderers are created, and the TapHandler
            // exists before the broadcast and before any tap can arrive.
            if (hasComplications() && !isInExcludedList()) {
                onAppContextPrepared(getApplicationContext());
                tapHandler = new TapHandler(WatchFaceService2.this);

                Intent intent = new Intent("com.solrerio.common.ACTION_COMPLICATION_RECEIVER");
                intent.putExtra("EXTRA_COMPLICATIONS", hasComplications());
                sendBroadcast(intent);
            }

            Log.i("GLWatchFaceService", "--- isInExcludedList = " + isInExcludedList());
            // Runs whenever the face is not excluded, even when useGlRenderer is false. In that
            // case the canvas block below is set up as well.
            if (!isInExcludedList()) {
                glRenderer.frameRateHandler = this;
                glRenderer.complicationListHandler = this;
                glRenderer.onCreate(WatchFaceService2.this);
                glRenderer.onSurfaceChanged(width, height);
            }

            // The canvas fallback draws at 1 fps (a 1000 ms interval) and accepts tap events only
            // in the excluded case.
            if (!useGlRenderer || isInExcludedList()) {
                mRendererCanvas.frameRateHandler = this;
                mRendererCanvas.onCreate(WatchFaceService2.this);
                mRendererCanvas.onSurfaceChanged(width, height);
                setFrameRate(1);
                WatchFaceStyle watchFaceStyle = new WatchFaceStyle.Builder(WatchFaceService2.this)
                        .setStatusBarGravity(Gravity.TOP)
                        .setAcceptsTapEvents(isInExcludedList())
                        .build();
                setWatchFaceStyle(watchFaceStyle);
            }

            if (autoUpdate) scheduleFrame();

            // Announces to receivers of this action that the surface is ready, whichever renderer
            // was chosen.
            Intent intent = new Intent("com.solrerio.common.ACTION_GLSURFACE_CREATED_RECEIVER");
            intent.putExtra("GLSurface Created", true);
            sendBroadcast(intent);

            // Tap models are set up only after the renderers exist, and onAppContextAttached runs
            // last.
            if (hasComplications() && !isInExcludedList()) {
                if (hasComplications()) {
                    for (ComplicationRenderer renderer : complicationRepository.getRenderers()) {
                        renderer.initTapModel();
                    }
                }
                onAppContextAttached(getApplicationContext());
            }
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            // Set to true only when a bottom system inset is present.
            RenderDefaults.debugMode = insets.getSystemWindowInsetBottom() > 0;
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            // Complication taps go to TapHandler, and excluded faces pass taps to the canvas scene
            // instead.
            if (hasComplications() && !isInExcludedList()) {
                tapHandler.onTouchEvent(tapType, x, y, eventTime);
            }
            if (isInExcludedList()) {
                mRendererCanvas.handleTapCommand(tapType, x, y, eventTime);
            }
        }

        /**
         * MSG_UPDATE_TIME drives the frame loop on frameHandler. 101 and 102 travel through
         * delayedMessenger to onMessage.
         */
        private static final int MSG_UPDATE_TIME = 0;
        private static final int MESSAGE_SUBSCRIBE = 101;
        private static final int MESSAGE_UNSUBSCRIBE = 102;
        public boolean autoUpdate = true;
        /**
         * 33 ms is about 30 fps until setFrameRate changes it.
         */
        public int frameIntervalMs = 33;
        public final Handler frameHandler = new FrameHandler(this);
        public final void scheduleFrame() {
            // Schedules the next frame one frame interval from now
            frameHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, frameIntervalMs);
        }

        public ComponentName componentName;
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder); // The view holder to draw to
            componentName = new ComponentName(WatchFaceService2.this,
                    WatchFaceService2.this.getClass());
            providerCallback = new ComplicationInfoCallback(this);
            providerRetriever = new ProviderInfoRetriever(WatchFaceService2.this, Executors.newCachedThreadPool());
            providerRetriever.init();
            delayedMessenger = new DelayedHandler<>(this);

            // The GL renderer is used on any build type other than "user", or when isOwnPackage
            // accepts this service.
            useGlRenderer = !Build.TYPE.contentEquals("user") || WatchFaceUtils.isOwnPackage(getService());

            if (!useGlRenderer || isInExcludedList()) {
                // In the excluded case the preview resource id is read from the service's
                // meta-data. It stays 0 if the lookup throws.
                int watchFaceServiceResId = 0;
                if (isInExcludedList()) {
                    try {
                        ServiceInfo serviceInfo = getPackageManager().getServiceInfo(
                                componentName,
                                PackageManager.GET_META_DATA
                        );
                        Bundle metaData = serviceInfo.metaData;
                        watchFaceServiceResId = metaData.getInt("com.google.android.wearable.watchface.preview");
                        Log.i("GLWatchFaceService", "watchFaceServiceName resId=" + watchFaceServiceResId);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                mRendererCanvas = new LogoScene(watchFaceServiceResId);
            } else {
                // GL path only: fetches the messaging token, subscribes to the "rich_updates"
                // topic and logs an open event.
                String tokenId = FirebaseInstanceId.getInstance().getToken();
                String msg = "onCreate: Token = " + tokenId;

                FirebaseMessaging.getInstance().subscribeToTopic("rich_updates");
                WatchFaceUtils.logWatchFaceEvent(getService(), ComponentType.Watchface, getService().getClass().getSimpleName(), "Open Watchface");
            }

            // Each receiver registered here is unregistered in onDestroy, so the two must stay
            // paired.
            registerReceiver(timeZoneReceiver, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
            registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            if (properties != null) {
                inRetailMode = properties.getBoolean("in_retail_mode", false);
                // Only a retail device with a retail complication id of 0 or more gets a default
                // system provider.
                if (inRetailMode && getRetailComplicationId() >= 0) {
                    setDefaultSystemComplicationProvider(getRetailComplicationId(), 10,
                            ComplicationData.TYPE_SHORT_TEXT);
                }
            }
        }

        //////////////////////
        //  Rendering
        ////////////////////////////////////

        @Override
        public void onDestroy() {
            // The canvas path tears down each scene listener. The GL path logs a close event and
            // destroys the renderer. Both then release the retriever, unregister the receivers and
            // cancel the job with id 1000.
            if (!useGlRenderer || isInExcludedList()) {
                for (WatchFaceRenderer.RendererListener listener : mRendererCanvas.listeners) {
                    listener.destroy();
                }
            } else {
                WatchFaceUtils.logWatchFaceEvent(getService(), ComponentType.Watchface, getService().getClass().getSimpleName(), "Close Watchface");
                glRenderer.onDestroy();
            }
            providerRetriever.release();
            super.onDestroy();
            unregisterReceiver(timeZoneReceiver);
            unregisterReceiver(localeReceiver);
            JobScheduler scheduler = getSystemService(JobScheduler.class);
            scheduler.cancel(1000);
        }

        @Override
        public final void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            String msg = "--- visible = " + visible;

            boolean doListen = visible;

            DelayedHandler<Engine> dHandler = delayedMessenger;
            // Debounces weather listening: the opposite pending message is removed first, so a
            // hide followed by a show within 210 ms drops the queued unsubscribe.
            int pendingMessage = doListen ? MESSAGE_UNSUBSCRIBE : MESSAGE_SUBSCRIBE;
            if (dHandler.hasMessages(pendingMessage))
                dHandler.removeMessages(pendingMessage);

            dHandler.scheduleIfAbsent(doListen ? MESSAGE_SUBSCRIBE : MESSAGE_UNSUBSCRIBE, 210L);

            // On show, the GL renderer refreshes its time zone, the face redraws and the frame
            // loop restarts. On hide, the queued frame is removed, which stops the loop.
            if (visible) {
                if (useGlRenderer && !isInExcludedList()) {
                    glRenderer.onTimeZoneChanged();
                }
                invalidate();
                if (autoUpdate) scheduleFrame();
            } else {
                frameHandler.removeMessages(MSG_UPDATE_TIME);
            }
        }

        public boolean pendingRedraw = false;

        @Override
        public void onDraw() {
            // Each frame advances and then draws the active renderer, and then passes it the
            // current ambient flag.
            boolean ambient = isInAmbientMode();
            WatchFaceRenderer renderer;

            if (!useGlRenderer || isInExcludedList()) {
                renderer = mRendererCanvas;
                mRendererCanvas.advanceFrame(ambient);
                mRendererCanvas.drawFrame(ambient);
            } else {
                renderer = glRenderer;
                // Cleared on the first interactive GL frame.
                if (pendingRedraw && !ambient) pendingRedraw = false;
                glRenderer.advanceFrame(ambient);
                glRenderer.drawFrame(ambient);
            }
            renderer.onAmbientChanged(ambient);

            // With autoUpdate off, onDraw keeps requesting redraws for itself while the face is
            // visible and interactive.
            if (!autoUpdate && isVisible() && !isInAmbientMode()) invalidate();
        }

        // when ambient mode changed
        @Override
        public void onAmbientModeChanged(boolean ambient) {
            // The active renderer is told about ambient changes through its onVisibilityChanged.
            if (!useGlRenderer || isInExcludedList()) {
                mRendererCanvas.onVisibilityChanged(ambient);
            } else {
                glRenderer.onVisibilityChanged(ambient);
                if (!ambient) {
                    hasAmbientOverlay();
                }
            }
            // Entering ambient removes queued messages with id 0 (MSG_UPDATE_TIME) and so stops
            // the frame loop. Leaving ambient restarts it and redraws.
            if (ambient) {
                frameHandler.removeMessages(0);
            } else {
                if (autoUpdate) scheduleFrame();
                invalidate();
            }
        }

        //////////////////////
        //  Components
        ////////////////////////////////////
        public ComplicationList complicationRepository;
        public ProviderInfoRetriever.OnProviderInfoReceivedCallback providerCallback;
        public ProviderInfoRetriever providerRetriever;
        public DelayedHandler<Engine> delayedMessenger;
        public WatchFaceRenderer glRenderer;
        public LogoScene mRendererCanvas;
        public TapHandler tapHandler;
        public boolean useGlRenderer = true;
        // Track the last value logged for each complication so only changes get logged.
        public SparseArray<String> complicationValues = new SparseArray<>();
        /**
         * Holds the last value logged per complication id. updateComplication compares against it
         * so that only changes are logged.
         */
        public SparseArray<String> lastComplicationValues = new SparseArray<>();
        private WatchFaceService2 getService() { return WatchFaceService2.this; }
        public final WatchFaceService2 service = WatchFaceService2.this;

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
            // Re-initialises the retriever and requests provider info for this id, which arrives
            // through providerCallback. It then stores the data with the current time and redraws.
            ProviderInfoRetriever complicationRetriever = providerRetriever;

            complicationRetriever.init();
            complicationRetriever.retrieveProviderInfo(providerCallback, componentName, complicationId);
            complicationRepository.updateComplication(complicationId, data, System.currentTimeMillis());

            invalidate();
        }

        /**
         * onTapCommand passes taps to the inherited onTouchEvent. This subclass supplies the
         * engine's complication list and reacts to presses.
         */
        public class TapHandler extends ComplicationSender {
            // How long the pressed complication shows its tap feedback before InvalidateRunnable
            // clears it.
            private static final long TAP_FEEDBACK_MS = 100L;
            public final Engine engine = Engine.this;

            public TapHandler(Context context) {
                super(context);
            }

            @Override
            protected ComplicationList getComplicationList() {
                return engine.complicationRepository;
            }

            @Override
            protected void onComplicationPressed(int complicationId) {
                // The renderer draws tap feedback for the complication id it holds while the flag
                // is set; InvalidateRunnable resets both and redraws.
                engine.glRenderer.setAmbient(true, complicationId);
                engine.invalidate();
                // handler comes from ComplicationSender, so the reset runs TAP_FEEDBACK_MS after
                // the press.
                handler.postDelayed(new InvalidateRunnable(this), TAP_FEEDBACK_MS);
            }
        }

        // Required for data logging
        public static void updateComplication(Engine engine, int id, String category, String value){
            engine.complicationValues.put(id, category + " - " + value);
            if (!engine.complicationValues.get(id).equals(engine.lastComplicationValues.get(id))) {
                engine.lastComplicationValues.put(id, category + " - " + value);
                WatchFaceUtils.logWatchFaceEvent(engine.getService().getApplicationContext(),
                        ComponentType.Complication,
                        category,
                        value);
            }
        }

        //////////////////////
        //  Observers
        ////////////////////////////////////
        public final BroadcastReceiver timeZoneReceiver = new TimeZoneReceiver(this);
        public final BroadcastReceiver localeReceiver = new TimeChangeReceiver(this);
        public WeatherCallback weatherListener = new WeatherObserver(this);
        public CheckPermissionActivity.PermissionListener permissionCallback = new PermissionCallback(this);
        /**
         * Acts only for the GL renderer on a face that is not excluded. It subscribes when the
         * face is visible, permission is needed and requestLocationPermission returns false; in
         * every other case it unsubscribes.
         */
        public void updateWeatherListening(boolean visible) {
            String msg = "--- " + DeviceInfo.getAppVersion(WatchFaceService2.this) + " visible = " + visible;
            Log.i("GLWatchFaceService", msg);

            if (useGlRenderer && !isInExcludedList()) {
                if (visible && needsLocationPermission()) {
                    if (needsLocationPermission() && !WatchFaceUtils.requestLocationPermission(getService(), permissionCallback, R.string.location_permission_rationale_msg_weather)) {
                        WeatherDataAcquirer.Holder.INSTANCE.subscribe(WatchFaceService2.this, weatherListener);
                    }
                } else {
                    WeatherDataAcquirer.Holder.INSTANCE.unsubscribe(WatchFaceService2.this);
                }
            }
        }

        /**
         * False by default, so updateWeatherListening always takes its unsubscribe branch unless a
         * subclass overrides this.
         */
        public boolean needsLocationPermission() { return false; }
        public void onWeatherUpdated(WeatherData weatherData) { }

        public LocationListener locationCallback = new SettingsObserver(this);

        //////////////////////
        //  Utilities
        ////////////////////////////////////
        /**
         * Sets the update frequency of the frames.
         * @param framesPerSecond frame rate
         */
        public void setFrameRate(int framesPerSecond) {
            // Rejects 0 or fewer. Examples: 1 fps gives 1000 ms, 30 fps gives round(33.3) = 33 ms
            // and 60 fps gives round(16.7) = 17 ms. A frame is scheduled at once using the new
            // interval.
            if (framesPerSecond <= 0) {
                Log.e("GLWatchFaceService", "setFramesPerSecond: setting a frame rate of 0 or less is invalid!");
                return;
            }
            frameIntervalMs = Math.round(1000f / (float) framesPerSecond);
            scheduleFrame();
            String msg = "setFramesPerSecond: frame rate of " + String.valueOf(framesPerSecond) + " FPS " +
                    "set as an update interval of " + String.valueOf(frameIntervalMs) + " ms.";
        }

        /**
         * Rudimentary collision detection.
         * @param objX - Object X coord
         * @param objY - Object Y coord
         * @param objRadius - Object's radius
         * @param tapX - lastTap X coord
         * @param tapY - lastTap Y coord
         * @return boolean if the point is inside the circle
         */
        public boolean isInsideCircle(float objX, float objY, float objRadius,
                                      float tapX, float tapY) {
            // Compares squared distance with the squared radius, and the boundary counts as
            // outside. For example, a tap at (3,4) from a centre of (0,0) with radius 5 gives 25 <
            // 25, which is false.
            double diffX = Math.pow(tapX - objX, 2),
                    diffY = Math.pow(tapY - objY, 2);
            double diffTotal = diffX + diffY;
            double radiusSquare = Math.pow(objRadius, 2); //Cheaper than square rooting
            return diffTotal < radiusSquare;
        }

        @Override
        public void onMessage(int messageId) {
            // Excluded faces ignore these messages. MESSAGE_SUBSCRIBE starts weather listening and
            // MESSAGE_UNSUBSCRIBE stops it.
            if (isInExcludedList()) return;
            switch (messageId) {
                case MESSAGE_SUBSCRIBE:
                    updateWeatherListening(true);
                    break;
                case MESSAGE_UNSUBSCRIBE:
                    updateWeatherListening(false);
                    break;
            }
        }

        @Override
        public void onTimeTick() {
            // Forces a redraw on each system time tick, which also covers ambient mode, where the
            // frame loop is stopped.
            invalidate();
        }
    }

    /**
     * Static and holding only a WeakReference, so queued frame messages do not keep a destroyed
     * engine alive.
     */
    static class FrameHandler extends Handler {

        public final WeakReference<Engine> engineRef;

        public FrameHandler(Engine engine) {
            engineRef = new WeakReference<>(engine);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Engine.MSG_UPDATE_TIME:
                    Engine engine = engineRef.get();
                    // Once the engine has been collected, no further frame is scheduled.
                    if (engine == null) return;
                    // While the face is hidden or ambient, the loop is not rescheduled. It resumes
                    // only when scheduleFrame is called again.
                    if (engine.isVisible() && !engine.isInAmbientMode()) {
                        engine.invalidate();
                        // Align the next frame to the frame interval boundary
                        long timeMs = System.currentTimeMillis();
                        // Example: with a 33 ms interval at time 1000, 1000 % 33 = 10, so the
                        // delay is 23 ms and the next frame lands on 1023, which is 31 × 33.
                        long delayMs = Engine.getFrameInterval(engine) - (timeMs % Engine.getFrameInterval(engine));
                        Engine.getFrameHandler(engine).sendEmptyMessageDelayed(Engine.MSG_UPDATE_TIME, delayMs);
                    }
                    break;
            }
        }
    }
}
