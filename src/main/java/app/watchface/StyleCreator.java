/*
 * A Parcelable creator that rebuilds each StyleElement from a Parcel and allocates StyleElement
 * arrays.
 */
package app.watchface;

import android.os.Parcel;
import android.os.Parcelable;

public final class StyleCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel parcel) {
    return new StyleElement(parcel);
  }

  @Override
  public Object[] newArray(int i) {
    return new StyleElement[i];
  }
}
