/*
 * Static helpers for the complication layer. It builds rectangles from a centre and size in unit
 * coordinates, maps that unit range to a -2..2 clip range, and sizes texture models. It also
 * processes bitmaps (grayscale, circle mask, square crop, scaling, drawable conversion, brightness
 * test) and formats numbers compactly. The rest return the ComponentNames of default complication
 * providers, several chosen by the device helper's region check. scaledWidth and scaledHeight pass
 * their result through one shared static array.
 */
package app.complication;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import app.di.root.WatchFaceUtils;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Texture;
import app.device.DeviceHelper;

import com.solrerio.common.complication.provider.CaloriesProviderService;
import com.solrerio.common.complication.provider.DistanceProviderService;
import com.solrerio.common.complication.provider.HeartPointsProviderService;

import java.text.DecimalFormat;

public final class RectFactory {

    /**
     * Shared output buffer for scaledWidth and scaledHeight, so those calls must come from one
     * thread at a time.
     */
    public final static float[] SCRATCH = new float[]{0.0f, 0.0f};

    /**
     * The longer texture side becomes 4 * radius and the other keeps the aspect ratio. Example: a
     * 200x100 texture with radius 0.1 gives width 0.4 and height 0.2. Only the first mesh of the
     * first part is measured, and a null model gives 0 by 0.
     */
    public static void computeSize(float[] outSize, Model model, float radius) {
        float finalHeight;
        float finalWidth;
        if (model != null) {
            Texture texture = model.getPart(0).getMesh(0).textureSet.texture;
            float textWidth = (float) texture.width;
            float textHeight = (float) texture.height;
            if (textWidth >= textHeight) {
                finalWidth = 2 * 2 * radius;
                finalHeight = finalWidth * textHeight / textWidth;
            } else {
                finalHeight = 2 * 2 * radius;
                finalWidth = finalHeight * textWidth / textHeight;
            }
        } else {
            finalWidth = 0.0f;
            finalHeight = 0.0f;
        }

        outSize[0] = finalWidth;
        outSize[1] = finalHeight;
    }

    public static float scaledWidth(Model model, float radius) {
        computeSize(SCRATCH, model, radius);
        return SCRATCH[0];
    }

    public static float scaledHeight(Model model, float radius) {
        computeSize(SCRATCH, model, radius);
        return SCRATCH[1];
    }

    public static ComponentName getStepComponent(Context context) {
        // When the region check passes, a step service from another package is returned; otherwise
        // the fitness app's step goal service is.
        if (DeviceHelper.getInstance().isChinaRegion(context)) {
            return new ComponentName("com.mobvoi.wear.health.aw", "com.mobvoi.ticwear.health.bg.complication.StepComplicationService");
        } else {
            return new ComponentName("com.google.android.apps.fitness", "com.google.android.wearable.fitness.complications.GoalProviderStepCountService");
        }

    }

    public static ComponentName getHeartPointsComponent(boolean useFossilHeartPointsComplication, Context context) {
        // True selects this app's own HeartPointsProviderService; false selects the fitness app's
        // heart points service.
        if (useFossilHeartPointsComplication) {
            return new ComponentName(context, HeartPointsProviderService.class);
        } else {
            return new ComponentName("com.google.android.apps.fitness", "com.google.android.wearable.fitness.complications.GoalProviderHeartPointsService");
        }

    }

    public static ComponentName getMoveMinutesComponent() {
        return new ComponentName("com.google.android.apps.fitness", "com.google.android.wearable.fitness.complications.GoalProviderMoveMinutesService");
    }

    public static ComponentName getPhoneComponent() {
        return new ComponentName("com.solrerio.phone", "com.solrerio.phone.complications.PhoneStateProviderService");
    }

    public static ComponentName getVoiceSearchComponent() {
        return new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.binaries.clockwork.complications.VoiceSearchComplicationService");
    }

    public static float toClipY(float y) {
        // The input range 0..1 maps onto 2..-2, the reverse of toClipX's -2..2, so the vertical
        // axis is flipped.
        return WatchFaceUtils.mapRange(y, 0.0f, 1.0f, 2.0f, -2.0f);
    }

    public static float toClipX(float x) {
        return WatchFaceUtils.mapRange(x, 0.0f, 1.0f, -2.0f, 2.0f);
    }

    /**
     * Example: createRect(0.5f, 0.5f, 1f, 1f) yields left 0, top 0, right 1, bottom 1.
     */
    public static RectF createRect(float x, float y, float width, float height) {
        RectF rect = new RectF();
        setRect(rect, x, y, width, height);
        return rect;
    }

    public static void setRect(RectF rect, float x, float y, float width, float height) {
        // A null rect is ignored rather than thrown on.
        if (rect == null) {
            return;
        }
        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;
        rect.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
    }

    public static Model iconToModel(Icon icon, Context context) {
        // A null icon gives a null model; otherwise the drawable is loaded on the calling thread
        // and converted to a bitmap first.
        if (icon == null) {
            return null;
        }
        Drawable drawable = icon.loadDrawable(context);
        return ModelFactory.createFromBitmap(drawableToBitmap(drawable));
    }

    public static ComponentName getDistanceComponent(Context context) {
        // The region check picks another package's distance service; otherwise this app's
        // DistanceProviderService is used.
        if (DeviceHelper.getInstance().isChinaRegion(context)) {
            return new ComponentName("com.mobvoi.wear.health.aw", "com.mobvoi.ticwear.health.bg.complication.DistanceComplicationService");
        }
        return new ComponentName(context, DistanceProviderService.class);
    }

    public static ComponentName getCaloriesComponent(Context context) {
        // Same region split as getDistanceComponent, falling back to this app's
        // CaloriesProviderService.
        if (DeviceHelper.getInstance().isChinaRegion(context)) {
            return new ComponentName("com.mobvoi.wear.health.aw", "com.mobvoi.ticwear.health.bg.complication.CalorieComplicationService");
        }
        return new ComponentName(context, CaloriesProviderService.class);
    }

    public static ComponentName getMetricComponent(Context context) {
        // In the checked region this returns the same step service as getStepComponent.
        if (DeviceHelper.getInstance().isChinaRegion(context)) {
            return new ComponentName("com.mobvoi.wear.health.aw", "com.mobvoi.ticwear.health.bg.complication.StepComplicationService");
        }
        return new ComponentName("com.google.android.apps.fitness", "com.google.android.wearable.fitness.complications.MetricProviderService");
    }

    public static ComponentName weatherComponent(Context context) {
        if (DeviceHelper.getInstance().isChinaRegion(context)) {
            return new ComponentName("com.amberweather.watch", "com.amberweather.watch.complication.TempComplicationProviderService");
        }
        return new ComponentName("com.google.android.wearable.app", "com.google.android.clockwork.home.weather.WeatherProviderService");
    }

    /**
     * Draws the original through a colour matrix with saturation 0 into a new ARGB_8888 bitmap of
     * the same size, leaving the original unchanged.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width = bmpOriginal.getWidth();
        int height = bmpOriginal.getHeight();
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0.0f, 0.0f, paint);
        return bmpGrayscale;
    }

    public static boolean isDarkAverage(Bitmap bitmap) {
        long blue = 0;
        long green = 0;
        long red = 0;
        // A bitmap with zero pixels makes the long divisions below throw ArithmeticException.
        long totalPixels = bitmap.getWidth() * bitmap.getHeight();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int color = bitmap.getPixel(x, y);
                // Alpha is ignored, so fully transparent pixels still add their colour channels to
                // the sums.
                red += (long) Color.red(color);
                green += (long) Color.green(color);
                blue += (long) Color.blue(color);
            }
        }
        // integer averages per channel, normalized to 0..1
        float[] complicationColor = new float[]{(((float) (red / totalPixels)) / 255.0f), (((float) (green / totalPixels)) / 255.0f), (((float) (blue / totalPixels)) / 255.0f), 1.0f};
        return WatchFaceUtils.isDarkColor(complicationColor);
    }

    /**
     * A filled circle is drawn first, and SRC_IN then keeps the bitmap's pixels only where that
     * circle has coverage. The radius is half the width, so on a tall bitmap the circle fits the
     * width.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawCircle((float) (bitmap.getWidth() / 2), (float) (bitmap.getHeight() / 2), (float) (bitmap.getWidth() / 2), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, src, paint);
        return output;
    }

    /**
     * Centre crop to the shorter side: a 300x200 image starts at x = 150 - 100 = 50 and yields
     * 200x200.
     */
    public static Bitmap squareCrop(Bitmap img) {
        if (img.getWidth() >= img.getHeight()) {
            return Bitmap.createBitmap(img, (img.getWidth() / 2) - (img.getHeight() / 2), 0, img.getHeight(), img.getHeight());
        } else {
            return Bitmap.createBitmap(img, 0, (img.getHeight() / 2) - (img.getWidth() / 2), img.getWidth(), img.getWidth());
        }
    }

    /**
     * The shorter side becomes minDimen: 400x200 with minDimen 100 gives scale 0.5 and a 200x100
     * result, with sizes truncated by the int casts.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int minDimen) {
        float scale = ((float) minDimen) / ((float) Math.min(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) * scale), (int) (((float) bitmap.getHeight()) * scale), true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that already holds a bitmap returns that bitmap directly, with no
        // drawing.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // A null drawable or one without a positive intrinsic size falls back to a 1x1 bitmap; for
        // null nothing is drawn, so it stays transparent.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        if (drawable != null) {
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Example: 1234567 gives index 6 and shiftBy 2, so 1.234567 formats as "1.23" plus 'M'; 1500
     * gives "1.5k". Values below 1000 and zero use plain "0.##", since log10(0) is negative
     * infinity and the int cast keeps index below 3. Values of 10^21 or more run past the suffix
     * table and also fall back. Negative values go through String.valueOf, and a null value fails
     * on unboxing.
     */
    public static String formatCompact(Double value) {
        if (value >= 0.0d) {
            char[] suffixes = new char[]{' ', 'k', 'M', 'B', 'T', 'P', 'E'};
            int index = (int) Math.floor(Math.log10(value));
            int shiftBy = index / 3;
            if (index < 3 || shiftBy >= suffixes.length) {
                return new DecimalFormat("0.##").format(value);
            }
            return new DecimalFormat("##.##").format(value / Math.pow(10.0d, (double) (shiftBy * 3))) + suffixes[shiftBy];
        }
        return String.valueOf(value);
    }
}
