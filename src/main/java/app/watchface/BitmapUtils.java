/*
 * Static helpers for the watch face app: bitmap cropping, rounding, decoding, and PNG storage
 * under the private photoDir directory. It also covers unit and locale lookups, package checks,
 * store and watch face launch intents, and connectivity state. The methods share no state beyond
 * the constants. savePhoto and loadPhoto meet only through the directory name and the
 * name-plus-.png file they both build.
 */
package app.watchface;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import app.device.DeviceHelper;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class BitmapUtils {
  public static final String TAG = "B";
  /**
   * A 1x1 opaque black bitmap that loadBitmap returns when an asset cannot be opened.
   */
  public static final Bitmap PLACEHOLDER = Bitmap.createBitmap(new int[]{0xFF000000}, 0, 1, 1, 1, Bitmap.Config.RGB_565);
  public static int grayLevel = 130;
  /** Edge, in dp, of the square thumbnail that shared look images are shrunk to. */
  public static final float SIZE = 150f;

  /**
   * Crops the centred square from src and scales it to dpDimension density-independent pixels,
   * truncated to whole pixels. For example, a 400x300 source crops 300x300 starting at x 50, and
   * 150 dp at density 2 becomes 300x300.
   */
  public static Bitmap cropAndScaleSquare(Context context, Bitmap src, float dpDimension) {
    final Bitmap sizedBitmap;
    if (src.getWidth() >= src.getHeight()) {
      sizedBitmap = Bitmap.createBitmap(src, src.getWidth() / 2 - src.getHeight() / 2, 0, src.getHeight(), src.getHeight());
    } else {
      sizedBitmap = Bitmap.createBitmap(src, 0, src.getHeight() / 2 - src.getWidth() / 2, src.getWidth(), src.getWidth());
    }
    final float pixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpDimension, context.getResources().getDisplayMetrics());
    int px = (int) pixelSize;
    Bitmap result = Bitmap.createScaledBitmap(sizedBitmap, px, px, false);
    // The scale may hand back the same bitmap when no resize is needed, so the crop is recycled
    // only when it is a separate copy.
    if (sizedBitmap != result) {
      sizedBitmap.recycle();
    }
    return result;
  }

  /**
   * Compares the major.minor part of the installed fitness app's versionName with version, so
   * 2.45.3 becomes 2.45. A missing app counts as 0.0, which leaves the result to the China region
   * check alone.
   */
  public static boolean isFitnessAppAtLeast(Context context, float version) {
    float familiarVersionFitness = 0.0f;
    String packageName = "com.google.android.apps.fitness";
    PackageManager packageManager = context.getPackageManager();
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      String str = packageInfo.versionName;
      String[] versionArray = str.split("\\.");
      str = versionArray[0].concat(".").concat(versionArray[1]);
      familiarVersionFitness = Float.parseFloat(str);

    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return (familiarVersionFitness >= version) || DeviceHelper.getInstance().isChinaRegion(context);
  }

  public static void openWatchFace(Context context, String packageName, String watchFaceClass) {
    // The watch face is only set when this app is a system app
    boolean systemApp = false;
    try {
      // FLAG_SYSTEM set in this app's own ApplicationInfo marks a system app; any other app
      // returns before sending anything.
      systemApp = (0 != (context
          .getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).applicationInfo.flags &
          ApplicationInfo.FLAG_SYSTEM));
    } catch (PackageManager.NameNotFoundException e) {
      // treated as not a system app
    }

    if (!systemApp) {
      return;
    }

    Log.i(TAG, "Open watchface: " + watchFaceClass);

    String savedFaceServicePackage = "com.solrerio.wearables.savedfaceservice";
    // If the saved-face service is installed, it is asked through a service intent, started as a
    // foreground service from API 26. Otherwise a privileged broadcast carrying the component is
    // sent.
    if (isPackageInstalled(savedFaceServicePackage, context)) {
      Intent intent = new Intent("com.solrerio.wearables.savedfaceservice.SET_WATCH_FACE");
      intent.putExtra("extra_package_name", packageName);
      intent.putExtra("extra_class_name", watchFaceClass);
      intent.setPackage(savedFaceServicePackage);
      if (Build.VERSION.SDK_INT >= 26) {
        context.startForegroundService(intent);
      } else {
        context.startService(intent);
      }
    } else {
      final Intent intent = new Intent();
      intent.setAction("com.google.android.wearable.watchface.action.SET_WATCH_FACE_PRIVILEGED");
      intent.putExtra("watch_face_component", new ComponentName(packageName, watchFaceClass));
      context.sendBroadcast(intent);
    }
  }

  public static float fahrenheitToCelsius(float fahrenheit) {
    // Example: 212 gives 180 / 1.8 = 100.
    return (fahrenheit - 32) / 1.8f;
  }

  public static Bitmap loadBitmap(Context context, String fileName) {
    Bitmap bit;
    try {
      // Reads from the APK assets. decodeStream returns null for unreadable image data, while an
      // IOException yields PLACEHOLDER.
      InputStream is = context.getResources().getAssets().open(fileName);
      bit = BitmapFactory.decodeStream(is);
    } catch (IOException e) {
      bit = PLACEHOLDER;
    }
    return bit;
  }

  public static Bitmap decodeBitmap(byte[] data) {
    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    return bitmap;
  }


  public static Drawable decodeDrawable(Context context, byte[] data) {
    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    return new BitmapDrawable(context.getResources(), bitmap);
  }

  public enum MeasurementSystem {
    IMPERIAL, METRIC
  }

  /**
   * Only the country codes US, LR and MM map to imperial; any other code, including an empty one,
   * gives metric.
   */
  public static MeasurementSystem getMeasurementSystem(Locale locale) {
    final String country = locale.getCountry();
    final MeasurementSystem system;
    switch (country) {
      case "US":
      case "LR":
      case "MM":
        system = MeasurementSystem.IMPERIAL;
        break;
      default:
        system = MeasurementSystem.METRIC;
    }
    return system;
  }

  public static String getAppVersionName(Context context) {
    String version = null;
    try {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      // Strips letters and hyphens, so 1.2.3-beta becomes 1.2.3; null is returned when the package
      // lookup fails.
      version = pInfo.versionName.replaceAll("[a-zA-Z]|-", "");

    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, e.getMessage());
    }
    return version;
  }

  /**
   * Writes the bitmap as photoDir/name.png and returns the directory path, not the file path;
   * loadPhoto reads the same file by name. PNG is lossless, so the quality 100 has no effect.
   */
  public static String savePhoto(Context context, String name, Bitmap shareBitmap) {
    final ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
    final File directory = cw.getDir("photoDir", Context.MODE_PRIVATE);
    File photoFile = new File(directory, name + ".png");
    FileOutputStream fos = null;
    try {
      photoFile.getParentFile().mkdirs();
      fos = new FileOutputStream(photoFile);
      shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
    } catch (Exception e) {
      Log.e(TAG, "Unable to save photo", e);
    } finally {
      try {
        // If the stream was never opened, fos is null, and the resulting exception is caught and
        // logged here.
        fos.close();
      } catch (Exception e) {
        Log.e(TAG, "Error closing stream", e);
      }
    }

    return directory.getAbsolutePath();
  }

  /**
   * Returns null when photoDir/name.png does not exist, and decodeStream also yields null for
   * undecodable data.
   */
  public static Bitmap loadPhoto(Context context, String name) {
    ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
    File directory = cw.getDir("photoDir", Context.MODE_PRIVATE);
    File photoFile = new File(directory, name + ".png");
    Bitmap bitmap = null;
    try {
      bitmap = BitmapFactory.decodeStream(new FileInputStream(photoFile));
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  /**
   * Keeps digits, dots and commas only, and returns a string, not a number. For example, 12,5 km
   * gives 12,5, and empty input or input with none of these characters gives 0.
   */
  public static String extractDecimal(String s) {
    if (TextUtils.isEmpty(s)) {
      return "0";
    }
    String number = s.replaceAll("[^0-9.,]+", "");
    if (number.length() <= 0) {
      return "0";
    }
    return number;
  }

  /**
   * Keeps digits only, so v1.2-3 gives 123; empty or digit-free input gives 0.
   */
  public static String extractDigits(String s) {
    if (TextUtils.isEmpty(s)) {
      return "0";
    }
    String number = s.replaceAll("\\D+", "");
    if (number.length() <= 0) {
      return "0";
    }
    return number;
  }

  /**
   * A null bitmap yields an empty array rather than an exception.
   */
  public static byte[] toPngBytes(Bitmap bitmap) {
    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    if (bitmap != null) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
    }
    return byteArrayOutputStream.toByteArray();
  }

  public static boolean isPackageInstalled(String packagename, Context context) {
    final PackageManager pm = context.getPackageManager();
    try {
      pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    return true;
  }

  public static void openStore(Context context) {
    if (context == null) {
      return;
    }
    String appPackageName = context.getPackageName();
    String prefix = "market://details?id=";
    // Tries the market URI first; if no activity handles it, the same package is opened on the
    // Play Store web page.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefix + appPackageName));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException anfe) {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  public static float celsiusToFahrenheit(float celsius) {
    return celsius * 1.8f + 32;
  }

  public static boolean isNetworkConnected(Context context) {
    ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }

  /**
   * Returns an ARGB_8888 copy showing only the bitmap's pixels inside a circle centred on the
   * image, with a radius of half its width; everything outside stays transparent. For a 100x60
   * bitmap the circle is centred at (50, 30) with radius 50, so only the left and right ends are
   * rounded.
   */
  public static Bitmap makeCircular(Bitmap bitmap) {
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
        bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);

    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(0xFF424242);
    canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
        bitmap.getWidth() / 2, paint);
    // SRC_IN keeps the source pixels only where the circle was painted, so only the paint's opaque
    // alpha matters, not its grey colour.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return output;
  }

}
