package app.watchface.faces.wear.fs.styles;

import app.watchface.StyleElement;

/**
 * A face whose display type style is chosen from the "display_type_styleable" options.
 */
public interface DisplayTypeStyleable {
    StyleElement getDisplayTypeStyle();

    void setDisplayTypeStyle(StyleElement displayTypeStyle);
}
