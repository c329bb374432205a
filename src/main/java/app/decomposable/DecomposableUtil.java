/*
 * Static helpers that turn asset images, drawable resources and lines of text into Bitmaps or
 * Icons for the current device. Image sizes are multiplied by the device screen width over a
 * reference size (416 by default), so an image 416 pixels wide comes out as wide as the screen.
 * The $default methods take a bit mask and put default values in for the parameters whose bits are
 * set, then call the matching full method.
 */
package app.decomposable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.text.TextPaint;
import android.util.Log;

import app.watchface.BitmapUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;

public final class DecomposableUtil {
    public static final KProperty[] properties;
    public static final DecomposableUtil INSTANCE;
    /**
     * Built on first read by the initializer FontKey.NUMBER and then kept by the Lazy;
     * getDECOMPOSABLE_NUMBER casts the result to ArrayList.
     */
    public static final Lazy numberChars;
    /**
     * Public and not final, so any caller can change what getDefaultColor returns.
     */
    public static String defaultColor;

    static {
        defaultColor = "#ffffff";
        KProperty[] propertyArray = new KProperty[3];
        PropertyReference1Impl numberReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DecomposableUtil.class), "DECOMPOSABLE_NUMBER", "getDECOMPOSABLE_NUMBER()Ljava/util/ArrayList;");
        Reflection.property1(numberReference);
        propertyArray[0] = numberReference;
        PropertyReference1Impl colonReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DecomposableUtil.class), "DECOMPOSABLE_COLON", "getDECOMPOSABLE_COLON()Ljava/util/ArrayList;");
        Reflection.property1(colonReference);
        propertyArray[1] = colonReference;
        PropertyReference1Impl amPmReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DecomposableUtil.class), "DECOMPOSABLE_AM_PM", "getDECOMPOSABLE_AM_PM()Ljava/util/ArrayList;");
        Reflection.property1(amPmReference);
        propertyArray[2] = amPmReference;
        properties = propertyArray;
        INSTANCE = new DecomposableUtil();
        numberChars = LazyKt.lazy(FontKey.NUMBER);
        LazyKt.lazy(FontKey.COLON);
        LazyKt.lazy(FontKey.AM_PM);
        defaultColor = "#ffffff";
    }

    /**
     * Bit 4 of the mask picks 416 as the reference size instead of f2; width, height and snap step
     * are always passed as 0, so the bitmap's own size is scaled with no snapping.
     */
    public static Icon createIcon$default(DecomposableUtil decomposableUtil, Context context, String str, float f2, int i) {
        float screenSize = (i & 4) != 0 ? 416.0f : f2;
        return decomposableUtil.createScaledIcon(context, str, 0, 0, screenSize, 0);
    }

    /**
     * Mask bits 128, 256 and 512 replace the stroke flag, alignment and letter spacing with false,
     * CENTER and 0; the other arguments pass through unchanged.
     */
    public static Bitmap createTextBitmap$default(DecomposableUtil decomposableUtil, Context context, int i, int i2, String str, float f2, ArrayList arrayList, String str2, boolean z, Paint.Align align, float f3, int i3) {
        boolean z2 = (i3 & 128) != 0 ? false : z;
        Paint.Align align2 = (i3 & 256) != 0 ? Paint.Align.CENTER : align;
        return decomposableUtil.createTextBitmap(context, i, i2, str, f2, arrayList, str2, z2, align2, (i3 & 512) != 0 ? 0.0f : f3);
    }

    public static Icon createIconFromResource$default(DecomposableUtil decomposableUtil, Context context, int i, int i2, int i3) {
        // Mask bit 4 replaces the reference size i2 with 416.
        return decomposableUtil.createIconFromResource(context, i, (i3 & 4) != 0 ? 416 : i2);
    }

    /**
     * Mask bits 4, 8, 16 and 32 replace width, height, reference size and snap step with 0, 0, 416
     * and 0.
     */
    public static Icon createScaledIcon$default(DecomposableUtil decomposableUtil, Context context, String str, int i, int i2, float f2, int i3, int i4) {
        return decomposableUtil.createScaledIcon(context, str, (i4 & 4) != 0 ? 0 : i, (i4 & 8) != 0 ? 0 : i2, (i4 & 16) != 0 ? 416.0f : f2, (i4 & 32) != 0 ? 0 : i3);
    }

    /**
     * A width or height of 0 or less means the loaded bitmap's own size is used; i3 above 0 snaps
     * both scaled sizes down to a multiple of i3, and a scaled size that is not positive returns
     * null.
     */
    public final Icon createScaledIcon(Context context, String filePath, int i, int i2, float f2, int i3) {
        Bitmap loadBitmap = BitmapUtils.loadBitmap(context, filePath);
        int width = i <= 0 ? loadBitmap.getWidth() : i;
        int height = i2 <= 0 ? loadBitmap.getHeight() : i2;
        int systemWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Example: a 100-pixel-wide image on a 454-pixel screen with reference 416 gives
        // 100*454/416 ≈ 109.1; with i3 = 10 the snap gives floor(10.91)*10 = 100.
        float f3 = (width * systemWidth) / f2;
        float f4 = (systemWidth * height) / f2;
        if (i3 > 0) {
            f3 = ((int) Math.floor(f3 / i3)) * (float) i3;
            f4 = ((int) Math.floor(f4 / i3)) * (float) i3;
        }
        Log.i("DecomposableUtil", "createIconFromBitmap originW=" + width + " originH=" + height + " destW=" + (float) Math.floor(f3) + " destH=" + (float) Math.floor(f4) + " count=" + i3);
        if (!(f3 <= 0) && !(f4 <= 0)) {
            return Icon.createWithBitmap(Bitmap.createScaledBitmap(loadBitmap, (int) Math.floor(f3), (int) Math.floor(f4), false));
        }
        return null;
    }

    /**
     * Draws each entry of listChar as one line, top to bottom, in a bitmap i wide; f2 is the gap
     * between lines, z picks outline over fill and f3 is letter spacing. The typeface is loaded
     * from pathFont on every call.
     */
    public final Bitmap createTextBitmap(Context context, int i, int i2, String colorText, float f2, ArrayList<String> listChar, String pathFont, boolean z, Paint.Align align, float f3) {
        int size = listChar.size();
        // bitmap height rounded down to a multiple of the line count
        int floor = ((int) Math.floor(i2 / (float) size)) * size;
        // Each line gets an equal share of the height less one gap; example: i2 = 100, three lines
        // and f2 = 3 give a height of 99 and a text size of (99 - 9) / 3 = 30. An empty list gives
        // a height of 0, which Bitmap.createBitmap rejects.
        float textSize = (floor - (size * f2)) / size;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextAlign(align);
        textPaint.setAntiAlias(false);
        textPaint.setColor(Color.parseColor(colorText));
        textPaint.setSubpixelText(false);
        textPaint.setTextSize(textSize);
        textPaint.setShader(null);
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), pathFont));
        textPaint.setStyle(z ? Paint.Style.STROKE : Paint.Style.FILL);
        textPaint.setLetterSpacing(f3);
        Bitmap createBitmap = Bitmap.createBitmap(i, floor, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        int i3 = 0;
        // Baselines fall at the line number (from 1) times the text size plus one gap per earlier
        // line; with the numbers above they are 30, 63 and 96.
        for (int i4 = 1; i3 < size; i4++) {
            switch (align) {
                case LEFT:
                    canvas.drawText(listChar.get(i3), 0.0f, (i4 * textSize) + (f2 * i3), textPaint);
                    break;
                case CENTER:
                    canvas.drawText(listChar.get(i3), canvas.getWidth() / 2.0f, (i4 * textSize) + (f2 * i3), textPaint);
                    break;
                default:
                    canvas.drawText(listChar.get(i3), canvas.getWidth(), (i4 * textSize) + (f2 * i3), textPaint);
                    break;
            }
            i3++;
        }
        return createBitmap;
    }

    /**
     * Scales a drawable resource by screen width over i2 using integer arithmetic; example: a
     * 208-pixel-wide image, a 454-pixel screen and i2 = 416 give 208*454/416 = 227 pixels.
     */
    public final Icon createIconFromResource(Context context, int i, int i2) {
        Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), i);
        int systemWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        Log.i("DecomposableUtil", "createIconWithResource screenSize=" + systemWidth + " originW=" + originalBitmap.getWidth());
        return Icon.createWithBitmap(Bitmap.createScaledBitmap(originalBitmap, (originalBitmap.getWidth() * systemWidth) / i2, (originalBitmap.getHeight() * systemWidth) / i2, false));
    }

    public final Bitmap createBlankBitmap(int i) {
        Bitmap bitmap = Bitmap.createBitmap(i, i, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(-16777216);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(0, 0, i, i), paint);
        return bitmap;
    }

    public final ArrayList<String> getDECOMPOSABLE_NUMBER() {
        Lazy lazy = numberChars;
        KProperty property = properties[0];
        return (ArrayList) lazy.getValue();
    }

    public final String getDefaultColor() {
        return defaultColor;
    }
}
