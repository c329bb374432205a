/*
 * Holds the settings for one piece of text laid along an arc: the string, radius, color, paint
 * style and alignment, start and sweep angles, and whether it is drawn in ambient mode. Each
 * setter returns the same object so calls can be chained. A setter raises isDirty only when the
 * new value differs from the stored one, so checking isDirty tells whether anything changed since
 * the flag was last cleared with setDirty(false).
 */
package com.solrerio.engine;

import android.graphics.Color;
import android.graphics.Paint;

public class GLRadialText {
    public static class RadialTextData {
        public String text;
        public float radius;
        public int color = Color.WHITE;
        public Paint.Style style = Paint.Style.FILL;
        public Paint.Align align = Paint.Align.CENTER;
        public float startAngle;
        public float sweepAngle;
        public boolean renderInAmbient;
        /**
         * Starts true, so a new instance counts as changed before any setter runs.
         */
        public boolean isDirty = true;

        public RadialTextData() {
        }

        public Paint.Align getAlign() {
            return align;
        }

        public int getColor() {
            return color;
        }

        public float getRadius() {
            return radius;
        }

        public float getStartAngle() {
            return startAngle;
        }

        public Paint.Style getStyle() {
            return style;
        }

        public float getSweepAngle() {
            return sweepAngle;
        }

        public String getText() {
            return text;
        }

        public boolean isDirty() {
            return isDirty;
        }

        public boolean isRenderInAmbient() {
            return renderInAmbient;
        }

        public RadialTextData setAlign(Paint.Align align) {
            if (this.align != align) {
                this.align = align;
                isDirty = true;
            }
            return this;
        }

        public RadialTextData setColor(int color) {
            if (this.color != color) {
                this.color = color;
                isDirty = true;
            }
            return this;
        }

        /**
         * Unlike the other setters, this writes the flag unconditionally, and it is the only way
         * to clear it.
         */
        public RadialTextData setDirty(boolean dirty) {
            isDirty = dirty;
            return this;
        }

        public RadialTextData setRadius(float radius) {
            // Plain float comparison, so setting the same radius again (for example 120f then
            // 120f) leaves isDirty as it was.
            if (this.radius != radius) {
                this.radius = radius;
                isDirty = true;
            }
            return this;
        }

        public RadialTextData setRenderInAmbient(boolean renderInAmbient) {
            if (this.renderInAmbient != renderInAmbient) {
                this.renderInAmbient = renderInAmbient;
                isDirty = true;
            }
            return this;
        }

        public RadialTextData setStartAngle(float startAngle) {
            if (this.startAngle != startAngle) {
                this.startAngle = startAngle;
                isDirty = true;
            }
            return this;
        }

        public RadialTextData setStyle(Paint.Style style) {
            if (this.style != style) {
                this.style = style;
                isDirty = true;
            }
            return this;
        }

        public RadialTextData setSweepAngle(float sweepAngle) {
            if (this.sweepAngle != sweepAngle) {
                this.sweepAngle = sweepAngle;
                isDirty = true;
            }
            return this;
        }

        public RadialTextData setText(String text) {
            // A null argument is ignored entirely, so the stored text can't be set to null through
            // this setter. An equal string also leaves the flag untouched.
            if (text != null && !text.equals(this.text)) {
                this.text = text;
                isDirty = true;
            }
            return this;
        }
    }
}
