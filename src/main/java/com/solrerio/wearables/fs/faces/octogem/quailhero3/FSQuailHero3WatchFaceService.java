/*
 * Runs a watch face whose low-power rendering is described by a decomposition: a black background,
 * hour and minute numbers drawn from one digit-strip font, a colon image, a stamp text image and,
 * when the face supplies one, a dial image on top. buildDecomposition produces that description.
 * The engine installs it in onCreate and again each time the hourly alarm scheduled in the
 * service's onCreate is broadcast. The engine also hands the renderer role to the shared face
 * object, declares two complication slots with default providers and styles them, and lets the
 * face consume plain taps before the base class does.
 */
package com.solrerio.wearables.fs.faces.octogem.quailhero3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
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
import android.view.SurfaceHolder;

import app.watchface.util.Strings;
import app.watchface.octogem.heartrate.ComplicationSlotConfig;
import app.watchface.octogem.heartrate.WatchFaceRenderer;
import fs.quailhero.face.QuailHero3Face;
import app.ui.common.ScreenMetrics;
import app.complication.ComplicationList;
import app.complication.ComplicationType;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.complication.model.IconRenderer;
import app.complication.model.LabelLayout;
import app.complication.model.ProgressRing;
import app.decomposable.DecomposableUtil;
import app.text.render.TextSprite;

import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.solrerio.wearables.watchfaces.R;

import java.util.ArrayList;

public class FSQuailHero3WatchFaceService extends ComplicationSlotConfig {

    // Layout values are designed for a 390px wide screen.
    public static float scale = ScreenMetrics.screenWidth / 390.0F;
    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;
    /**
     * Int array passed to both addComplication calls and to configureComplications, so both slots
     * share the same list.
     */
    public final int[] complicationSlots = new int[]{5, 3, 6, 7};

    /**
     * Built fresh on every call, so the 12/24-hour choice and the dial icon reflect the state at
     * call time; it runs once at engine creation and again on each hourly broadcast.
     */
    public static WatchFaceDecomposition buildDecomposition(Context context) {
        ImageComponent bg = ((ImageComponent.Builder) Strings.createImageBuilder(1))
                .setZOrder(1)
                .setImage(Icon.createWithResource(context, R.drawable.black390))
                .build();

        // The ten digits 0–9, in order, become one bitmap that the font component treats as ten
        // glyphs, as set by setDigitCount(10).
        ArrayList<String> nums = new ArrayList<String>();
        for (int i = 0; i <= 9; i++) {
            nums.add(Integer.toString(i));
        }

        ArrayList<String> colon = new ArrayList<String>();
        colon.add((":"));

        ArrayList<String> fossil = new ArrayList<String>();
        fossil.add("FOSSIL");

        // The digit strip is 750 scaled pixels tall for ten glyphs, 75 each, which matches the
        // colon bitmap height. Only this width adds 0.499 so the cast rounds to nearest: on a 454
        // px screen 58.2 + 0.499 = 58.7 becomes 58. The other widths truncate.
        Bitmap digitBitmap = DecomposableUtil.INSTANCE.createTextBitmap(context, (int) (50.0F * scale + 0.499F), (int) (scale * 750.0F), "#ffffff", 2.0F, nums, "fs_font_files/Forza-Medium-Fixed.otf", true, Paint.Align.CENTER, 0.6F);
        Bitmap colonBitmap = DecomposableUtil.INSTANCE.createTextBitmap(context, (int) (20.0F * scale), (int) (scale * 75.0F), "#ffffff", 2.0F, colon, "fs_font_files/Forza-Medium-Fixed.otf", true, Paint.Align.CENTER, 0.0F);
        Bitmap fossilBitmap = DecomposableUtil.INSTANCE.createTextBitmap(context, (int) (80.0F * scale), (int) (scale * 16.0F), "#ffffff", 2.0F, fossil, "fs_font_files/din_bold.ttf", false, Paint.Align.CENTER, 0.04F);

        // One font component is shared by the hour and minute numbers, so both draw from the same
        // digit strip.
        FontComponent numF = new FontComponent.Builder()
                .setComponentId(2)
                .setImage(Icon.createWithBitmap(digitBitmap))
                .setDigitCount(10)
                .build();

        // The number source passed to the builder follows the device's 24-hour setting at the
        // moment of building. setMinDigitsShown(2) pads single-digit hours, so 7 shows as 07.
        NumberComponent hourC = new NumberComponent.Builder(DateFormat.is24HourFormat(context) ? 4 : 3)
                .setComponentId(4)
                .setZOrder(3)
                .setFontComponent(numF)
                .setPosition(new PointF(0.21025641F, 0.35897437F))
                .setMinDigitsShown(2)
                .build();

        // Positions are fractions of the 390 px design: the hour starts at 82/390 across and the
        // minute at 208/390, both 140/390 down.
        NumberComponent minuteC = new NumberComponent.Builder(2)
                .setComponentId(5)
                .setZOrder(3)
                .setFontComponent(numF)
                .setPosition(new PointF(0.53333336F, 0.35897437F))
                .build();

        // Z-order 4 draws the colon above both number components, which sit at 3.
        ImageComponent colonC = (ImageComponent) Strings.buildComponent(0.47692308F, 0.35897437F, 0.51282054F, 0.53333336F,
                ((ImageComponent.Builder) Strings.createImageBuilder(6))
                        .setZOrder(4)
                        .setImage(Icon.createWithBitmap(colonBitmap)));

        // The stamp text image sits at z-order 6, below only the optional dial image.
        ImageComponent stampC = (ImageComponent) Strings.buildComponent(0.4025641F, 0.5692308F, 0.56666666F, 0.6051282F,
                ((ImageComponent.Builder) Strings.createImageBuilder(7))
                        .setZOrder(6)
                        .setImage(Icon.createWithBitmap(fossilBitmap)));

        WatchFaceDecomposition faceDecomposition;
        // The dial image is optional: when the face returns no icon, the decomposition is built
        // without it rather than with a null image.
        Icon dial = QuailHero3Face.getInstance().createIcon();
        if (dial != null) {
            // Z-order 7 puts the dial above every other component: background 1, numbers 3, colon
            // 4, stamp 6.
            ImageComponent dialImg = ((ImageComponent.Builder) Strings.createImageBuilder(8))
                    .setZOrder(7)
                    .setImage(dial)
                    .build();
            faceDecomposition = new WatchFaceDecomposition.Builder()
                    .addImageComponents(bg, colonC, stampC)
                    .addFontComponents(numF)
                    .addNumberComponents(hourC, minuteC)
                    .addImageComponents(dialImg)
                    .build();
        } else {
            faceDecomposition = new WatchFaceDecomposition.Builder()
                    .addImageComponents(bg, colonC, stampC)
                    .addFontComponents(numF)
                    .addNumberComponents(hourC, minuteC)
                    .build();

        }

        return faceDecomposition;
    }

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Schedules an inexact repeating alarm that first fires one hour after start and then
        // roughly hourly. ELAPSED_REALTIME_WAKEUP wakes the device and ignores wall-clock changes.
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The broadcast action is the receiver's class name and the intent is limited to this
        // package, matching the IntentFilter the engine registers.
        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(WatchFaceEngine.TimeChangeReceiver.class.getName()).setPackage(getPackageName()), 0);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, pendingIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the same PendingIntent created in onCreate; if onCreate never ran, alarmManager
        // is null here.
        alarmManager.cancel(pendingIntent);
    }

    private class WatchFaceEngine extends Engine {
        /**
         * The receiver's engine field is assigned before registerReceiver, so no broadcast can
         * reach it while that field is still null.
         */
        private final TimeChangeReceiver tickReceiver = new TimeChangeReceiver();

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Hands the shared face singleton to the base engine as its renderer;
            // onComplicationDataUpdate later casts it to WatchFaceRenderer.
            glRenderer = QuailHero3Face.getInstance();

            setWatchFaceStyle(
                    new WatchFaceStyle
                            .Builder(FSQuailHero3WatchFaceService.this)
                            .setAcceptsTapEvents(true)
                            .build());
            setFrameRate(1);

            // Installs the first decomposition right away; later ones come only from the hourly
            // broadcast.
            WatchFaceDecomposition decomposition = buildDecomposition(FSQuailHero3WatchFaceService.this);
            updateDecomposition(decomposition);
            tickReceiver.engine = this;
            registerReceiver(tickReceiver, new IntentFilter(TimeChangeReceiver.class.getName()));
        }

        @Override
        public void onDestroy() {
            // Unregistering first stops further hourly broadcasts from calling updateDecomposition
            // on this engine once it is torn down.
            unregisterReceiver(tickReceiver);
            super.onDestroy();
        }

        @Override
        public void updateWeatherListening(boolean hasCondition) {
            super.updateWeatherListening(hasCondition);
            // Stores the flag on the shared face before invalidate(), so the redraw it requests
            // sees the new value.
            QuailHero3Face.getInstance().forceRender = hasCondition;
            invalidate();
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
            super.onComplicationDataUpdate(complicationId, data);
            // Forwards the data after the base class has handled it. The cast relies on glRenderer
            // being the face assigned in onCreate.
            updateComplicationData((WatchFaceRenderer) glRenderer, complicationId, data);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // Two slots, ids 2 and 3, both take complicationSlots. Their rectangles differ only in
            // the second value (0.2665 vs 0.7423), which places one above the other.
            ComplicationList complicationList = new ComplicationList(context, this);

            //Top Complication.
            complicationList.addComplication(2, complicationSlots,
                    RectFactory.createRect(0.5F, 0.2665198F, 0.22246696F, 0.22246696F));
            //Bottom Complication.
            complicationList.addComplication(3, complicationSlots,
                    RectFactory.createRect(0.5F, 0.74229074F, 0.22246696F, 0.22246696F));

            complicationList.setBackground(11);
            // Slot 2 gets a system default provider, and slot 3 gets this app's heart-rate
            // complication service.
            complicationList.engine.setDefaultSystemComplicationProvider(2, 2, 3);
            complicationList.setDefaultProvider(3, new ComponentName(FSQuailHero3WatchFaceService.this, HeartRateComplicationService.class), 3);

            // onAppContextAttached reads slots 2 and 3 from this field, so it depends on this
            // assignment.
            complicationRepository = complicationList;
            configureComplications(complicationRepository, complicationSlots);
        }

        @Override
        public void onAppContextAttached(Context context) {
            // Both slots receive identical styling.
            ComplicationRenderer complicationRenderer = complicationRepository.getComplication(2);
            applyStyles(context, complicationRenderer);

            ComplicationRenderer complicationRenderer2 = complicationRepository.getComplication(3);
            applyStyles(context, complicationRenderer2);
        }

        /**
         * Styles three renderers of one complication: short text, small image and ranged. Each
         * group ends with its own recompute call (updateBounds, updateLayout, refreshAll) once its
         * fields are set.
         */
        public final void applyStyles(Context context, ComplicationRenderer complicationRenderer) {
            LabelLayout labelLayout = complicationRenderer.shortTextRenderer;
            labelLayout.titleLayer.setFont(context, "fs_font_files/Forza-Medium.otf");
            labelLayout.textLayer.setFont(context, "fs_font_files/Forza-Medium.otf");
            // Chained assignment: CenterXBottom is stored as the bottom gravity and kept in anchor
            // for reuse as the top gravity, so both text gravities end up CenterXBottom.
            TextSprite.TextAnchor anchor = labelLayout.textGravityBottom = TextSprite.TextAnchor.CenterXBottom;
            // Title and text share the width ratio 0.733; the text is shorter (0.158 vs 0.248) and
            // centred lower (0.772 vs 0.485).
            labelLayout.titleWidthRatio = 0.7326733f;
            labelLayout.titleHeightRatio = 0.24752475f;
            labelLayout.titleStackedCenterY = 0.48514852f;
            labelLayout.textGravityTop = anchor;
            labelLayout.textStackedWidthRatio = 0.7326733f;
            labelLayout.textStackedHeightRatio = 0.15841584f;
            labelLayout.textStackedCenterY = 0.77227724f;
            labelLayout.shadowStackedHeightRatio = 0.56435645f;
            labelLayout.shadowStackedWidthRatio = 0.44554454f;
            labelLayout.shadowStackedCenterY = 0.32178217f;
            labelLayout.favor = ComplicationType.FAVOR_ICON;
            labelLayout.upperCase = true;
            // Called last, after every label field above has been set.
            labelLayout.updateBounds();

            IconRenderer iconRenderer = complicationRenderer.smallImageRenderer;
            iconRenderer.smallScale = 0.8f;
            iconRenderer.updateLayout();

            ProgressRing ranged = complicationRenderer.rangedRenderer;
            LabelLayout rangedLabel = ranged.labelLayout;
            // The ranged label gets the same fonts, anchors, ratios, favor and uppercase setting
            // as the short-text label.
            rangedLabel.titleLayer.setFont(context, "fs_font_files/Forza-Medium.otf");
            rangedLabel.textLayer.setFont(context, "fs_font_files/Forza-Medium.otf");
            TextSprite.TextAnchor rangedAnchor = TextSprite.TextAnchor.CenterXBottom;
            rangedLabel.textGravityBottom = rangedAnchor;
            rangedLabel.titleWidthRatio = 0.7326733f;
            rangedLabel.titleHeightRatio = 0.24752475f;
            rangedLabel.titleStackedCenterY = 0.48514852f;
            rangedLabel.textGravityTop = rangedAnchor;
            rangedLabel.textStackedWidthRatio = 0.7326733f;
            rangedLabel.textStackedHeightRatio = 0.15841584f;
            rangedLabel.textStackedCenterY = 0.77227724f;
            rangedLabel.shadowStackedHeightRatio = 0.56435645f;
            rangedLabel.shadowStackedWidthRatio = 0.44554454f;
            rangedLabel.shadowStackedCenterY = 0.32178217f;
            rangedLabel.favor = ComplicationType.FAVOR_ICON;
            rangedLabel.upperCase = true;

            // The track is half the stroke width (0.0099 vs 0.0198). refreshAll runs after all
            // ring and label fields are set; the ranged label gets no separate updateBounds call.
            ranged.clockwise = true;
            ranged.strokeWidth = 0.01980198f;
            ranged.glowSize = 0.44059405f;
            ranged.trackWidth = 0.00990099f;
            ranged.refreshAll();
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            // Only TAP_TYPE_TAP is offered to the face first. The base handler runs when handleTap
            // returns false, and every other tap type goes straight to it.
            switch (tapType) {
                case TAP_TYPE_TAP:
                    if (!QuailHero3Face.getInstance().handleTap(x, y)) {
                        super.onTapCommand(tapType, x, y, eventTime);
                    }
                    break;
                default:
                    super.onTapCommand(tapType, x, y, eventTime);
            }
        }

        /**
         * Receiver for the hourly alarm; the engine registers it and sets its engine field in
         * onCreate.
         */
        private class TimeChangeReceiver extends BroadcastReceiver {

            public WatchFaceEngine engine;

            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebuilds the whole decomposition with the receiver's context, so a changed
                // 24-hour setting or dial icon shows up within about an hour.
                engine.updateDecomposition(buildDecomposition(context));
            }
        }
    }
}
