/*
 * Rebuilds Gradient instances from a Parcel through the Gradient parcel constructor, and allocates
 * Gradient arrays of a requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class GradientCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new Gradient(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Gradient[size];
    }
}
