/*
 * Two modes that LabelLayout checks to decide which layer gets which tint and gradient.
 */
package app.complication.model;

public enum TextPlacement {
    TITLE_TEXT,
    TOP_BOTTOM,
}
