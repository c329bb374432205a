/*
 * Runs a watch face whose interactive drawing is done by the shared QuailHero1Renderer singleton,
 * and which also hands the system a WatchFaceDecomposition. That decomposition holds a background,
 * hour and minute numbers drawn from a digit font bitmap, a looping heart animation, a heart strip
 * and, when the renderer yields one, an extra icon image. When the service is created it schedules
 * an inexact hourly broadcast. Each engine registers a receiver for that broadcast, which rebuilds
 * the decomposition and pushes it back into the engine, so the icon and the 24-hour setting are
 * picked up again at least hourly. Taps go to the renderer first and fall through to the base
 * engine when it declines them.
 */
package com.solrerio.wearables.fs.faces.octogem.quailhero1;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Icon;
import android.os.SystemClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.support.wearable.watchface.decomposition.FontComponent;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.NumberComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.SurfaceHolder;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.decomposable.DecomposableUtil;
import app.ui.common.ScreenMetrics;
import app.watchface.octogem.heartrate.ComplicationSlotConfig;
import app.watchface.octogem.heartrate.WatchFaceRenderer;
import app.watchface.quailhero1.QuailHero1Renderer;

import com.solrerio.wearables.watchfaces.R;

import java.util.ArrayList;

public class FSQuailHero1WatchFaceService extends ComplicationSlotConfig {

    /**
     * Design coordinates assume a face 390 units wide. The ratio is read once, when the class
     * loads, so on a 454-pixel screen it is about 1.164 and the 63-unit digit size below becomes
     * about 73 pixels.
     */
    public static float scale = ScreenMetrics.screenWidth / 390f;

    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    /**
     * Slot ids handed to configureComplications once the app context is prepared.
     */
    public final int[] complicationIds = {5, 3, 6, 7};

    @Override
    public void onCreate() {
        super.onCreate();

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The action is the receiver's class name, and the intent is limited to this package. The
        // engine registers its IntentFilter with the same class name, so both sides stay matched
        // as long as each keeps deriving the string from the class.
        Intent alarmIntent = new Intent(Hero1Engine.Hero1TickReceiver.class.getName()).setPackage(getPackageName());
        this.alarmIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        // Set the alarm to fire every hour
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + DateUtils.HOUR_IN_MILLIS,
                DateUtils.HOUR_IN_MILLIS,
                this.alarmIntent);
    }

    @Override
    public Hero1Engine onCreateEngine() {
        return new Hero1Engine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with the same PendingIntent built in onCreate, so the repeating hourly alarm
        // stops firing once the service is gone.
        alarmManager.cancel(this.alarmIntent);
    }

    /**
     * Builds a new decomposition on every call, both from the engine's onCreate and from each
     * hourly broadcast, so the 24-hour setting and the renderer's icon are read again each time.
     * Image and number components use their id as their z-order, so higher ids stack above lower
     * ones, with the background at 1 at the bottom.
     */
    public static WatchFaceDecomposition buildDecomposition(Context context) {
        ImageComponent backgroundImage = ((ImageComponent.Builder) Strings.createImageBuilder(1))
                .setZOrder(1)
                .setImage(Icon.createWithResource(context, R.drawable.black390))
                .build();

        /* Build the digit font */

        Paint.Align align = Paint.Align.CENTER;
        // The sizes are passed to createTextBitmap through (int) casts that drop fractions, so at
        // scale 1.164 a text size of 73.3 becomes 73 and a height of 1105.8 becomes 1105.
        float textSize = 63f * scale;
        float height = 950f * scale;
        float marginVertical = 0;
        float borderWidth = 2;
        String textColor = "#ffffff";
        String fontPath = "fs_font_files/Forza-Medium-Fixed.otf";

        ArrayList<String> digits = new ArrayList<>();

        // Digits go in as "0" through "9" in order, so entry n holds the glyph for n, and the ten
        // entries match setDigitCount(10) on the font.
        for (int i = 0; i <= 9; i++) {
            digits.add(Integer.toString(i));
        }

        Bitmap digitsBitmap = DecomposableUtil.INSTANCE.createTextBitmap(context, (int) textSize, (int) height, textColor, borderWidth, digits, fontPath, true, align, marginVertical);

        FontComponent digitsFont = new FontComponent.Builder()
                .setComponentId(2)
                .setImage(Icon.createWithBitmap(digitsBitmap))
                .setDigitCount(10).build();

        /* Build the Heart Spinner Animation*/
        FontComponent digitsSpinner = new FontComponent.Builder().setComponentId(3)
                .setImage(Icon.createWithBitmap(BitmapUtils.loadBitmap(context, "fs_quail_hero_1/heart_decomposable.png")))
                .setDigitCount(9).build();

        /* Build All the Numbers*/

        NumberComponent hourItem = new NumberComponent.Builder(
                DateFormat.is24HourFormat(context) ? 4 : 3)
                .setComponentId(4)
                .setZOrder(4)
                .setFontComponent(digitsFont)
                .setPosition(new PointF(0.32820514f, 0.16666667f))
                .setMinDigitsShown(2).build();

        // Hours and minutes share the digit font and the x position 0.32820514 (128 of 390). Their
        // y positions are 65/390 and 205/390, which puts the minutes below the hours. The hour
        // builder's preset follows the device's 24-hour setting at build time, and
        // setMinDigitsShown(2) pads it so that 7 shows as 07.
        NumberComponent minuteItem = new NumberComponent.Builder(2)
                .setComponentId(5)
                .setZOrder(5)
                .setFontComponent(digitsFont)
                .setPosition(new PointF(0.32820514f, 0.525641f))
                .build();

        // A process-wide singleton: the same instance the engine draws with and the config
        // activity reads.
        QuailHero1Renderer renderer = QuailHero1Renderer.getInstance();

        ImageComponent quote = null;

        // createIcon may return null. In that case no component with id 6 is built, and the
        // decomposition simply lacks that image.
        Icon icon = renderer.createIcon();

        if (icon != null) {
            quote = ((ImageComponent.Builder) Strings.createImageBuilder(6))
                    .setZOrder(6)
                    .setImage(icon)
                    .build();
        }


        /* Build the Heart Progress Strip and Position it */
        ImageComponent heartStrip = (ImageComponent) Strings.buildComponent(
                0.25897437f, 0.47948718f, 0.7410256f, 0.51794875f,
                ((ImageComponent.Builder) Strings.createImageBuilder(7))
                        .setZOrder(7)
                        .setImage(Icon.createWithBitmap(BitmapUtils.loadBitmap(context, "fs_quail_hero_1/heart_strip_decomposable.png"))));

        // The heart animation is a number that steps every 100 ms through the values 0 to 8, each
        // one choosing a frame from the nine-frame spinner font. One loop therefore lasts 9 × 100
        // = 900 ms. The strip behind it spans 0.25897437 to 0.7410256, which is 101 to 289 of 390.
        NumberComponent heartItem = new NumberComponent.Builder().setMsPerIncrement(100L)
                .setLowestValue(0L).setHighestValue(8L)
                .setComponentId(8).setZOrder(8)
                .setFontComponent(digitsSpinner).setPosition(new PointF(0.43333334f, 0.43846154f)).build();


        /* Establish the components we expect to be in the decomposition. */

        WatchFaceDecomposition.Builder builder = new WatchFaceDecomposition.Builder()
                .addImageComponents(backgroundImage, heartStrip)
                .addFontComponents(digitsFont, digitsSpinner)
                .addNumberComponents(hourItem, minuteItem, heartItem);


        if (quote != null) {
            builder.addImageComponents(quote);
        }

        return builder.build();


    }

    /**
     * Each engine owns its own receiver instance, so registering and unregistering only ever touch
     * that engine's receiver.
     */
    private class Hero1Engine extends WatchFaceService2.Engine {
        private final Hero1TickReceiver tickReceiver = new Hero1TickReceiver();

        @Override
        public void updateWeatherListening(boolean enabled) {
            super.updateWeatherListening(enabled);
            // Flags the shared renderer while weather listening is on, then invalidates so the
            // next frame is drawn with that flag.
            QuailHero1Renderer.getInstance().forceRender = enabled;
            invalidate();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            glRenderer = QuailHero1Renderer.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(FSQuailHero1WatchFaceService.this)
                    .setAcceptsTapEvents(true)
                    .build());

            // Interactive redraws are requested at ten frames per second.
            setFrameRate(10);

            // The first decomposition is pushed here. The back-reference is set before
            // registerReceiver, so onReceive can never run with a null engine.
            updateDecomposition(buildDecomposition(FSQuailHero1WatchFaceService.this));
            tickReceiver.engine = this;
            registerReceiver(tickReceiver, new IntentFilter(Hero1TickReceiver.class.getName()));
        }

        @Override
        public void onDestroy() {
            // Unregisters before the base teardown, so no hourly broadcast reaches an engine that
            // is being destroyed.
            unregisterReceiver(tickReceiver);
            super.onDestroy();
        }

        @Override
        public void onAppContextPrepared(Context appContext) {
            // This face adds no complication slots of its own. The list only gets background 11
            // before it becomes the inherited complicationRepository and is configured with
            // complicationIds.
            ComplicationList complicationList = new ComplicationList(appContext, this);

            complicationList.setBackground(11);
            complicationRepository = complicationList;

            configureComplications(complicationRepository, complicationIds);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onComplicationDataUpdate(int slot, ComplicationData data) {
            super.onComplicationDataUpdate(slot, data);
            // The cast holds because onCreate assigns QuailHero1Renderer, which the config
            // activity also uses as that heart-rate WatchFaceRenderer type.
            updateComplicationData((WatchFaceRenderer) glRenderer, slot, data);
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            // Only single taps are offered to the renderer. When handleTap returns false, and for
            // every other tap type, the base engine handles the event.
            switch (tapType) {
                case TAP_TYPE_TAP:
                    if (QuailHero1Renderer.getInstance().handleTap(x, y)) {
                        // The renderer handled the tap
                    } else {
                        super.onTapCommand(tapType, x, y, eventTime);
                    }
                    break;
                default:
                    super.onTapCommand(tapType, x, y, eventTime);
            }
        }

        private class Hero1TickReceiver extends BroadcastReceiver {

            public Hero1Engine engine;

            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebuilds the whole decomposition with the broadcast's context and swaps it into
                // the engine that registered this receiver.
                engine.updateDecomposition(FSQuailHero1WatchFaceService.buildDecomposition(context));
            }
        }
    }
}
