/*
 * Lets Android rebuild MyLookData objects from a Parcel through MyLookData's Parcel constructor;
 * newArray returns an array of the requested size with null slots.
 */
package app.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrerio.wearables.datastore.share.MyLookData;

public final class MyLookDataCreator implements Parcelable.Creator {

  @Override
  public MyLookData createFromParcel(Parcel parcel) {
    return new MyLookData(parcel);
  }

  @Override
  public MyLookData[] newArray(int i) {
    return new MyLookData[i];
  }
}
