/*
 * Builds a watch face service whose engine sets up five complication slots, attaches the shared
 * ZenreRiaFace renderer and publishes a WatchFaceDecomposition made of image, font and number
 * components. onAppContextPrepared builds the slot list and stores it in complicationRepository,
 * which onAppContextAttached also edits by disabling three slots and reshaping slot 6. onCreate
 * publishes a decomposition with placeholder readings. When HeartRateSensor reports no sensor,
 * onCreate may also launch PermissionActivity, and it broadcasts a manual heart rate toggle set to
 * false. Companion turns readings into bitmaps sized by the shared scale factor and joins them
 * with clock digit components.
 */
package com.solrerio.wearables.fs.faces.fitnessdigtial;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.support.wearable.watchface.decomposition.FontComponent;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.NumberComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.zenreria.ZenreRiaFace;
import app.onboarding.HeartRateSensor;
import app.ui.common.ScreenMetrics;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.decomposable.DecomposableUtil;
import app.watchface.util.Strings;

import com.solrerio.common.complication.activity.PermissionActivity;
import com.solrerio.wearables.hrm.engine.HeartRateToggleReceiver;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FSZenreRiaWatchFaceService extends WatchFaceService2 {

    /**
     * Single shared instance that holds the bitmap and decomposition builders; its constructor
     * does nothing, so creating it before scale is set does no work.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Id lists handed to addComplication as its second argument: slot 9 gets heartIds, slot 6 gets
     * caloriesIds, and slots 1, 10 and 7 all share stepIds.
     */
    public static final int[] heartIds = {5};
    public static final int[] caloriesIds = {8};
    public static final int[] stepIds = {3, 4};

    /**
     * Static entry to the shared Companion's builder, for Kotlin callers (Kotlin reads the name
     * Companion as the nested class, not as this field).
     */
    public static WatchFaceDecomposition buildDecomposition(Context context, String heartRate, float heartRateProgress, String stepCount, String calories, String distance, boolean isDecomposable) {
        // Forwards every argument unchanged, so null checks and results are exactly those of
        // Companion.buildDecomposition.
        return Companion.buildDecomposition(context, heartRate, heartRateProgress, stepCount, calories, distance, isDecomposable);
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * Engine bound to the outer service; it reaches the service context through
     * FSZenreRiaWatchFaceService.this and works on the complicationRepository and glRenderer
     * fields that WatchFaceService2.Engine provides.
     */
    public final class Engine extends WatchFaceService2.Engine {
        public Engine() {
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAppContextAttached(Context context) {
            // A null context is reported through Kotlin's Intrinsics, which throws, so the throw
            // after it is not reached in practice.
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                throw null;
            }
            // Hide the three small complications
            complicationRepository.getComplication(1).enabled = false;
            // Each getComplication call looks up a slot by the same ids that onAppContextPrepared
            // registers, so 1, 10 and 7 here are the three step slots.
            complicationRepository.getComplication(10).enabled = false;
            complicationRepository.getComplication(7).enabled = false;

            ComplicationRenderer topCenter = complicationRepository.getComplication(6);
            // Slot 6 gets unit-square bounds, and its large image is set to load asynchronously.
            topCenter.updateBounds(new RectF(0, 0, 1, 1));
            complicationRepository.getComplication(6).largeImageRenderer.loadAsync = true;
        }

        @Override
        public void onAppContextPrepared(Context context) {
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                throw null;
            }
            // The list collects slot definitions and default providers, and only becomes the
            // engine's repository after build() runs at the end of this method.
            ComplicationList complicationList = new ComplicationList(context, this);

            // The big slots 9 and 6 share the same size and first argument, differing only in the
            // second; the three small slots 1, 10 and 7 share their size and first argument, with
            // second arguments 0.5, 0.75 and 0.25.
            complicationList.addComplication(9, FSZenreRiaWatchFaceService.Companion.getHeartIds(), RectFactory.createRect(0.5f, 0.68281937f, 0.26431718f, 0.26431718f));
            complicationList.addComplication(6, FSZenreRiaWatchFaceService.Companion.getCaloriesIds(), RectFactory.createRect(0.5f, 0.13215859f, 0.26431718f, 0.26431718f));
            complicationList.addComplication(1, FSZenreRiaWatchFaceService.Companion.getStepIds(), RectFactory.createRect(0.68281937f, 0.5f, 0.13215859f, 0.13215859f));
            complicationList.addComplication(10, FSZenreRiaWatchFaceService.Companion.getStepIds(), RectFactory.createRect(0.68281937f, 0.75f, 0.13215859f, 0.13215859f));
            complicationList.addComplication(7, FSZenreRiaWatchFaceService.Companion.getStepIds(), RectFactory.createRect(0.68281937f, 0.25f, 0.13215859f, 0.13215859f));

            // Each small slot gets its own default component: calories for 1, distance for 10 and
            // steps for 7. Slots 1 and 10 build theirs from the application context, slot 7 from
            // the context passed in.
            complicationList.setDefaultProvider(1,
                    RectFactory.getCaloriesComponent(FSZenreRiaWatchFaceService.this.getApplicationContext()), 3);
            complicationList.setDefaultProvider(10,
                    RectFactory.getDistanceComponent(FSZenreRiaWatchFaceService.this.getApplicationContext()),
                    3);
            complicationList.setDefaultProvider(7,
                    RectFactory.getStepComponent(context),
                    3);
            // Slot 9 is the only slot given a system provider default rather than a RectFactory
            // component.
            complicationList.engine.setDefaultSystemComplicationProvider(9,
                    1,
                    5);

            // build() runs before the assignment, so complicationRepository is never left holding
            // a list that is still being filled in.
            complicationList.build();
            complicationRepository = complicationList;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The service itself serves as the context for the style builder, the preferences, the
            // permission checks and the broadcasts below.
            final WallpaperService context = FSZenreRiaWatchFaceService.this;
            // The renderer is the process-wide ZenreRiaFace singleton, the same instance that
            // buildDecomposition and updateWeatherListening read and write.
            glRenderer = ZenreRiaFace.Companion.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSZenreRiaWatchFaceService.this).setStatusBarGravity(Gravity.TOP).setAcceptsTapEvents(true).build());
            final WatchFaceRenderer watchFace = glRenderer;
            Intrinsics.checkExpressionValueIsNotNull(watchFace, "watchFace");
            // The ready flag is set only after glRenderer has been assigned, because watchFace is
            // just another reference to that same singleton.
            watchFace.ready.set(true);
            // A frame rate of 1 keeps interactive redraws to about one per second.
            setFrameRate(1);

            // Placeholder readings are used until real data arrives: heart rate "0" with zero
            // progress (so no progress bar is drawn), steps "0", and "--" for calories and
            // distance. In createTextBitmap, "--" starts with "-" and takes the dash fallback
            // bitmap.
            updateDecomposition(FSZenreRiaWatchFaceService.Companion.buildDecomposition(context,
                    "0",
                    0f,
                    "0",
                    "--",
                    "--", true));

            if (!HeartRateSensor.isAvailable(context)) {
                // Ask for the sensor permissions once setup has run, unless they were already requested
                final boolean hasGdpr = Settings.System.getInt(context.getContentResolver(), "setup_wizard_has_run", 0) == 1;
                // checkSelfPermission returns 0 when a permission is granted, so this branch runs
                // when setup has finished and at least one of the two sensor or location
                // permissions is still missing.
                if (hasGdpr &&
                        (android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.BODY_SENSORS") != 0 ||
                                android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0)) {
                    SharedPreferences preferences = context.getSharedPreferences("GENERIC_PREFERENCES", 0);
                    boolean manualPermissionRequest1 = preferences.getBoolean("android.permission.BODY_SENSORS", false);
                    boolean manualPermissionRequest2 = preferences.getBoolean("android.permission.ACCESS_FINE_LOCATION", false);
                    // The activity starts only when neither preference flag is true; if either
                    // permission is already marked as requested, nothing is launched.
                    if (!manualPermissionRequest1 && !manualPermissionRequest2) {
                        final ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add("android.permission.BODY_SENSORS");
                        arrayList.add("android.permission.ACCESS_FINE_LOCATION");
                        arrayList.add("com.google.android.wearable.permission.RECEIVE_COMPLICATION_DATA");
                        Intent intent = new Intent(FSZenreRiaWatchFaceService.this, PermissionActivity.class);
                        intent.putStringArrayListExtra("permissions", arrayList);
                        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from
                        // a service context rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                // This broadcast runs whenever the sensor is unavailable, whether or not the
                // permission activity was started, and passes false to the manual toggle intent.
                Intent intent = HeartRateToggleReceiver.buildManualToggleIntent(context, false);
                sendBroadcast(intent);
            }
        }

        @Override
        public void updateWeatherListening(boolean active) {
            super.updateWeatherListening(active);
            // The shared face's redraw flag follows the listening state, and invalidate() then
            // asks for a frame so the change takes effect without waiting for the next timed one.
            ZenreRiaFace.Companion.getInstance().needsRedraw = active;
            invalidate();
        }
    }

    /**
     * Float division turns the screen width into a multiplier for every pixel size in Companion,
     * so a literal size is exact on a 390-pixel-wide screen. For example, a width of 454 gives
     * about 1.164, and 300 * scale truncates to 349.
     */
    public static final float scale = ScreenMetrics.screenWidth / 390f;

    public static final class Companion {

        public final Bitmap createTextBitmap(String stepCount, Context context) {
            Bitmap bitmap;
            // A reading that is empty or starts with "-" or "_" counts as missing. Any other text,
            // such as "72", is drawn by DecomposableUtil on a 300 by 60 bitmap (scaled) with a
            // blank second line.
            if (!kotlin.text.StringsKt.startsWith(stepCount, "-", false) && !kotlin.text.StringsKt.startsWith(stepCount, "_", false) && !((stepCount.length() == 0 ? 1 : 0) != 0)) {
                bitmap = DecomposableUtil.INSTANCE.createTextBitmap(context, (int) (300 * scale), (int) (60 * scale), DecomposableUtil.INSTANCE.getDefaultColor(),
                        0f,
                        CollectionsKt.arrayListOf(stepCount, ""),
                        "fs_font_files/Lato-Black-Fixed.ttf",
                        true,
                        Paint.Align.LEFT,
                        0.03f);
            } else {
                // The fallback draws a stroked "--" on a 300 by 24 (scaled) RGB_565 bitmap, which
                // has no alpha channel.
                bitmap = Bitmap.createBitmap((int) (300 * scale), (int) (24 * scale), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                TextPaint paint = new TextPaint();
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setColor(Color.parseColor(DecomposableUtil.INSTANCE.getDefaultColor()));
                paint.setSubpixelText(false);
                paint.setTextSize(64f * scale);
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fs_font_files/Lato-Black-Fixed.ttf"));
                paint.setStyle(Paint.Style.STROKE);
                // The baseline is the bitmap height plus 14 * scale rounded to the nearest integer
                // by the +0.5 before the int cast; at scale 1 this gives 24 + 14 = 38.
                float yOffset = canvas.getHeight() + (int) (0.5f + (14f * scale));
                canvas.drawText("--", 0.0f, yOffset, paint);
                Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
            }
            return bitmap;
        }

        public final Bitmap drawTextLines(Context context, int width, int height, int textLineCount, String textColor, float spaceForMarginMultiplier, ArrayList<String> textLines, String fontPath, boolean overrideTextSizeWithNoMargin, Paint.Align textAlign) {
            // Each line gets an equal share of the height after one spacing gap per line is taken
            // out, and that share is also the text size. For example, height 17, one line and
            // multiplier 1.0 give a size of 16, with the baseline at 16.
            float spaceForMargin = (height - (spaceForMarginMultiplier * ((float) textLineCount))) / ((float) textLineCount);
            float textSize = spaceForMargin;

            TextPaint paint = new TextPaint();
            paint.setTextAlign(textAlign);
            paint.setColor(Color.parseColor(textColor));
            paint.setSubpixelText(false);
            paint.setTextSize(textSize);
            paint.setShader(null);

            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);

            paint.setTypeface(typeface);
            // The flag only switches between outline and filled glyphs; the text size stays the
            // per-line share computed above.
            paint.setStyle(overrideTextSizeWithNoMargin ? Paint.Style.STROKE : Paint.Style.FILL);

            Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(outputBitmap);
            int count = textLines.size();
            for (int i = 0; i < count; i++) {
                float x;
                String text;
                // The x coordinate is the anchor for the paint's alignment: the left edge for
                // LEFT, the middle for CENTER, and the right edge for RIGHT and any other value.
                switch (textAlign) {
                    case LEFT:
                        text = textLines.get(i);
                        x = 0.0f;
                        break;
                    case CENTER:
                        text = textLines.get(i);
                        x = ((float) canvas.getWidth()) / 2.0f;
                        break;
                    default:
                        text = textLines.get(i);
                        x = (float) canvas.getWidth();
                        break;
                }

                float yOffset = ((float) i) * spaceForMarginMultiplier + ((float) (i + 1)) * spaceForMargin;
                canvas.drawText(text,
                        x,
                        yOffset,
                        paint);
            }
            Bitmap bitmap = outputBitmap;
            Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
            return bitmap;
        }


        public final WatchFaceDecomposition buildDecomposition(Context context, String heartRate, float heartRateProgress, String stepCount, String calories, String distance, boolean isDecomposable) {
            // The chained checks make every object parameter required; the layout code below runs
            // only when all five are non-null, and a null distance is reported in the final else
            // branch.
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                throw null;
            } else if (heartRate == null) {
                Intrinsics.checkParameterIsNotNull(heartRate, "heartRate");
                throw null;
            } else if (stepCount == null) {
                Intrinsics.checkParameterIsNotNull(stepCount, "stepCount");
                throw null;
            } else if (calories == null) {
                Intrinsics.checkParameterIsNotNull(calories, "calories");
                throw null;
            } else if (distance != null) {
                // Image components are numbered 1 to 13, font components 100 and 101, and number
                // components 50 to 53. The z-orders stack the blank background at 1, icons, labels
                // and readings at 2, and the slash and digits at 3.
                ImageComponent watchFaceBg1 = (ImageComponent) WatchFaceUtils.setImageFromBitmap(((ImageComponent.Builder) Strings.createImageBuilder(1)).setZOrder(1), DecomposableUtil.INSTANCE.createBlankBitmap(ScreenMetrics.screenWidth)).build();
                ImageComponent watchFaceBg2 = (ImageComponent) Strings.buildComponent(0.41025642f, 0.11282051f, 0.41025642f, 0.11282051f, WatchFaceUtils.setImageFromBitmap(((ImageComponent.Builder) Strings.createImageBuilder(2)).setZOrder(2), drawTextLines(context, (int) (80 * scale), (int) (17 * scale), 1, DecomposableUtil.INSTANCE.getDefaultColor(), 1.0f, CollectionsKt.arrayListOf("A C M E"), "fs_font_files/Lato-Bold.ttf", true, Paint.Align.LEFT)));
                // isDecomposable selects the icon file suffix and, further down, whether the slash
                // and the second digit font use the accent colour "#49B6AA" or the default colour.
                ImageComponent heartRate1 = (ImageComponent) Strings.buildComponent(0.5709923f, 0.26950258f, 0.5709923f, 0.26950258f, WatchFaceUtils.setImageFromFileWithDefault(((ImageComponent.Builder) Strings.createImageBuilder(3)).setZOrder(2), context, Strings.newStringBuilder("fs_fitness_digital/decomposable/ic_heart").append(isDecomposable ? "_decomposable.png" : "_white_decomposable.png").toString(), 0.0f, 4));
                ImageComponent stepCount1 = (ImageComponent) Strings.buildComponent(0.57323074f, 0.4060769f, 0.57323074f, 0.4060769f, WatchFaceUtils.setImageFromFileWithDefault(((ImageComponent.Builder) Strings.createImageBuilder(4)).setZOrder(2), context, Strings.newStringBuilder("fs_fitness_digital/decomposable/ic_steps").append(isDecomposable ? "_decomposable.png" : "_white_decomposable.png").toString(), 0.0f, 4));
                ImageComponent calories1 = (ImageComponent) Strings.buildComponent(0.5771513f, 0.55371284f, 0.5771513f, 0.55371284f, WatchFaceUtils.setImageFromFileWithDefault(((ImageComponent.Builder) Strings.createImageBuilder(5)).setZOrder(2), context, Strings.newStringBuilder("fs_fitness_digital/decomposable/ic_calories").append(isDecomposable ? "_decomposable.png" : "_white_decomposable.png").toString(), 0.0f, 4));
                ImageComponent distance1 = (ImageComponent) Strings.buildComponent(0.5781282f, 0.70497435f, 0.5781282f, 0.70497435f, WatchFaceUtils.setImageFromFileWithDefault(((ImageComponent.Builder) Strings.createImageBuilder(6)).setZOrder(2), context, Strings.newStringBuilder("fs_fitness_digital/decomposable/ic_distance").append(isDecomposable ? "_decomposable.png" : "_white_decomposable.png").toString(), 0.0f, 4));
                ImageComponent dateDivider1 = (ImageComponent) Strings.buildComponent(0.25989744f, 0.70905125f, 0.25989744f, 0.89308465f, WatchFaceUtils.setImageFromBitmap(((ImageComponent.Builder) Strings.createImageBuilder(7)).setZOrder(3), drawTextLines(context, (int) (16 * scale), (int) (30 * scale), 1, (isDecomposable ? "#49B6AA" : DecomposableUtil.INSTANCE.getDefaultColor()), 4.0f, CollectionsKt.arrayListOf("/"), "fs_font_files/Lato-Black-Fixed.ttf", true, Paint.Align.CENTER)));
                // The four reading images share a left edge and right bound of 1.0 and differ only
                // vertically; each one is a createTextBitmap result, so a missing value appears as
                // the dash fallback.
                ImageComponent heartRate2 = (ImageComponent) Strings.buildComponent(0.66848713f, 0.24558973f, 1.0f, 0.3846154f, WatchFaceUtils.setImageFromBitmap(((ImageComponent.Builder) Strings.createImageBuilder(8)).setZOrder(2), createTextBitmap(heartRate, context)));
                ImageComponent stepCount2 = (ImageComponent) Strings.buildComponent(0.66848713f, 0.39061537f, 1.0f, 0.55641025f, WatchFaceUtils.setImageFromBitmap(((ImageComponent.Builder) Strings.createImageBuilder(9)).setZOrder(2), createTextBitmap(stepCount, context)));
                ImageComponent calories2 = (ImageComponent) Strings.buildComponent(0.66848713f, 0.53817946f, 1.0f, 0.72820514f, WatchFaceUtils.setImageFromBitmap(((ImageComponent.Builder) Strings.createImageBuilder(10)).setZOrder(2), createTextBitmap(calories, context)));
                ImageComponent distance2 = (ImageComponent) Strings.buildComponent(0.66848713f, 0.68576926f, 1.0f, 0.9f, WatchFaceUtils.setImageFromBitmap(((ImageComponent.Builder) Strings.createImageBuilder(11)).setZOrder(2), createTextBitmap(distance, context)));
                // Ten lines from DECOMPOSABLE_NUMBER are drawn right-aligned on a 51 by 900
                // (scaled) strip, and setDigitCount(10) on the font component matches that line
                // count.
                Bitmap decomposableNumberBitmap = drawTextLines(context, (int) (51 * scale), (int) (900 * scale), 10, DecomposableUtil.INSTANCE.getDefaultColor(), 1.0f, DecomposableUtil.INSTANCE.getDECOMPOSABLE_NUMBER(), "fs_font_files/Lato-Bold.ttf", true, Paint.Align.RIGHT);
                FontComponent timeFontComponent1 = WatchFaceUtils.setFontBitmap(new FontComponent.Builder().setComponentId(100), decomposableNumberBitmap).setDigitCount(10).build();
                // Mask 512 leaves the last argument at its default value
                Bitmap dateTimeBitmap = DecomposableUtil.createTextBitmap$default(DecomposableUtil.INSTANCE, context, (int) (16 * scale), (int) (280 * scale), (isDecomposable ? "#49B6AA" : DecomposableUtil.INSTANCE.getDefaultColor()), 2.0f, DecomposableUtil.INSTANCE.getDECOMPOSABLE_NUMBER(), "fs_font_files/Lato-Black-Fixed.ttf", true, Paint.Align.CENTER, 0.0f, 512);
                FontComponent dateTimeFontComponent1 = WatchFaceUtils.setFontBitmap(new FontComponent.Builder().setComponentId(101), dateTimeBitmap).setDigitCount(10).build();
                // The first component's type depends on is24HourFormat (4 for 24-hour, 3
                // otherwise). The first two components use font 100 and share an x position, while
                // the last two use font 101 and share a y position with the slash image.
                NumberComponent hourTensDigit2 = new NumberComponent.Builder(DateFormat.is24HourFormat(context) ? 4 : 3).setComponentId(50).setZOrder(3).setFontComponentId(timeFontComponent1.getComponentId()).setPosition(new PointF(0.15384616f, 0.19823076f)).setMinDigitsShown(2).build();
                NumberComponent hourOnesDigit2 = new NumberComponent.Builder(2).setComponentId(51).setZOrder(3).setFontComponentId(timeFontComponent1.getComponentId()).setPosition(new PointF(0.15384616f, 0.41849998f)).setMinDigitsShown(2).build();
                NumberComponent minuteTensDigit2 = new NumberComponent.Builder(8).setComponentId(52).setZOrder(3).setFontComponentId(dateTimeFontComponent1.getComponentId()).setPosition(new PointF(0.17620513f, 0.7092487f)).setMinDigitsShown(2).build();
                NumberComponent minuteOnesDigit2 = new NumberComponent.Builder(6).setComponentId(53).setZOrder(3).setFontComponentId(dateTimeFontComponent1.getComponentId()).setPosition(new PointF(0.29955897f, 0.7092487f)).setMinDigitsShown(2).build();
                // Components that must always appear are added here; the optional track and
                // progress bar are appended to the same builder before build().
                WatchFaceDecomposition.Builder wfDecomposition = new WatchFaceDecomposition.Builder().addImageComponents(watchFaceBg1, stepCount1, watchFaceBg2, heartRate1, calories1, distance1, dateDivider1, heartRate2, stepCount2, calories2, distance2).addFontComponents(timeFontComponent1, dateTimeFontComponent1).addNumberComponents(hourTensDigit2, hourOnesDigit2, minuteTensDigit2, minuteOnesDigit2);

                // The track and bar exist only while the shared ZenreRiaFace singleton reports
                // bottomCenterActive, so this layout depends on renderer state as well as on the
                // arguments.
                if(ZenreRiaFace.Companion.getInstance().bottomCenterActive) {
                    // The grey track is drawn 244 units tall (248 - 4) in 390-pixel units, since
                    // createDividerBitmap multiplies by scale itself.
                    ImageComponent dateDivider2 = (ImageComponent) Strings.buildComponent(0.49523076f, 0.1928718f, 0.58760256f, 0.96298975f, WatchFaceUtils.setImageFromBitmap(((ImageComponent.Builder) Strings.createImageBuilder(12)).setZOrder(2), createDividerBitmap("#494955", 248f - 4)));
                    wfDecomposition.addImageComponents(dateDivider2);

                    int progressBarMaxHeight = 248;
                    // Zero or negative progress adds no bar. This also avoids asking
                    // Bitmap.createBitmap for a zero-height bitmap, which that API rejects.
                    if(heartRateProgress > 0) {
                        // The bar's bottom is fixed to the track's bottom, and its top rises with
                        // progress: at 0.5 it is (322.62 - 124) / 390 ≈ 0.509, and at 1.0 it is
                        // 74.62 / 390 ≈ 0.191, close to the track's top of 0.1929.
                        ImageComponent progressBarImageComponent = WatchFaceUtils.setImageFromBitmap(((ImageComponent.Builder) Strings.createImageBuilder(13)).setZOrder(3), createDividerBitmap(DecomposableUtil.INSTANCE.getDefaultColor(), progressBarMaxHeight * heartRateProgress)).setBounds(new RectF(0.49523076f, (322.62f - progressBarMaxHeight * heartRateProgress) / 390.0f, 0.58760256f, 0.96298975f)).build();
                        wfDecomposition.addImageComponents(progressBarImageComponent);
                    }
                }

                WatchFaceDecomposition decomposition = wfDecomposition.build();
                Intrinsics.checkExpressionValueIsNotNull(decomposition, "wfDecomposition.build()");
                return decomposition;
            } else {
                Intrinsics.checkParameterIsNotNull(distance, "distance");
                throw null;
            }
        }


        public final int[] getCaloriesIds() {
            // Each getter returns the shared static array itself, not a copy, so a caller that
            // changes an element changes the ids used for every slot registered afterwards.
            return FSZenreRiaWatchFaceService.caloriesIds;
        }

        public final int[] getHeartIds() {
            return heartIds;
        }

        public final int[] getStepIds() {
            return FSZenreRiaWatchFaceService.stepIds;
        }

        /**
         * The height argument is in 390-pixel units and is multiplied by scale here, as is the
         * 5-unit width, so callers pass unscaled values.
         */
        public final Bitmap createDividerBitmap(String color, float height) {
            Bitmap lineDividerBitmap;
            Paint pFill = new Paint();
            pFill.setColor(Color.parseColor(color));
            pFill.setShader(null);
            pFill.setStyle(Paint.Style.STROKE);
            pFill.setStrokeWidth(2f);
            lineDividerBitmap = Bitmap.createBitmap((int) (5 * scale), (int) (height * scale), Bitmap.Config.ARGB_8888);
            Canvas lineDividerCanvas = new Canvas(lineDividerBitmap);
            // With a stroke style and a 2-pixel width, only the rectangle's outline is painted;
            // the inside of the ARGB bitmap stays transparent.
            lineDividerCanvas.drawRect(0f, 0f, (float) lineDividerCanvas.getWidth(), (float) lineDividerCanvas.getHeight(), pFill);
            Intrinsics.checkExpressionValueIsNotNull(lineDividerBitmap, "bitmap");
            return lineDividerBitmap;
        }

        /**
         * The marker parameter is ignored; it only gives the constructor a distinct signature, and
         * the static Companion field is built through it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
        }
    }

}
