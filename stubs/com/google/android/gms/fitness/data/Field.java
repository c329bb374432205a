// Stand-in for com.google.android.gms.fitness.data.Field (play-services-fitness, not served): one
// named value of a data type, with the format its values are kept in.
package com.google.android.gms.fitness.data;

/**
 * Fields match by identity; the library's Field compares name and format.
 */
public final class Field {

    public static final int FORMAT_INT32 = 1;
    public static final int FORMAT_FLOAT = 2;

    /** Steps taken, in a step count data type. */
    public static final Field FIELD_STEPS = new Field("steps", FORMAT_INT32);
    /** Metres covered, in a distance data type. */
    public static final Field FIELD_DISTANCE = new Field("distance", FORMAT_FLOAT);
    /** Kilocalories burned, in a calories data type. */
    public static final Field FIELD_CALORIES = new Field("calories", FORMAT_FLOAT);
    /** Heart points earned, in the heart points data type. */
    public static final Field FIELD_INTENSITY = new Field("intensity", FORMAT_FLOAT);

    private final String name;
    private final int format;

    private Field(String name, int format) {
        this.name = name;
        this.format = format;
    }

    public String getName() {
        return name;
    }

    public int getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return name + (format == FORMAT_FLOAT ? "(f)" : "(i)");
    }
}
