/*
 * Integer identifiers for array resources; fields assigned in the static block are not
 * compile-time constants, unlike the two initialized inline.
 */
package app.resources;

public final class ArrayIds {
    public static final int category_icons;
    public static final int category_options;
    public static final int circular_progress_layout_color_scheme_colors = 2130903043;
    public static final int progress_spinner_sequence = 2130903044;

    static {
        category_icons = 2130903041;
        category_options = 2130903042;
    }
}
