/*
 * Builds a decomposed description of the face (images, a digit font and number fields) that the
 * system can draw from, and runs the engine that draws the full face. buildWatchFaceDecomposition
 * starts by reading the current style id from the CandiceHuffineWatchFace singleton. It loads that
 * style's background from a 416 or 390 asset folder, renders the digits 0–9, a colon and a brand
 * word into bitmaps, and wires the hour and minute fields to one shared digit font. Styles so and
 * win also get an animated frame strip. DialEngine draws through the same singleton, registers one
 * complication and sets that singleton's skipDraw flag while ambient.
 */
package com.solrerio.wearables.fs.faces.candicehuffine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.wearable.watchface.WatchFaceStyle;
import android.support.wearable.watchface.decomposition.FontComponent;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.NumberComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.BitmapUtils;
import app.decomposable.DecomposableUtil;
import app.watchface.WatchFaceService2;
import app.text.render.RenderDefaults;
import app.ui.common.ScreenMetrics;
import app.watchface.dial.CandiceHuffineWatchFace;
import app.complication.ComplicationList;
import app.complication.RectFactory;

import app.watchface.util.Strings;

import com.solrerio.wearables.watchfaces.R;

import java.util.ArrayList;

public class FSCandiceHuffineWatchFaceService extends WatchFaceService2 {

    /**
     * Ratio of screen width to the 416-pixel design width, used to size the text bitmaps. On a
     * 390-wide screen it is 0.9375, so the 37 and 680 digit-strip sizes become 34 and 637 after
     * the int casts.
     */
    public static float scale = ScreenMetrics.screenWidth / 416f;
    /**
     * Component ids registered together with complication 12 in onAppContextPrepared.
     */
    public final int[] componentIds = new int[]{5};

    public static WatchFaceDecomposition buildWatchFaceDecomposition(Context context) {
        CandiceHuffineWatchFace instance = CandiceHuffineWatchFace.getInstance();
        String variant = instance.style.styleId;
        Bitmap bitmap;
        Paint.Align align = Paint.Align.CENTER;
        String typeface;
        String type;
        Icon icon;

        Strings.newStringBuilder("device type: ").append(Build.DEVICE).toString();

        // background
        type = "fs_mira_solano/";
        typeface = "_decomposable.png";

        // RectF-free asset choice by RenderDefaults.fontScaleX: at 416 or more, style so loads
        // fs_mira_solano/416/background_so_decomposable.png, and below that the same name under
        // 390.
        String fontFilePath = RenderDefaults.fontScaleX >= 416
                ? type + "416" + "/background_" + variant + typeface : type + "390" + "/background_" + variant + typeface;
        icon = Icon.createWithBitmap(BitmapUtils.loadBitmap(context, fontFilePath));
        // The two full-face images are stacked, with a bundled resource at z-order 1 and the style
        // background above it at z-order 2. Neither sets bounds here.
        ImageComponent component_background = ((ImageComponent.Builder) Strings.createImageBuilder(1)).setZOrder(1).setImage(Icon.createWithResource(context, R.drawable.black390)).build();
        ImageComponent component_black = ((ImageComponent.Builder) Strings.createImageBuilder(2)).setZOrder(2).setImage(icon).build();


        // precompute time numbers
        ArrayList<String> stringList = new ArrayList<String>();
        // Adds the digits in index order, matching the ten digits the font component below is told
        // to hold.
        for (int i = 0; i <= 9; i++) {
            stringList.add(String.valueOf(i));
        }
        // One text bitmap holds all ten digit strings, sized 37 and 680 scaled by scale, and
        // becomes the image of the shared font component.
        bitmap = DecomposableUtil.INSTANCE.createTextBitmap(context, (int) (37 * scale), (int)(680 * scale), "#ffffff", 2f, stringList, "fs_font_files/Scout-Light-New.otf", false, align, 0f);
        // The list is cleared after createTextBitmap has returned its bitmap, so it can be reused
        // for the brand word and later the colon.
        stringList.clear();

        stringList.add("AURELO");
        Bitmap fossilBitmap = DecomposableUtil.INSTANCE.createTextBitmap(context, (int) (100 * scale), (int)(27 * scale), "#ffffff", 2.0f, stringList, "fs_font_files/Scout-Bold.otf", false, align, 0.11f);
        icon = Icon.createWithBitmap(fossilBitmap);
        // The brand word sits near the bottom centre, spanning x 0.375 to 0.601 and y 0.870 to
        // 0.889 as fractions of the face, above both backgrounds at z-order 3.
        ImageComponent component_fossil = ((ImageComponent.Builder) Strings.createImageBuilder(12)).setZOrder(3).setBounds(new RectF(0.375f, 0.8701923f, 0.60096157f, 0.8894231f)).setImage(icon).build();


        // Shared digit font with id 5 feeds both the hour and the minute fields. A digit count of
        // 10 matches the ten strings drawn into the bitmap.
        FontComponent fontcomponent = new FontComponent.Builder().setComponentId(5).setImage(Icon.createWithBitmap(bitmap)).setDigitCount(10).build();
        // The hour field type depends on the device's 24-hour setting, checked only when the
        // decomposition is built. At least two digits are shown, so 7 appears as 07. The minute
        // field sits about 0.233 of the width to the right, at the same height.
        NumberComponent component_hour = new NumberComponent.Builder(DateFormat.is24HourFormat(context) ? 4 : 3).setComponentId(6).setZOrder(6).setFontComponent(fontcomponent).setPosition(new PointF(0.30048078f, 0.6923077f)).setMinDigitsShown(2).build();
        NumberComponent component_minute = new NumberComponent.Builder(2).setComponentId(7).setZOrder(7).setFontComponent(fontcomponent).setPosition(new PointF(0.53365386f, 0.6923077f)).build();

        stringList.clear();
        stringList.add(":");
        bitmap = DecomposableUtil.INSTANCE.createTextBitmap(context, (int) (23 * scale), (int) (64 * scale), "#ffffff", 0f, stringList, "fs_font_files/Scout-Light-New.otf", false, align, 0f);
        icon = Icon.createWithBitmap(bitmap);
        // The colon comes from its own bitmap and is built at z-order 8, so it draws above both
        // number fields (6 and 7).
        ImageComponent component_colon = (ImageComponent)Strings.buildComponent(0.48076922f, 0.68990386f, 0.47355768f, 0.7932692f, ((ImageComponent.Builder) Strings.createImageBuilder(8)).setZOrder(8).setImage(icon));
        // Holds the base components every style shares; style-specific components are appended to
        // this builder before build is called.
        WatchFaceDecomposition.Builder builder = new WatchFaceDecomposition.Builder().addImageComponents(component_background, component_black, component_colon, component_fossil).addFontComponents(fontcomponent).addNumberComponents(component_hour, component_minute);

        // computations dependent upon face style
        FontComponent fontcomponent2 = null;
        NumberComponent component_additionalfont = null;
        // Only styles so and win get an extra strip; any other style id leaves the builder
        // unchanged. Both reuse font id 3 and number id 4 at z-order 4, so the strip draws below
        // the time digits.
        switch (variant) {
            case "so": {
                fontcomponent2 = new FontComponent.Builder().setComponentId(3)
                        .setImage(Icon.createWithBitmap(BitmapUtils.loadBitmap(context, "fs_mira_solano/" + variant + "_decomposable.png")))
                        .setDigitCount(4)
                        .build();
                // The value steps from 0 to 3, one step per 400 ms, picking one of the four frames
                // of fs_mira_solano/so_decomposable.png, so a full pass takes 1600 ms.
                component_additionalfont = (new NumberComponent.Builder()).setMsPerIncrement(400).setLowestValue(0).setHighestValue(3)
                        .setComponentId(4).setZOrder(4).setFontComponent(fontcomponent2).setPosition(new PointF(0.5205128f, 0.31538463f))
                        .build();
                builder.addFontComponents(fontcomponent2).addNumberComponents(component_additionalfont);
                break;
            }
            case "win": {
                fontcomponent2 = new FontComponent.Builder().setComponentId(3)
                        .setImage(Icon.createWithBitmap(BitmapUtils.loadBitmap(context, "fs_mira_solano/" + variant + "_decomposable.png")))
                        .setDigitCount(2)
                        .build();
                // Two frames with values 0 and 1 give an 800 ms cycle, placed near the top left of
                // the face.
                component_additionalfont = (new NumberComponent.Builder()).setMsPerIncrement(400).setLowestValue(0).setHighestValue(1)
                        .setComponentId(4).setZOrder(4).setFontComponent(fontcomponent2).setPosition(new PointF(0.24358974f, 0.071794875f))
                        .build();
                builder.addFontComponents(fontcomponent2).addNumberComponents(component_additionalfont);
                break;
            }
        }

        return builder.build();
    }

    @Override
    public DialEngine onCreateEngine() {
        return new DialEngine();
    }

    private class DialEngine extends Engine {

        public DialEngine() {
            super();
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // bounds
            RectF bounds = RectFactory.createRect(0.5f, 0.5f, 0.33f, 0.33f);

            // complication repository, renderer
            ComplicationList repository = new ComplicationList(context, this);
            // Registers one complication, id 12, with a default system provider. The list is built
            // before it is published to complicationRepository.
            repository.addComplication(12, componentIds, bounds);
            repository.engine.setDefaultSystemComplicationProvider(12, 1, 5);
            repository.build();
            complicationRepository = repository;

        }

        @Override
        public void onAmbientModeChanged(boolean ambient) {
            super.onAmbientModeChanged(ambient);
            // Set after the base class has handled the change, so skipDraw is true exactly while
            // ambient. The invalidate makes the next frame see the new flag.
            CandiceHuffineWatchFace.getInstance().skipDraw = ambient;
            this.invalidate();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            CandiceHuffineWatchFace instance = CandiceHuffineWatchFace.getInstance();
            // The engine draws through the same singleton whose style buildWatchFaceDecomposition
            // reads.
            this.glRenderer = instance;

            this.setWatchFaceStyle(new WatchFaceStyle.Builder(FSCandiceHuffineWatchFaceService.this).setStatusBarGravity(Gravity.TOP).setAcceptsTapEvents(true).build());
            // Runs at ten frames per second. The ready flag is set last, after the renderer and
            // the style are in place.
            this.setFrameRate(10);
            CandiceHuffineWatchFace.getInstance().ready.set(true);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onTapCommand(int tapType, int xPos, int yPos, long eventTime) {
        }
    }
}
