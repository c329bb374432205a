/*
 * Declares a closed set of two constants, FAVOR_TITLE and FAVOR_ICON.
 */
package app.complication;

public enum ComplicationType {
    FAVOR_TITLE,
    FAVOR_ICON
}
