/*
 * Runs a digital dashboard watch face. The service hands out a DashboardEngine, which styles and
 * places five complication slots, picks their default data providers and, on creation, attaches
 * the shared DashboardDigitalWatchFace renderer. The Companion supplies the slot type lists and
 * builds the decomposition, drawing its glyph sets and labels into bitmaps laid out against a
 * 454-pixel reference screen. The engine and the decomposition read the same
 * DashboardDigitalWatchFace singleton: the engine writes its ready and ready2 flags, and the
 * decomposition reads centerComplicationEnabled to decide whether the ring images are added.
 */
package com.solrerio.wearables.fs.faces.dashboarddigital;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.wearable.watchface.WatchFaceStyle;
import android.support.wearable.watchface.decomposition.FontComponent;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.NumberComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.util.Strings;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.ComplicationType;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.complication.model.IconBadgeState;
import app.complication.model.IconRenderer;
import app.complication.model.LabelLayout;
import app.complication.model.ProgressRing;
import app.complication.model.TextPlacement;
import app.decomposable.DecomposableUtil;
import app.device.DeviceHelper;
import app.face.dashboard.DashboardDigitalWatchFace;
import app.watchface.widget.BlendedImageRenderer;
import app.text.render.TextSprite;
import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.solrerio.wearables.watchfaces.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Digital dashboard watch face with time, weekday and complications.
 */
public final class FSDashboardDigitalWatchFaceService extends WatchFaceService2 {

    public static final Companion companion = new Companion(null);
    /**
     * Accepted complication types for the three bottom slots 8, 9 and 10. The getters below return
     * this same array rather than a copy, so a change made through any of them affects every slot
     * registered with it.
     */
    public static final int[] dashboardIds = new int[]{3, 7, 6, 5};
    /**
     * Accepted types for slot 6, the slot placed near the top of the face.
     */
    public static final int[] shortcutIds = new int[]{8};
    /**
     * Accepted types for slot 4, the slot placed at the centre of the face.
     */
    public static final int[] ampmIds = new int[]{5};

    @Override
    public DashboardEngine onCreateEngine() {
        return new DashboardEngine();
    }

    public final class DashboardEngine extends WatchFaceService2.Engine {

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAppContextAttached(Context context) {
            setupComplication(8, context);
            setupComplication(9, context);
            setupComplication(10, context);
            ComplicationRenderer complication = complicationRepository.getComplication(6);
            complication.updateBounds(new RectF(0f, 0f, 1f, 1f));
            ComplicationRenderer complication2 = complicationRepository.getComplication(6);
            complication2.largeImageRenderer.loadAsync = true;
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // Builds a new slot list. Each addComplication call pairs a slot id with its accepted
            // types and a RectFactory rectangle. The last two createRect arguments are equal in
            // every call. The three bottom slots share the second value 0.676, and their first
            // values step by about 0.239: 0.261, 0.5, 0.740.
            ComplicationList list = new ComplicationList(context, this);
            list.addComplication(8, FSDashboardDigitalWatchFaceService.companion.getDashboardIds(),
                    RectFactory.createRect(0.26131058f, 0.67614096f, 0.22026432f, 0.22026432f));
            list.addComplication(9, FSDashboardDigitalWatchFaceService.companion.getDashboardIds(),
                    RectFactory.createRect(0.5f, 0.67614096f, 0.22026432f, 0.22026432f));
            list.addComplication(10, FSDashboardDigitalWatchFaceService.companion.getDashboardIds(),
                    RectFactory.createRect(0.7397819f, 0.67614096f, 0.22026432f, 0.22026432f));
            list.addComplication(4, FSDashboardDigitalWatchFaceService.companion.getAmpmIds(),
                    RectFactory.createRect(0.5f, 0.5f, 0.13215859f, 0.13215859f));
            list.addComplication(6, FSDashboardDigitalWatchFaceService.companion.getShortcutIds(),
                    RectFactory.createRect(0.5f, 0.11013216f, 0.22026432f, 0.22026432f));

            // Default providers depend on the device. In the China region, slots 8 and 10 get
            // system providers. Elsewhere, slot 8 gets a system provider when retail status is
            // enabled and the step component otherwise, and slot 10 gets the phone component. Slot
            // 9 defaults to this app's heart-rate service and slot 4 to a system provider in every
            // branch.
            DeviceHelper helper = DeviceHelper.getInstance();
            if (helper.isChinaRegion(context)) {
                list.engine.setDefaultSystemComplicationProvider(8, 2, 3);
                list.engine.setDefaultSystemComplicationProvider(10, 9, 3);
            } else {
                if (DeviceHelper.isRetailStatusEnabled(context)) {
                    list.engine.setDefaultSystemComplicationProvider(8, 9, 3);
                } else {
                    list.setDefaultProvider(8, RectFactory.getStepComponent(context), 3);
                }
                list.setDefaultProvider(10, RectFactory.getPhoneComponent(), 7);
            }
            list.setDefaultProvider(9, new ComponentName(FSDashboardDigitalWatchFaceService.this.getApplicationContext(), HeartRateComplicationService.class), 3);

            list.engine.setDefaultSystemComplicationProvider(4, 1, 5);
            // build() runs only after every default is set. The field is assigned after that, so
            // the list it receives is complete.
            list.build();
            complicationRepository = list;
        }

        /**
         * Applies one shared style to four renderers of a slot: the short-text label, the ranged
         * progress ring, the icon and the small image. In each block, the renderer's update call
         * comes after every field in that block is assigned. The slot is fetched from the
         * repository again before each block.
         */
        public final void setupComplication(int complicationId, Context context) {
            ComplicationRenderer complication = complicationRepository.getComplication(complicationId);
            LabelLayout shortTextLabel = complication.shortTextRenderer;
            shortTextLabel.titleLayer.setFont(context, "fs_font_files/Lato-Black.ttf");
            // The text is centred at 0.5 by 0.5 for the single-line layout. The stacked centres
            // 0.2 and 0.65 are used when a title is shown together with the text.
            shortTextLabel.textHeightRatio = 0.4f;

            shortTextLabel.textCenterX = 0.5f;
            shortTextLabel.textCenterY = 0.5f;

            shortTextLabel.titleHeightRatio = 0.18f;
            shortTextLabel.shadowStackedCenterY = 0.2f;
            shortTextLabel.textStackedCenterY = 0.65f;
            shortTextLabel.layoutMode = TextPlacement.TITLE_TEXT;
            shortTextLabel.favor = ComplicationType.FAVOR_ICON;
            shortTextLabel.textFlipped = true;

            shortTextLabel.updateBounds();

            ComplicationRenderer complication2 = complicationRepository.getComplication(complicationId);
            ProgressRing progressRing = complication2.rangedRenderer;
            // The ring is scaled to 0.85 and its centre set to 0.49 on both axes, slightly off the
            // 0.5 used by the text label. refreshAll comes after all ring and ring-label fields
            // are set.
            progressRing.setRadiusScale(0.85f);
            progressRing.strokeWidth = 0.01f;
            progressRing.centerX = 0.49f;
            progressRing.centerY = 0.49f;
            LabelLayout ringLabel = progressRing.labelLayout;
            ringLabel.titleHeightRatio = 0.2f;
            ringLabel.textHeightRatio = 0.2f;
            // The ring label's text is anchored at its top-centre point, and its text centre sits
            // at x 1.0, y 0.35.
            ringLabel.textGravityBottom = TextSprite.TextAnchor.CenterXTop;
            ringLabel.shadowStackedCenterY = 0.2f;

            ringLabel.textStackedCenterY = 0.55f;
            ringLabel.textCenterX = 1.0f;
            ringLabel.textCenterY = 0.35f;
            ringLabel.shadowStackedHeightRatio = 0.3f;
            ringLabel.textFlipped = true;
            progressRing.refreshAll();

            ComplicationRenderer complication3 = complicationRepository.getComplication(complicationId);
            IconBadgeState iconRenderer = complication3.iconRenderer;
            // The icon is scaled to 0.75 on both axes, the same scale given to the blended
            // small-image renderer below.
            iconRenderer.scaleX = 0.75f;
            iconRenderer.scaleY = 0.75f;
            iconRenderer.updateBounds();

            // Replaces the slot's small-image renderer with a new BlendedImageRenderer at default
            // scale 0.75.
            IconRenderer blendedImageRenderer = new BlendedImageRenderer();
            blendedImageRenderer.defaultScale = 0.75f;
            ComplicationRenderer complication4 = complicationRepository.getComplication(complicationId);
            complication4.smallImageRenderer = blendedImageRenderer;
            IconRenderer smallImageRenderer = complication4.smallImageRenderer;
            RectF bounds = complication4.bounds;
            // The slot bounds are copied and laid out only when they differ from the renderer's
            // bounds. The unconditional updateLayout after this block runs either way, so a
            // mismatch leads to two layout passes.
            if (smallImageRenderer.bounds.equals(bounds) == false) {
                smallImageRenderer.bounds.set(bounds);
                smallImageRenderer.updateLayout();
            }
            ComplicationRenderer complication5 = complicationRepository.getComplication(complicationId);
            complication5.smallImageRenderer.updateLayout();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            glRenderer = DashboardDigitalWatchFace.Companion.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSDashboardDigitalWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());
            WatchFaceRenderer watchFace = glRenderer;
            watchFace.ready.set(true);

            setFrameRate(1);
            updateDecomposition(companion.createDecomposition(FSDashboardDigitalWatchFaceService.this, 0.0f, true));
        }

        @Override
        public void updateWeatherListening(boolean listening) {
            super.updateWeatherListening(listening);
            DashboardDigitalWatchFace watchFace = DashboardDigitalWatchFace.Companion.getInstance();
            watchFace.ready2 = listening;
            invalidate();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final int[] getDashboardIds() {
            return dashboardIds;
        }

        public final int[] getShortcutIds() {
            return shortcutIds;
        }

        public final int[] getAmpmIds() {
            return ampmIds;
        }

        /**
         * Draws a 2-pixel stroked rectangle along the edges of a bitmap. The bitmap size is scaled
         * from a 454-pixel-wide reference to the real display width: width*screenWidth/454 by
         * 5*screenWidth/454, in integer math that truncates. On a 390-pixel screen, width 350
         * gives 136500/454 = 300 by 1950/454 = 4 pixels. A size that truncates to 0 makes
         * Bitmap.createBitmap throw IllegalArgumentException.
         */
        public final Bitmap createOutlineBitmap(String fillColor, int width) {
            Paint p = new Paint();
            p.setAntiAlias(false);
            p.setColor(Color.parseColor(fillColor));
            p.setShader(null);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(2);
            // The scale comes from the system display metrics, not from a passed-in context.
            Resources resources = Resources.getSystem();
            int screenWidth = resources.getDisplayMetrics().widthPixels;
            Bitmap outline = Bitmap.createBitmap(width * screenWidth / 454, screenWidth * 5 / 454, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outline);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);
            return outline;
        }

        /**
         * Renders lines of text into a width-by-height bitmap as equal rows separated by
         * lineOffset pixels. The text size is (height - numLines*lineOffset)/numLines, and line i
         * has its baseline at textHeight*(i+1) + i*lineOffset. For the 52x1020 digits with 10
         * lines and offset 7, the size is (1020-70)/10 = 95, and the baselines fall at 95, 197,
         * 299 and so on.
         */
        public final Bitmap createTextBitmap(Context context, int width, int height, int numLines, String color,
                                             int lineOffset, ArrayList<String> lines, String font, boolean bold, Paint.Align align) {
            float textHeight = (float) (height - numLines * lineOffset) / numLines;
            TextPaint p = new TextPaint();
            p.setTextAlign(align);
            p.setAntiAlias(false);
            p.setColor(Color.parseColor(color));
            p.setSubpixelText(false);
            p.setTextSize(textHeight);
            p.setShader(null);
            p.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
            // bold selects STROKE, which draws glyph outlines, and FILL otherwise. Every call in
            // this class passes true.
            p.setStyle(bold ? Paint.Style.STROKE : Paint.Style.FILL);
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            // The loop runs over lines.size(), not numLines. Any extra lines land below the
            // bitmap's height and are clipped by the canvas.
            for(int i = 0; i < lines.size(); i++) {
                String line;
                float pos;
                // The x coordinate follows the alignment: 0 for LEFT, the middle for CENTER, and
                // the right edge for RIGHT, the only other case.
                switch (align) {
                    case LEFT:
                        line = lines.get(i);
                        pos = 0f;
                        break;
                    case CENTER:
                        line = lines.get(i);
                        pos = (float) canvas.getWidth() / 2f;
                        break;
                    default:
                        line = lines.get(i);
                        pos = (float) canvas.getWidth();
                        break;
                }
                canvas.drawText(line, pos, textHeight * (i+1) + i * lineOffset, p);
            }
            return bmp;
        }

        /**
         * Assembles the decomposition from four fixed images (background, brand label, date slash,
         * time colon), three bitmap fonts and five number components. Ring images are added when
         * the singleton enables the centre complication. bold selects the accent colour #00A59B
         * over white for the slash, the weekday font and the small digit font. emSymbolProgress
         * sets what share of the ring width the white overlay covers.
         */
        public final WatchFaceDecomposition createDecomposition(Context context, float emSymbolProgress, boolean bold) {
            WatchFaceDecomposition.Builder watchFaceBuilder;
            ImageComponent.Builder imageBuilder;
            // Background
            watchFaceBuilder = new WatchFaceDecomposition.Builder();

            // Kotlin default-argument bridge of createIconFromResource
            ImageComponent background =
                    (ImageComponent)
                            Strings.buildComponent(0.0f, 0.0f, 1.0f, 1.0f,
                                    ((ImageComponent.Builder) Strings.createImageBuilder(1))
                                            .setZOrder(1).setImage(DecomposableUtil.createIconFromResource$default(DecomposableUtil.INSTANCE, context, R.drawable.black416, 0, 4)));

            // Brand text
            Bitmap brandText = createTextBitmap(context, 300, 18, 1, "#ffffff", 1,
                    CollectionsKt.arrayListOf("N O R V E L"), "fs_font_files/Lato-Bold.ttf", true, Paint.Align.LEFT);


            // Each image takes its own id, 1 to 6, in createImageBuilder. Z-order 2 places these
            // images above the background at 1.
            imageBuilder = ((ImageComponent.Builder) Strings.createImageBuilder(2)).setZOrder(2);
            ImageComponent brandLabel = (ImageComponent) Strings.buildComponent(0.4052863436123348f, 0.7929515418502202f, 0.5881057268722467f, 0.85022026431718061f,
                    WatchFaceUtils.setImageFromBitmap(imageBuilder, brandText));

            // Lato Text /
            Bitmap slash = createTextBitmap(context, 14, 25, 1, (bold) ? "#00A59B" : "#ffffff", 5,
                    CollectionsKt.arrayListOf("/"), "fs_font_files/Lato-Black.ttf", true, Paint.Align.CENTER);

            imageBuilder = ((ImageComponent.Builder) Strings.createImageBuilder(3)).setZOrder(2);
            ImageComponent dateMonthSeparator = (ImageComponent) Strings.buildComponent(0.5594713656387665f, 0.13876651982378854f, 0.5881057268722467f, 0.18942731277533038f,
                    WatchFaceUtils.setImageFromBitmap(imageBuilder, slash));

            // Lato Colon Text :
            Bitmap colon = createTextBitmap(context, 16, 100, 1, "#ffffff", 1,
                    CollectionsKt.arrayListOf(":"), "fs_font_files/Lato-Light.ttf", true, Paint.Align.CENTER);

            imageBuilder = ((ImageComponent.Builder) Strings.createImageBuilder(4)).setZOrder(2);
            ImageComponent hourMinuteSeparator = (ImageComponent) Strings.buildComponent(0.48458149779735682f, 0.18722466960352424f, 0.5f, 0.30837004405286345f,
                    WatchFaceUtils.setImageFromBitmap(imageBuilder, colon));


            // Fonts

            DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.getDefault());
            // getShortWeekdays is indexed by Calendar day numbers, from 1 for Sunday through 7 for
            // Saturday. The array below reorders them to run Monday first and Sunday last,
            // upper-cased in the default locale.
            String[] shortWeekDays = symbols.getShortWeekdays();

            String color = (bold) ? "#00A59B" : "#ffffff";
            String[] weekDays = new String[] {
                    shortWeekDays[2].toUpperCase(Locale.getDefault()),
                    shortWeekDays[3].toUpperCase(Locale.getDefault()),
                    shortWeekDays[4].toUpperCase(Locale.getDefault()),
                    shortWeekDays[5].toUpperCase(Locale.getDefault()),
                    shortWeekDays[6].toUpperCase(Locale.getDefault()),
                    shortWeekDays[7].toUpperCase(Locale.getDefault()),
                    shortWeekDays[1].toUpperCase(Locale.getDefault())
            };
            // Seven rows at height 154 with offset 1 give a text size of (154-7)/7 = 21. The
            // font's digit count of 7 matches the row count, and the rows are right-aligned.
            Bitmap daysBitmap = createTextBitmap(context, 90, 154, 7, color, 1,
                    CollectionsKt.arrayListOf(weekDays), "fs_font_files/Lato-Black.ttf", true, Paint.Align.RIGHT);
            FontComponent.Builder builder = new FontComponent.Builder().setComponentId(100).setDigitCount(7);
            FontComponent daysFont = WatchFaceUtils.setFontBitmap(builder, daysBitmap).build();

            // The small digit set uses 10 rows in 220 pixels with offset 1, giving a size of
            // (220-10)/10 = 21. It is used by numberTop and numberLeft.
            Bitmap centerBitmapOldBold = createTextBitmap(context, 14, 220, 10, (bold) ? "#00A59B" : "#ffffff", 1,
                    CollectionsKt.arrayListOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), "fs_font_files/Lato-Black.ttf", true, Paint.Align.LEFT);
            builder = new FontComponent.Builder().setComponentId(101).setDigitCount(10);
            FontComponent centerFontBold = WatchFaceUtils.setFontBitmap(builder, centerBitmapOldBold).build();

            // The large light digits for hours and minutes use the 95-pixel rows worked out for
            // createTextBitmap.
            Bitmap centerBitmap = createTextBitmap(context, 52, 1020, 10, "#ffffff", 7,
                    CollectionsKt.arrayListOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), "fs_font_files/Lato-Light.ttf", true, Paint.Align.CENTER);
            builder = new FontComponent.Builder().setComponentId(102).setDigitCount(10);
            FontComponent centerFont = WatchFaceUtils.setFontBitmap(builder, centerBitmap).build();

            // Number Components
            NumberComponent dayOfWeek = (NumberComponent) new NumberComponent.Builder(5).setComponentId(50).setFontComponent(daysFont).setMinDigitsShown(1).setZOrder(2).setPosition(new PointF(0.23127753303964757f, 62/454.0f))
                    .build(); // Day of week
            // numberTop and numberLeft share the day of week's 62/454 height, use the small digit
            // font and show at least two digits.
            NumberComponent numberTop = (NumberComponent) new NumberComponent.Builder(8).setComponentId(51).setZOrder(2).setFontComponent(centerFontBold).setMinDigitsShown(2).setPosition(new PointF(0.4845814977973568f, 62/454.0f))
                    .build();
            NumberComponent numberLeft = (NumberComponent) new NumberComponent.Builder(6).setComponentId(52).setZOrder(2).setFontComponent(centerFontBold).setMinDigitsShown(2).setPosition(new PointF(0.5925110132158588f, 62/454.0f))
                    .build();

            // The hour component's builder argument follows the user's 24-hour setting. That
            // setting is read only here, when the decomposition is built.
            boolean is24Hours = DateFormat.is24HourFormat(context);
            NumberComponent hourOfDay = (NumberComponent) new NumberComponent.Builder((is24Hours) ? 4 : 3).setComponentId(53).setZOrder(2).setFontComponent(centerFont).setMinDigitsShown(2).setPosition(new PointF(90/454.0f, 90/454.0f))
                    .build(); // Hour (24 | 12)
            // Minutes share the hour's 90/454 height and its light font. The colon image spans x
            // 0.485 to 0.5, between the hour at 90/454 and the minute at 245/454.
            NumberComponent minuteOfHour = (NumberComponent) new NumberComponent.Builder(2).setComponentId(54).setZOrder(2).setFontComponent(centerFont).setMinDigitsShown(2).setPosition(new PointF(245/454.0f, 90/454.0f))
                    .build(); // Minutes


            // Each font component is registered together with the number components that refer to
            // it.
            watchFaceBuilder.addImageComponents(background, hourMinuteSeparator, brandLabel, dateMonthSeparator).addFontComponents(
                    daysFont, centerFontBold, centerFont).addNumberComponents(dayOfWeek, numberTop, numberLeft, hourOfDay, minuteOfHour);

            DashboardDigitalWatchFace watchFace = DashboardDigitalWatchFace.Companion.getInstance();
            // The outline and the overlay share one rectangle, and the overlay's z-order 3 puts it
            // over the outline at 2. With progress 0.5, the overlay is built at (int)(350*0.5) =
            // 175 reference pixels wide against the outline's 350. At progress 0 or below, the
            // overlay is skipped.
            if (watchFace.centerComplicationEnabled) {
                imageBuilder = ((ImageComponent.Builder) Strings.createImageBuilder(5)).setZOrder(2);
                ImageComponent centerRing = (ImageComponent) Strings.buildComponent(0.11453744493392071f, 0.51982378854625555f, 0.8854625550660793f, 0.5242290748898679f,
                        WatchFaceUtils.setImageFromBitmap(imageBuilder, createOutlineBitmap("#00A59B", 350)));
                watchFaceBuilder.addImageComponents(centerRing);

                if (emSymbolProgress > 0) {
                    imageBuilder = ((ImageComponent.Builder) Strings.createImageBuilder(6)).setZOrder(3);
                    ImageComponent currentProgress = (ImageComponent) Strings.buildComponent(0.11453744493392071f, 0.51982378854625555f, 0.8854625550660793f, 0.5242290748898679f,
                            WatchFaceUtils.setImageFromBitmap(imageBuilder, createOutlineBitmap("#ffffff", (int) (350 * emSymbolProgress))));
                    watchFaceBuilder.addImageComponents(currentProgress);
                }
            }

            WatchFaceDecomposition build = watchFaceBuilder.build();
            return build;
        }
    }
}
