package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gradient details that can be passed in a Parcel.
 */
public class Gradient implements Parcelable {
    /**
     * Android looks up this field by name when it unparcels a Gradient. Keep it public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<Gradient> CREATOR = new GradientCreator();
    public Orientation orientation;
    public int[] colors;
    /**
     * Positions of the colors along the gradient line.
     * Note: This property could be null when no positions were given.
     */
    public float[] positions;

    public Gradient(Orientation orientation, int[] colors, float[] positions) {
        this.orientation = orientation;
        this.colors = colors;
        this.positions = positions;
    }

    public Gradient(Orientation orientation, int[] colors) {
        this.orientation = orientation;
        this.colors = colors;
        this.positions = null;
    }

    /**
     * The read order must match writeToParcel: name, colors, then positions. createFloatArray
     * returns null where a null array was written, so positions that were null stay null.
     */
    public Gradient(Parcel source) {
        // The orientation travels by constant name. Renaming a constant makes valueOf throw
        // IllegalArgumentException for parcels written under the old name.
        orientation = Orientation.valueOf(source.readString());
        colors = source.createIntArray();
        positions = source.createFloatArray();
    }

    /**
     * The coordinates lie in a unit square, from 0 to 1 on each axis. For example, VERTICAL runs
     * from (0,0) to (0,1), and FOURTY_FIVE runs from (0,1) to (1,0).
     */
    public static enum Orientation {
        HORIZONTAL(0f, 0f, 1f, 0f),
        VERTICAL(0f, 0f, 0f, 1f),
        FOURTY_FIVE(0f, 1f, 1f, 0f),
        ONE_THIRTY_FIVE(0f, 0f, 1f, 1f);

        public final float startX;
        public final float startY;
        public final float endX;
        public final float endY;

        /**
         * The orientation of the starter and ending point
         *
         * @param startX The X coordinate of the origin for the gradient line.
         * @param startY The Y coordinate of the origin for the gradient line.
         * @param endX   The X coordinate for the end of the gradient line.
         * @param endY   The Y coordinate for the end of the gradient line.
         */
        private Orientation(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null orientation throws here. The fields written below must stay in step with
        // Gradient(Parcel).
        dest.writeString(orientation.name());
        dest.writeIntArray(colors);
        dest.writeFloatArray(positions);
    }
}
