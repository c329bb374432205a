/*
 * Runs an analog watch face drawn by the shared QuailHero2Renderer singleton, with a decomposition
 * holding a background, an optional renderer icon, and hour, minute and second hand sprites. When
 * the app context is prepared, four equal complication slots are laid out symmetrically around the
 * middle. Once the context is attached, each slot's renderers are restyled with one font and a set
 * of layout ratios. As in the service's onCreate, an inexact hourly alarm broadcasts to a
 * per-engine receiver that rebuilds the decomposition. Taps reach the renderer first and fall back
 * to the base engine.
 */
package com.solrerio.wearables.fs.faces.octogem.quailhero2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.os.SystemClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.text.format.DateUtils;
import android.view.SurfaceHolder;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.ComplicationType;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.complication.model.IconRenderer;
import app.complication.model.LabelLayout;
import app.complication.model.ProgressRing;
import app.text.render.TextSprite;
import app.watchface.octogem.heartrate.ComplicationSlotConfig;
import app.watchface.octogem.heartrate.WatchFaceRenderer;
import app.watchface.quailhero2.QuailHero2Renderer;

import com.solrerio.wearables.watchfaces.R;

public class FSQuailHero2WatchFaceService extends ComplicationSlotConfig {

    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    /**
     * Slot ids: every slot added in onAppContextPrepared gets this whole array, and
     * configureComplications receives it too.
     */
    public final int[] complicationIds = {5, 3, 6, 7};

    /**
     * Each call makes a fresh decomposition: the background at z 1, the optional icon at z 2, then
     * the hour, minute and second sprites at z 3 to 5, so the hands always draw over the icon.
     */
    public static WatchFaceDecomposition buildDecomposition(Context context) {

        ImageComponent backgroundImage = ((ImageComponent.Builder) Strings.createImageBuilder(1))
                .setZOrder(1)
                .setImage(Icon.createWithResource(context, R.drawable.black390))
                .build();

        /* ---------------- Build the Sprite Images and Position them.. */

        ImageComponent quote = null;

        // A null icon means no component with id 2 is built or added.
        Icon icon = QuailHero2Renderer.getInstance().createIcon();

        if (icon != null) {
            quote = ((ImageComponent.Builder) Strings.createImageBuilder(2))
                    .setZOrder(2)
                    .setImage(icon).build();
        }

        // Bounds are fractions of a 390-unit face. The x bounds 0.46410257 and 0.53589743 are
        // 181/390 and 209/390, giving the hour hand a width of 28 units, and the y bounds run from
        // 68 to 159. The builder argument (4) and the component id (3) are set separately.
        ImageComponent hourSprite = (ImageComponent) Strings.buildComponent(
                0.46410257f, 0.17435898f, 0.53589743f, 0.4076923f,
                new ImageComponent.Builder(4)
                        .setComponentId(3).setZOrder(3)
                        .setImage(Icon.createWithBitmap(BitmapUtils.loadBitmap(context, "fs_quail_hero_2/hand_hour_decomposable.png"))));

        // Same width as the hour hand, but it runs from 8/390 down to 161/390, so it is 153 units
        // tall against the hour hand's 91.
        ImageComponent minuteSprite = (ImageComponent) Strings.buildComponent(
                0.46410257f, 0.020512821f, 0.53589743f, 0.41282052f,
                new ImageComponent.Builder(3)
                        .setComponentId(4).setZOrder(4)
                        .setImage(Icon.createWithBitmap(BitmapUtils.loadBitmap(context, "fs_quail_hero_2/hand_minute_decomposable.png"))));

        // Covers 178 to 212 across and 51 to 85 down, out of 390: a square of 34 units.
        ImageComponent secondSprite = (ImageComponent) Strings.buildComponent(
                0.45641026f, 0.13076924f, 0.5435898f, 0.21794872f,
                new ImageComponent.Builder(2)
                        .setComponentId(5).setZOrder(5)
                        .setImage(Icon.createWithBitmap(BitmapUtils.loadBitmap(context, "fs_quail_hero_2/hand_second_decomposable.png"))));


        /*---------------------------- Establish the components we expect to be in the decomposition. */

        WatchFaceDecomposition.Builder builder = new WatchFaceDecomposition.Builder()
                .addImageComponents(backgroundImage, hourSprite, minuteSprite, secondSprite);

        if (quote != null) {
            builder.addImageComponents(quote);
        }

        return builder.build();

    }


    @Override
    public void onCreate() {
        super.onCreate();

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The action must equal the string the engine's IntentFilter uses. Both are taken from the
        // receiver's class name.
        Intent alarmIntent = new Intent(Hero2Engine.Hero2TickReceiver.class.getName()).setPackage(getPackageName());
        this.alarmIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        // Set the alarm to fire every hour
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + DateUtils.HOUR_IN_MILLIS,
                DateUtils.HOUR_IN_MILLIS,
                this.alarmIntent);
    }

    @Override
    public Hero2Engine onCreateEngine() {
        return new Hero2Engine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the hourly alarm with the same PendingIntent built in onCreate.
        alarmManager.cancel(this.alarmIntent);
    }

    private class Hero2Engine extends WatchFaceService2.Engine {
        private final Hero2TickReceiver tickReceiver = new Hero2TickReceiver();

        /**
         * Restyles one complication's renderers. The short-text labels and the ranged-value labels
         * get the same font and layout values, small images are scaled down, and the progress ring
         * gets its stroke settings. Ratios are in 101ths of the slot: 0.7326733 = 74/101,
         * 0.24752475 = 25/101 and 0.48514852 = 49/101. This fits the slot width, since 0.22246696
         * × 454 ≈ 101.
         */
        public final void applyComponentStyle(Context context, ComplicationRenderer complicationRenderer) {
            String fontPath = "fs_font_files/Forza-Medium.otf";
            LabelLayout labelLayout = complicationRenderer.shortTextRenderer;
            labelLayout.titleLayer.setFont(context, fontPath);
            labelLayout.textLayer.setFont(context, fontPath);

            labelLayout.textGravityBottom = TextSprite.TextAnchor.CenterXBottom;
            labelLayout.titleWidthRatio = 0.7326733f;
            labelLayout.titleHeightRatio = 0.24752475f;
            labelLayout.titleStackedCenterY = 0.48514852f;
            labelLayout.textGravityTop = TextSprite.TextAnchor.CenterXBottom;
            labelLayout.textStackedWidthRatio = 0.7326733f;
            labelLayout.textStackedHeightRatio = 0.15841584f;
            labelLayout.textStackedCenterY = 0.77227724f;
            // The shadow box is 57/101 tall and 45/101 wide, centred at 32/101, so it sits above
            // the title centre at 49/101 and the text centre at 78/101.
            labelLayout.shadowStackedHeightRatio = 0.56435645f;
            labelLayout.shadowStackedWidthRatio = 0.44554454f;
            labelLayout.shadowStackedCenterY = 0.32178217f;
            labelLayout.favor = ComplicationType.FAVOR_ICON;
            labelLayout.upperCase = true;

            // Called only after every field above is set, so it works from the final values.
            labelLayout.updateBounds();

            IconRenderer imageRenderer = complicationRenderer.smallImageRenderer;

            // Small images are drawn at 80 % of their default size.
            imageRenderer.smallScale = 0.8f;
            imageRenderer.updateLayout();

            ProgressRing rangedRenderer = complicationRenderer.rangedRenderer;
            rangedRenderer.labelLayout.titleLayer.setFont(context, fontPath);
            rangedRenderer.labelLayout.textLayer.setFont(context, fontPath);


            LabelLayout rangedLabelLayout = rangedRenderer.labelLayout;
            // The ranged label copies the short-text values one for one. Changing one layout does
            // not touch the other, so both blocks must be edited to keep the labels matching.
            rangedLabelLayout.textGravityBottom = TextSprite.TextAnchor.CenterXBottom;
            rangedLabelLayout.titleWidthRatio = 0.7326733f;
            rangedLabelLayout.titleHeightRatio = 0.24752475f;
            rangedLabelLayout.titleStackedCenterY = 0.48514852f;
            rangedLabelLayout.textGravityTop = TextSprite.TextAnchor.CenterXBottom;
            rangedLabelLayout.textStackedWidthRatio = 0.7326733f;
            rangedLabelLayout.textStackedHeightRatio = 0.15841584f;
            rangedLabelLayout.textStackedCenterY = 0.77227724f;
            rangedLabelLayout.shadowStackedHeightRatio = 0.56435645f;
            rangedLabelLayout.shadowStackedWidthRatio = 0.44554454f;
            rangedLabelLayout.shadowStackedCenterY = 0.32178217f;
            rangedLabelLayout.favor = ComplicationType.FAVOR_ICON;
            rangedLabelLayout.upperCase = true;


            // Ring sizes in 101ths: stroke 2/101, track 1/101, glow 44.5/101. refreshAll comes
            // after all of them.
            rangedRenderer.clockwise = true;
            rangedRenderer.strokeWidth = 0.01980198f;
            rangedRenderer.glowSize = 0.44059405f;
            rangedRenderer.trackWidth = 0.00990099f;
            rangedRenderer.refreshAll();
        }

        @Override
        public void onAppContextAttached(Context context) {
            // Dereferences complicationRepository, which onAppContextPrepared assigns, and styles
            // the same four ids (2, 3, 0, 1) that were added there.
            applyComponentStyle(context, complicationRepository.getComplication(2));
            applyComponentStyle(context, complicationRepository.getComplication(3));
            applyComponentStyle(context, complicationRepository.getComplication(0));
            applyComponentStyle(context, complicationRepository.getComplication(1));
        }

        @Override
        public void updateWeatherListening(boolean enabled) {
            super.updateWeatherListening(enabled);
            // Sets the flag on the shared renderer while weather listening is on, then invalidates
            // so it takes effect on the next frame.
            QuailHero2Renderer.getInstance().forceRender = enabled;
            invalidate();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            glRenderer = QuailHero2Renderer.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSQuailHero2WatchFaceService.this)
                    .setAcceptsTapEvents(true)
                    .build());

            // One interactive frame per second.
            setFrameRate(1);

            // The initial decomposition is pushed first. The engine reference is set before
            // registration, so onReceive never sees it null.
            updateDecomposition(buildDecomposition(FSQuailHero2WatchFaceService.this));
            tickReceiver.engine = this;
            registerReceiver(tickReceiver, new IntentFilter(Hero2TickReceiver.class.getName()));
        }

        @Override
        public void onDestroy() {
            // Unregisters before the base teardown, so no hourly broadcast lands on a dying
            // engine.
            unregisterReceiver(tickReceiver);
            super.onDestroy();
        }


        @Override
        public void onAppContextPrepared(Context appContext) {
            ComplicationList complicationList = new ComplicationList(appContext, this);

            // All four slots share the size 0.22246696 (101 of 454). Their other coordinates are
            // 0.5, 0.26872247 (122/454) and 0.7312775 (332/454), which mirror around 0.5 because
            // 0.26872247 + 0.7312775 = 1. That places the slots symmetrically around the middle.
            complicationList.addComplication(2, complicationIds, RectFactory.createRect(0.5f, 0.26872247f, 0.22246696f, 0.22246696f));
            complicationList.addComplication(3, complicationIds, RectFactory.createRect(0.5f, 0.7312775f, 0.22246696f, 0.22246696f));
            complicationList.addComplication(0, complicationIds, RectFactory.createRect(0.26872247f, 0.5f, 0.22246696f, 0.22246696f));
            complicationList.addComplication(1, complicationIds, RectFactory.createRect(0.7312775f, 0.5f, 0.22246696f, 0.22246696f));

            // The background is set after the slots are added, and the finished list then replaces
            // the inherited complicationRepository.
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
            // The cast holds because onCreate assigns QuailHero2Renderer to glRenderer.
            updateComplicationData((WatchFaceRenderer) glRenderer, slot, data);
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            // Single taps go to the renderer first. Unhandled taps, and all other tap types, go to
            // the base engine.
            switch (tapType) {
                case TAP_TYPE_TAP:
                    if (QuailHero2Renderer.getInstance().handleTap(x, y)) {
                        // The renderer handled the tap
                    } else {
                        super.onTapCommand(tapType, x, y, eventTime);
                    }
                    break;
                default:
                    super.onTapCommand(tapType, x, y, eventTime);
            }
        }

        private class Hero2TickReceiver extends BroadcastReceiver {

            public Hero2Engine engine;

            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebuilds the full decomposition with the broadcast's context and swaps it into
                // the registering engine.
                engine.updateDecomposition(FSQuailHero2WatchFaceService.buildDecomposition(context));
            }
        }
    }
}
