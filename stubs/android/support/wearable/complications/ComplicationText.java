/*
 * Stand-in for the Wear support library's ComplicationText (not served by any registry): a
 * complication's text, either plain or a time difference that is worked out for the time it is
 * shown at (between that time and a reference period), optionally inside a surrounding text whose
 * "^1" stands for the difference. Styles as in the library: 1 stopwatch, 2 short single unit,
 * 3 short dual unit, 4 words single unit, 5 short words single unit (English words).
 */
package android.support.wearable.complications;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

public final class ComplicationText implements Parcelable {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** The plain text, or the surrounding text of a time difference (may be null). */
    private final CharSequence text;
    private final boolean timeDifference;
    private final long referencePeriodStart;
    private final long referencePeriodEnd;
    private final int style;

    private ComplicationText(CharSequence text, boolean timeDifference, long referencePeriodStart,
                             long referencePeriodEnd, int style) {
        this.text = text;
        this.timeDifference = timeDifference;
        this.referencePeriodStart = referencePeriodStart;
        this.referencePeriodEnd = referencePeriodEnd;
        this.style = style;
    }

    /**
     * Only plain texts and time differences can be made in this stub, unlike the library, which
     * also has TimeFormatBuilder for texts that show a formatted time.
     */
    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text, false, 0L, 0L, 0);
    }

    /**
     * The context is ignored in this stub, so the output is always the fixed English text built
     * below, unlike the library, which takes its unit words and "Now" from the context's localized
     * resources.
     */
    public CharSequence getText(Context context, long dateTimeMillis) {
        if (!timeDifference) {
            return text;
        }
        String difference = formatDifference(dateTimeMillis);
        return text == null ? difference : TextUtils.expandTemplate(text, difference);
    }

    private String formatDifference(long dateTimeMillis) {
        long difference;
        if (dateTimeMillis < referencePeriodStart) {
            difference = referencePeriodStart - dateTimeMillis;
        } else if (dateTimeMillis > referencePeriodEnd) {
            difference = dateTimeMillis - referencePeriodEnd;
        } else {
            difference = 0L;
        }
        switch (style) {
            case 1:
                return stopwatch(difference);
            case 3:
                return difference == 0L ? "Now" : shortDualUnit(difference);
            case 4:
                return difference == 0L ? "Now" : wordsSingleUnit(difference);
            case 5:
                if (difference == 0L) {
                    return "Now";
                }
                String words = wordsSingleUnit(difference);
                return words.length() <= 7 ? words : shortSingleUnit(difference);
            case 2:
            default:
                return difference == 0L ? "Now" : shortSingleUnit(difference);
        }
    }

    private static long roundUp(long millis, long unit) {
        return (millis + unit - 1) / unit;
    }

    private static String stopwatch(long difference) {
        if (difference < HOUR) {
            return String.format(Locale.US, "%02d:%02d", difference / MINUTE, (difference % MINUTE) / SECOND);
        } else if (difference < DAY) {
            return String.format(Locale.US, "%d:%02d", difference / HOUR, (difference % HOUR) / MINUTE);
        } else if (difference < 10 * DAY) {
            return (difference / DAY) + "d " + ((difference % DAY) / HOUR) + "h";
        }
        return (difference / DAY) + "d";
    }

    /** The difference rounded up to whole minutes, hours or days, whichever is the largest unit. */
    private static String shortSingleUnit(long difference) {
        long minutes = roundUp(difference, MINUTE);
        if (minutes < 60) {
            return minutes + "m";
        }
        long hours = roundUp(difference, HOUR);
        if (hours < 24) {
            return hours + "h";
        }
        return roundUp(difference, DAY) + "d";
    }

    private static String shortDualUnit(long difference) {
        long minutes = roundUp(difference, MINUTE);
        if (minutes < 60) {
            return minutes + "m";
        }
        if (minutes < 24 * 60) {
            long m = minutes % 60;
            return (minutes / 60) + "h" + (m == 0 ? "" : " " + m + "m");
        }
        long hours = roundUp(difference, HOUR);
        if (hours < 10 * 24) {
            long h = hours % 24;
            return (hours / 24) + "d" + (h == 0 ? "" : " " + h + "h");
        }
        return roundUp(difference, DAY) + "d";
    }

    private static String wordsSingleUnit(long difference) {
        long minutes = roundUp(difference, MINUTE);
        if (minutes < 60) {
            return minutes + (minutes == 1 ? " min" : " mins");
        }
        long hours = roundUp(difference, HOUR);
        if (hours < 24) {
            return hours + (hours == 1 ? " hour" : " hours");
        }
        long days = roundUp(difference, DAY);
        return days + (days == 1 ? " day" : " days");
    }

    @Override
    public String toString() {
        if (!timeDifference) {
            return String.valueOf(text);
        }
        return "TimeDifference{start=" + referencePeriodStart + ", end=" + referencePeriodEnd
                + ", style=" + style + ", surroundingText=" + text + "}";
    }

    private ComplicationText(Parcel in) {
        text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        timeDifference = in.readInt() != 0;
        referencePeriodStart = in.readLong();
        referencePeriodEnd = in.readLong();
        style = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(text, dest, flags);
        dest.writeInt(timeDifference ? 1 : 0);
        dest.writeLong(referencePeriodStart);
        dest.writeLong(referencePeriodEnd);
        dest.writeInt(style);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComplicationText> CREATOR = new Creator<ComplicationText>() {
        @Override
        public ComplicationText createFromParcel(Parcel in) {
            return new ComplicationText(in);
        }

        @Override
        public ComplicationText[] newArray(int size) {
            return new ComplicationText[size];
        }
    };

    public static final class TimeDifferenceBuilder {
        private long referencePeriodStart;
        private long referencePeriodEnd = Long.MAX_VALUE;
        private int style = 2;
        private CharSequence surroundingText;

        public TimeDifferenceBuilder setReferencePeriodStart(long refPeriodStartMillis) {
            referencePeriodStart = refPeriodStartMillis;
            return this;
        }

        public TimeDifferenceBuilder setReferencePeriodEnd(long refPeriodEndMillis) {
            referencePeriodEnd = refPeriodEndMillis;
            return this;
        }

        public TimeDifferenceBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public TimeDifferenceBuilder setSurroundingText(CharSequence surroundingText) {
            this.surroundingText = surroundingText;
            return this;
        }

        /**
         * This stub builds any reference period, unlike the library, which throws
         * IllegalStateException when the end is before the start.
         */
        public ComplicationText build() {
            return new ComplicationText(surroundingText, true, referencePeriodStart, referencePeriodEnd, style);
        }
    }
}
