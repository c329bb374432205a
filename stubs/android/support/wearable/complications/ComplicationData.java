/*
 * Stand-in for the Wear support library's ComplicationData (not served by any registry): the data
 * a complication provider sends to a watch face, of one of the TYPE_ kinds (real values), built
 * with a Builder and passed in parcels.
 */
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public final class ComplicationData implements Parcelable {
    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_LARGE_IMAGE = 8;
    public static final int TYPE_NO_PERMISSION = 9;
    public static final int TYPE_NO_DATA = 10;

    private static final int IMAGE_STYLE_PHOTO = 1;

    private final int type;
    private final ComplicationText shortText;
    private final ComplicationText shortTitle;
    private final ComplicationText longText;
    private final ComplicationText longTitle;
    private final float value;
    private final float minValue;
    private final float maxValue;
    private final Icon icon;
    private final Icon burnInProtectionIcon;
    private final Icon smallImage;
    private final Icon largeImage;
    private final int imageStyle;
    private final PendingIntent tapAction;
    private final long startTime;
    private final long endTime;

    private ComplicationData(Builder builder) {
        type = builder.type;
        shortText = builder.shortText;
        shortTitle = builder.shortTitle;
        longText = builder.longText;
        longTitle = builder.longTitle;
        value = builder.value;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        icon = builder.icon;
        burnInProtectionIcon = builder.burnInProtectionIcon;
        // No caller sets a small image or a time window: none is sent, and the data is always active.
        smallImage = null;
        largeImage = builder.largeImage;
        imageStyle = builder.imageStyle;
        tapAction = builder.tapAction;
        startTime = 0L;
        endTime = Long.MAX_VALUE;
    }

    private ComplicationData(Parcel in) {
        ClassLoader loader = ComplicationData.class.getClassLoader();
        type = in.readInt();
        shortText = in.readParcelable(loader);
        shortTitle = in.readParcelable(loader);
        longText = in.readParcelable(loader);
        longTitle = in.readParcelable(loader);
        value = in.readFloat();
        minValue = in.readFloat();
        maxValue = in.readFloat();
        icon = in.readParcelable(loader);
        burnInProtectionIcon = in.readParcelable(loader);
        smallImage = in.readParcelable(loader);
        largeImage = in.readParcelable(loader);
        imageStyle = in.readInt();
        tapAction = in.readParcelable(loader);
        startTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(shortText, flags);
        dest.writeParcelable(shortTitle, flags);
        dest.writeParcelable(longText, flags);
        dest.writeParcelable(longTitle, flags);
        dest.writeFloat(value);
        dest.writeFloat(minValue);
        dest.writeFloat(maxValue);
        dest.writeParcelable(icon, flags);
        dest.writeParcelable(burnInProtectionIcon, flags);
        dest.writeParcelable(smallImage, flags);
        dest.writeParcelable(largeImage, flags);
        dest.writeInt(imageStyle);
        dest.writeParcelable(tapAction, flags);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComplicationData> CREATOR = new Creator<ComplicationData>() {
        @Override
        public ComplicationData createFromParcel(Parcel in) {
            return new ComplicationData(in);
        }

        @Override
        public ComplicationData[] newArray(int size) {
            return new ComplicationData[size];
        }
    };

    public int getType() {
        return type;
    }

    /** Whether the data is to be shown at the given time. */
    public boolean isActive(long dateTimeMillis) {
        return dateTimeMillis >= startTime && dateTimeMillis <= endTime;
    }

    public ComplicationText getShortText() {
        return shortText;
    }

    public ComplicationText getShortTitle() {
        return shortTitle;
    }

    public ComplicationText getLongText() {
        return longText;
    }

    public ComplicationText getLongTitle() {
        return longTitle;
    }

    public float getValue() {
        return value;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public Icon getIcon() {
        return icon;
    }

    public Icon getBurnInProtectionIcon() {
        return burnInProtectionIcon;
    }

    public Icon getSmallImage() {
        return smallImage;
    }

    public Icon getLargeImage() {
        return largeImage;
    }

    public int getImageStyle() {
        return imageStyle;
    }

    public PendingIntent getTapAction() {
        return tapAction;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ComplicationData{type=").append(type);
        if (shortText != null) sb.append(", shortText=").append(shortText);
        if (shortTitle != null) sb.append(", shortTitle=").append(shortTitle);
        if (longText != null) sb.append(", longText=").append(longText);
        if (longTitle != null) sb.append(", longTitle=").append(longTitle);
        if (type == TYPE_RANGED_VALUE) {
            sb.append(", value=").append(value).append(", min=").append(minValue).append(", max=").append(maxValue);
        }
        if (icon != null) sb.append(", icon=").append(icon);
        if (burnInProtectionIcon != null) sb.append(", burnInProtectionIcon=").append(burnInProtectionIcon);
        if (largeImage != null) sb.append(", largeImage=").append(largeImage);
        if (tapAction != null) sb.append(", tapAction=").append(tapAction);
        return sb.append('}').toString();
    }

    public static final class Builder {
        private final int type;
        private ComplicationText shortText;
        private ComplicationText shortTitle;
        private ComplicationText longText;
        private ComplicationText longTitle;
        private float value;
        private float minValue;
        private float maxValue;
        private Icon icon;
        private Icon burnInProtectionIcon;
        private Icon largeImage;
        private int imageStyle;
        private PendingIntent tapAction;

        public Builder(int type) {
            this.type = type;
            if (type == TYPE_SMALL_IMAGE || type == TYPE_LONG_TEXT) {
                imageStyle = IMAGE_STYLE_PHOTO;
            }
        }

        public Builder setShortText(ComplicationText shortText) {
            this.shortText = shortText;
            return this;
        }

        public Builder setShortTitle(ComplicationText shortTitle) {
            this.shortTitle = shortTitle;
            return this;
        }

        public Builder setLongText(ComplicationText longText) {
            this.longText = longText;
            return this;
        }

        public Builder setLongTitle(ComplicationText longTitle) {
            this.longTitle = longTitle;
            return this;
        }

        public Builder setIcon(Icon icon) {
            this.icon = icon;
            return this;
        }

        public Builder setBurnInProtectionIcon(Icon burnInProtectionIcon) {
            this.burnInProtectionIcon = burnInProtectionIcon;
            return this;
        }

        public Builder setLargeImage(Icon largeImage) {
            this.largeImage = largeImage;
            return this;
        }

        public Builder setValue(float value) {
            this.value = value;
            return this;
        }

        public Builder setMinValue(float minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder setMaxValue(float maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setTapAction(PendingIntent tapAction) {
            this.tapAction = tapAction;
            return this;
        }

        public ComplicationData build() {
            // The library's build() throws IllegalStateException when a field the type requires is
            // missing, such as the short text of TYPE_SHORT_TEXT; this stub checks nothing and
            // builds data of any type from whatever fields were set, leaving unset texts and icons
            // null and unset values 0.
            return new ComplicationData(this);
        }
    }
}
