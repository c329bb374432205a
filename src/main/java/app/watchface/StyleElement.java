/*
 * Holds one style entry keyed by styleId: flags, three ints, an image path, two gradients, a blend
 * mode and a table of RGBA float rows, and builds a Drawable from them. With no imagePath,
 * createDrawable tints a dial drawable with the colorIndex row. Otherwise it tries an app-private
 * file, flipped vertically, then an asset of that path, and tints with row 0 when tinted is set.
 * writeToParcel and the Parcel constructor must handle the fields in the same order; StyleCreator
 * calls that constructor. equals and hashCode use styleId only.
 */
package app.watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Array;

import app.watchface.util.Strings;
import app.text.render.Colors;
import app.model.Gradient;
import app.di.root.WatchFaceUtils;

public class StyleElement implements Parcelable {
  public String label;
  public boolean enabled;
  public int primaryInt;
  public int secondaryInt;
  public int tertiaryInt;
  /**
   * equals and hashCode call methods on this field, so it must not be null. Both constructors
   * overwrite the "" default.
   */
  public String styleId = "";
  public String styleName;
  public boolean tinted;
  public String imagePath;
  public Gradient lightColor;
  public Gradient darkColor;
  /**
   * This field is parcelled by its name and read back with valueOf, so renaming a constant breaks
   * parcels written with the old name, while reordering the constants does not.
   */
  public BlendMode blendMode;
  /**
   * Each row is one RGBA colour of four floats. Row 0 is the primary colour used for tinting, and
   * colorIndex picks the row used by the colour-only drawable. Both constructors start with 4 rows
   * of zeros, and the Parcel constructor then resizes the table to the row count that was written.
   */
  public float[][] colorRgba;
  public int colorIndex;
  /**
   * Android's Parcelable mechanism looks up a static field with this exact name.
   */
  public static final Parcelable.Creator<StyleElement> CREATOR = new StyleCreator();

  public enum BlendMode {
    Default,
    ColorBlend,
    ColorBlendAndColorBlendAndColorBlend,
    ColorBlendAndHardLightBlend,
    ColorBlendAndHardLightBlendAndMultiplyBlend,
    ColorBlendAndHardLightBlendAndOverlayBlend,
    ColorBlendAndMultiplyBlend,
    ColorBlendAndOverlayBlendAndMultiplyBlend,
    NormalBlendAndHardLightBlendAndColorBlendAndColorBlendProgram,
    ColorBurnBlend,
    ColorBurnBlendAndMultiplyBlend,
    ColorBurnBlendAndMultiplyBlendAndColorBlend,
    ColorBlendAndMultiplyBlendAndColorBlendAndMultiplyBlend,
    ColorBurnBlendAndMultiplyBlendAndOverlayBlend,
    DifferenceBlend,
    DifferenceBlendAndMultiplyBlend,
    DifferenceBlendAndOverlayBlend,
    DarkenBlend,
    HardLightBlend,
    MultiplyBlend,
    MultiplyBlendAndColorBlend,
    MultiplyBlendAndOverlayBlend,
    MultiplyBlendAndSoftLightBlendAndOverlayBlendAndSoftLightBlendAndColorBurnBlend,
    NormalBlend,
    NormalBlendAndColorBlend,
    NormalBlendAndColorBlendAndMultiplyBlend,
    NormalBlendAndColorBlendAndSoftLightBlend,
    NormalBlendAndMultiplyBlend,
    OverlayBlend,
    OverlayBlendAndColorBlendAndMultiplyBlend,
    OverlayBlendAndDifferenceBlend,
    OverlayBlendAndLightenBlend,
    OverlayBlendAndMultiplyBlend,
    OverlayBlendAndMultiplyBlendAndColorBlend,
    OverlayBlendAndMultiplyBlendAndColorBurnBlend,
    OverlayBlendAndMultiplyBlendAndMultiplyBlendAndColorBlend,
    OverlayBlendAndOverlayBlendAndSoftLightBlendAndColorBlendAndMultiplyBlend,
    OverlayBlendAndSoftLightBlendAndColorBlendAndSoftLightBlendAndMultiplyBlend,
    SoftLightBlend,
    SoftLightBlendAndColorBlendAndMultiplyBlend,
    SoftLightBlendAndMultiplyBlend,
    SoftLightBlendAndSoftLightBlendAndOverlayBlendAndMultiplyBlend
  }

  public enum ColorTheme {
    DEFAULT,
    DARK,
    LIGHT
  }

  /**
   * All four rows start as {0,0,0,0}, not null, so getColorRgba(0) on a fresh element returns
   * zeros rather than Colors.WHITE.
   */
  public StyleElement(String str) {
    this.colorRgba = (float[][]) Array.newInstance(float.class, 4, 4);
    this.primaryInt = 0;
    this.secondaryInt = 0;
    this.tertiaryInt = 0;
    this.enabled = true;
    this.tinted = false;
    this.label = null;
    this.imagePath = null;
    this.lightColor = null;
    this.darkColor = null;
    this.blendMode = BlendMode.Default;
    this.styleId = str;
  }

  /**
   * Defaults are assigned first and then overwritten field by field, in exactly the order
   * writeToParcel wrote them.
   */
  public StyleElement(Parcel parcel) {
    this.colorRgba = (float[][]) Array.newInstance(float.class, 4, 4);
    this.primaryInt = 0;
    this.secondaryInt = 0;
    this.tertiaryInt = 0;
    this.enabled = true;
    this.tinted = false;
    this.label = null;
    this.imagePath = null;
    this.lightColor = null;
    this.darkColor = null;
    this.blendMode = BlendMode.Default;
    this.styleId = parcel.readString();
    this.styleName = parcel.readString();
    this.enabled = parcel.readByte() != 0;
    this.primaryInt = parcel.readInt();
    this.secondaryInt = parcel.readInt();
    this.tertiaryInt = parcel.readInt();
    this.tinted = parcel.readByte() != 0;
    this.colorIndex = parcel.readInt();
    this.label = parcel.readString();
    this.imagePath = parcel.readString();
    this.lightColor = (Gradient) parcel.readValue(Gradient.class.getClassLoader());
    this.darkColor = (Gradient) parcel.readValue(Gradient.class.getClassLoader());
    // valueOf throws IllegalArgumentException when the stored name matches no BlendMode constant.
    this.blendMode = BlendMode.valueOf(parcel.readString());
    int readInt = parcel.readInt();
    // The table is sized from the written count, and each row is then replaced by
    // createFloatArray, so row lengths follow what was written. For example, if 2 rows were
    // written, getColorRgba(3) later returns Colors.WHITE.
    this.colorRgba = (float[][]) Array.newInstance(float.class, readInt, 4);
    for (int i = 0; i < readInt; i++) {
      this.colorRgba[i] = parcel.createFloatArray();
    }
  }

  /**
   * Copies four components into an existing row and returns this for chaining. An index at or past
   * the end is logged and ignored. A null array is ignored silently, and an array whose length is
   * not 4 is logged and ignored. A negative index throws ArrayIndexOutOfBoundsException.
   */
  public StyleElement setColorRgba(int i, float[] fArr) {
    float[][] fArr2 = this.colorRgba;
    if (i >= fArr2.length) {
      StringBuilder message =
          Strings.buildStringWithInt("Color RGBA index", i, " is greater than the length of the array ");
      message.append(this.colorRgba.length);
      Log.e("Style Element", message.toString());
      return this;
    }
    if (fArr == null || fArr.length != 4) {
      if (fArr != null) {
        StringBuilder message2 = Strings.newStringBuilder("ColorRGBA float passed is not RGBA LENGTH: ");
        message2.append(fArr.length);
        Log.e("Style Element", message2.toString());
      }
      return this;
    }
    // Values are copied instead of storing the caller's array, so later changes to fArr do not
    // reach this element.
    float[] fArr3 = fArr2[i];
    fArr3[0] = fArr[0];
    fArr3[1] = fArr[1];
    fArr3[2] = fArr[2];
    fArr3[3] = fArr[3];
    return this;
  }

  public StyleElement setTheme(ColorTheme colorTheme) {
    return this;
  }

  /**
   * mutate() gives this drawable its own state, so setting a tint on it does not change other
   * drawables made from the same resource. In MULTIPLY mode each pixel is scaled by the packed
   * tint from WatchFaceUtils.packRgb. A null array or one whose length is not 4 leaves the
   * drawable untinted.
   */
  public static Drawable createColorDrawable(Context context, float[] fArr) {
    Drawable constantState =
        context
            .getDrawable(ColorIds.dial_color_white)
            .getConstantState()
            .newDrawable()
            .mutate();
    if (constantState != null && fArr != null && fArr.length == 4) {
      constantState.setTintMode(PorterDuff.Mode.MULTIPLY);
      constantState.setTint(WatchFaceUtils.packRgb(fArr));
    }
    return constantState;
  }

  public Drawable createDrawable(Context context) {
    String str = this.imagePath;
    if (str == null || str.equals("")) {
      // A null or empty path falls back to a plain colour. An out-of-range colorIndex yields the
      // Colors.WHITE tint.
      return createColorDrawable(context, getColorRgba(this.colorIndex));
    }
    Drawable drawable = null;
    try {
      // Paths without "//" are tried as app-private files first (flipped vertically),
      // anything else falls back to the assets.
      Bitmap bitmap = null;
      if (!this.imagePath.contains("//")) {
        FileInputStream openFileInput = null;
        try {
          // openFileInput throws IllegalArgumentException for names that contain a path separator,
          // so a path like "a/b.png" is caught here and goes on to the asset lookup.
          openFileInput = context.openFileInput(this.imagePath);
        } catch (IllegalArgumentException | FileNotFoundException unused) {
        }
        if (openFileInput != null) {
          Matrix matrix = new Matrix();
          // Scaling y by -1 mirrors the image top to bottom. createBitmap then applies that
          // matrix, with filtering, to produce a new bitmap.
          matrix.postScale(1.0f, -1.0f);
          Bitmap decodeStream = BitmapFactory.decodeStream(openFileInput);
          if (decodeStream != null) {
            bitmap =
                Bitmap.createBitmap(
                    decodeStream,
                    0,
                    0,
                    decodeStream.getWidth(),
                    decodeStream.getHeight(),
                    matrix,
                    true);
            // The decoded source is released once the flipped copy exists, and only the copy is
            // kept.
            decodeStream.recycle();
          }
        }
      }
      if (bitmap != null) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable = bitmapDrawable;
        if (this.tinted) {
          bitmapDrawable.setTintMode(PorterDuff.Mode.MULTIPLY);
          // File images are tinted with row 0, not the colorIndex row that the colour-only path
          // uses.
          drawable.setTint(WatchFaceUtils.packRgb(getPrimaryRgba()));
        }
      } else {
        // Reached when the path contains "//", when the file could not be opened, or when it could
        // not be decoded. An IOException from assets.open is caught below, leaving the result
        // null.
        drawable =
            Drawable.createFromResourceStream(
                context.getResources(), null, context.getAssets().open(this.imagePath), null);
        if (this.tinted) {
          drawable.setTintMode(PorterDuff.Mode.MULTIPLY);
          drawable.setTint(WatchFaceUtils.packRgb(getPrimaryRgba()));
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Callers may receive null when neither the file nor the asset could be loaded.
    return drawable;
  }

  @Override
  public boolean equals(Object obj) {
    // Two elements are equal when their styleIds match, whatever their colours or image, which
    // keeps this consistent with hashCode.
    return obj != null
        && (obj instanceof StyleElement)
        && this.styleId.equals(((StyleElement) obj).styleId);
  }

  /**
   * Returns the live row, so writing into the returned array changes this element. An index past
   * the end is logged and a null row is skipped; both return Colors.WHITE. For example, with 4
   * rows, i = 5 logs the message and returns Colors.WHITE. A negative i throws.
   */
  public float[] getColorRgba(int i) {
    float[][] fArr = this.colorRgba;
    if (i >= fArr.length) {
      StringBuilder message =
          Strings.buildStringWithInt("Color RGBA index", i, " is greater than the length of the array ");
      message.append(this.colorRgba.length);
      Log.e("Style Element", message.toString());
    } else {
      float[] fArr2 = fArr[i];
      if (fArr2 != null) {
        return fArr2;
      }
      String warning = "Warning: colorRgbaArray[" + i + "] is null. Returning all 1s";
    }
    return Colors.WHITE;
  }

  public float[] getPrimaryRgba() {
    float[][] fArr = this.colorRgba;
    // Returns row 0 when present; a missing table, an empty table or a null first row gives
    // Colors.WHITE.
    return (fArr == null || fArr.length == 0 || fArr[0] == null) ? Colors.WHITE : fArr[0];
  }

  @Override
  public int hashCode() {
    return this.styleId.hashCode();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return Strings.newStringBuilder("id: ").append(this.styleId).toString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.styleId);
    parcel.writeString(this.styleName);
    parcel.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    parcel.writeInt(this.primaryInt);
    parcel.writeInt(this.secondaryInt);
    parcel.writeInt(this.tertiaryInt);
    parcel.writeByte(this.tinted ? (byte) 1 : (byte) 0);
    parcel.writeInt(this.colorIndex);
    parcel.writeString(this.label);
    parcel.writeString(this.imagePath);
    parcel.writeValue(this.lightColor);
    parcel.writeValue(this.darkColor);
    parcel.writeString(this.blendMode.name());
    parcel.writeInt(this.colorRgba.length);
    for (int i2 = 0; i2 < this.colorRgba.length; i2++) {
      parcel.writeFloatArray(this.colorRgba[i2]);
    }
  }
}
