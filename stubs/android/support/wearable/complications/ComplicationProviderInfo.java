/*
 * Stand-in for the Wear support library's ComplicationProviderInfo (not served by any registry):
 * what the watch's system tells about a complication provider (app name, provider name, icon).
 */
package android.support.wearable.complications;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationProviderInfo implements Parcelable {
    public final String appName;
    public final String providerName;
    public final Icon providerIcon;

    public ComplicationProviderInfo(String appName, String providerName, Icon providerIcon) {
        this.appName = appName;
        this.providerName = providerName;
        this.providerIcon = providerIcon;
    }

    private ComplicationProviderInfo(Parcel in) {
        appName = in.readString();
        providerName = in.readString();
        providerIcon = in.readParcelable(Icon.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(providerName);
        dest.writeParcelable(providerIcon, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel in) {
            return new ComplicationProviderInfo(in);
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ComplicationProviderInfo{appName=" + appName + ", providerName=" + providerName
                + ", providerIcon=" + providerIcon + "}";
    }
}
