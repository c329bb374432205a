/*
 * Runs a watch face drawn by the VirginWatchFace singleton that also publishes a decomposition: a
 * static logo, hour and minute digits from one ten-glyph sprite font, and a background that steps
 * through three frames. onCreateEngine returns an engine whose onCreate puts the renderer into
 * glRenderer, applies the style, sets the renderer's ready flag and the frame rate, and then
 * pushes the decomposition from buildDecomposition. Ambient changes and a regained Bluetooth link
 * both make the singleton update its time format.
 */
package com.solrerio.wearables.fs.faces.virgin;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Icon;
import android.support.wearable.watchface.WatchFaceStyle;
import android.support.wearable.watchface.decomposition.FontComponent;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.NumberComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.util.Strings;
import app.watchface.virgin.VirginWatchFace;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;

public final class FSVirginWatchFaceService extends WatchFaceService2 {

    /**
     * Builds the decomposition of this face from its bundled sprite sheets.
     *
     * @param context context used to load the assets
     * @return the decomposition of logo, time digits and blinking background
     */
    public static final WatchFaceDecomposition buildDecomposition(Context context) {
        // Bottom Logo Image
        ImageComponent imageComponent = (ImageComponent) Strings.buildComponent(0.4229075f, 0.85903084f, 0.40969163f, 0.83920705f, new ImageComponent.Builder()
            .setZOrder(2)
            .setComponentId(1)
            .setImage(Icon.createWithBitmap(BitmapUtils.loadBitmap(context, "fs_virgin/logo_decomposable.png"))));

        // Background "blink" animation font
        FontComponent backgroundFontComponent = (FontComponent) new FontComponent.Builder()
            .setComponentId(21)
            .setImage(Icon.createWithBitmap(BitmapUtils.loadBitmap(context, "fs_virgin/bg_decomposable.png")))
            .setDigitCount(3) // digits 0-2
            .build();

        // Time font for both the hour/minute rendering
        FontComponent timeFontComponent = (FontComponent) new FontComponent.Builder()
            .setComponentId(22)
            .setImage(Icon.createWithBitmap(BitmapUtils.loadBitmap(context, "fs_virgin/time_spritesheet_decomposable.png")))
            .setDigitCount(10) // digits 0-9
            .build();

        // Hours
        NumberComponent hourNumber = (NumberComponent) new NumberComponent.Builder(DateFormat.is24HourFormat(context) ? 4 : 3)
            .setComponentId(11)
            .setZOrder(2)
            .setFontComponent(timeFontComponent)
            .setPosition(new PointF(0.2863436f, 0.0969163f))
            .setMinDigitsShown(2)
            .build();

        // Minutes
        NumberComponent minuteNumber = new NumberComponent.Builder(2)
            .setComponentId(12)
            .setZOrder(2)
            .setFontComponent(timeFontComponent)
            .setPosition(new PointF(0.2863436f, 0.4735683f))
            .build();

        // Background blink animation
        NumberComponent backgroundBlinkNumber = (NumberComponent) new NumberComponent.Builder()
            .setComponentId(13)
            .setZOrder(1)
            .setFontComponent(backgroundFontComponent)
            .setPosition(new PointF(0f, 0f))
            .setMsPerIncrement(2000L)
            .setLowestValue(0L)
            .setHighestValue(2L)
            .build();

        // Each font component is added once even though the hour and minute numbers share
        // timeFontComponent (id 22). The blink number uses backgroundFontComponent (id 21), whose
        // three glyphs match its value range 0 to 2, and moves one value every 2000 ms. At z-order
        // 1 it sits below the logo and digits, which use z-order 2.
        WatchFaceDecomposition decomposition = new WatchFaceDecomposition.Builder()
            .addImageComponents(imageComponent)
            .addFontComponents(timeFontComponent, backgroundFontComponent)
            .addNumberComponents(hourNumber, minuteNumber, backgroundBlinkNumber)
            .build();

        return decomposition;
    }

    @Override
    public VirginWatchFaceEngine onCreateEngine() {
        return new VirginWatchFaceEngine();
    }

    public final class VirginWatchFaceEngine extends WatchFaceService2.Engine {

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            // glRenderer must be assigned before the ready flag below, because the flag is set
            // through this field.
            glRenderer = VirginWatchFace.Companion.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSVirginWatchFaceService.this)
                .setStatusBarGravity(Gravity.TOP)
                .setAcceptsTapEvents(true)
                .build());

            // Allow rendering to initialize
            WatchFaceRenderer watchFaceRenderer = glRenderer;
            watchFaceRenderer.ready.set(true);

            setFrameRate(1);
            // DateFormat.is24HourFormat is read only here, so the hour number's builder argument
            // (4 in 24-hour mode, 3 otherwise) stays fixed until the decomposition is built again.
            updateDecomposition(FSVirginWatchFaceService.buildDecomposition(FSVirginWatchFaceService.this));
        }

        @Override
        public void onAmbientModeChanged(boolean ambient) {
            super.onAmbientModeChanged(ambient);
            // Each switch into or out of ambient mode makes the singleton update its time format,
            // but the decomposition built in onCreate is not rebuilt here.
            VirginWatchFace.Companion.getInstance().updateTimeFormat();
        }

        @Override
        public boolean hasComplications() {
            // Returns false: this face registers no complication slots, unlike the WomenDial
            // engine.
            return false;
        }

        @Override
        public void updateWeatherListening(boolean bluetoothConnected) {
            super.updateWeatherListening(bluetoothConnected);
            // Only a connected link triggers the time format update; a disconnect goes no further
            // than the superclass call.
            if (bluetoothConnected) {
                VirginWatchFace.Companion.getInstance().updateTimeFormat();
            }
        }
    }
}
