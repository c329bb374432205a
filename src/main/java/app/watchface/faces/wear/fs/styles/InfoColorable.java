package app.watchface.faces.wear.fs.styles;

import app.watchface.StyleElement;

/**
 * A face whose info colour is chosen from the "info_colorable" options.
 */
public interface InfoColorable {
    /**
     * The names carry the element, so there is no clash with other style interfaces.
     */
    StyleElement getInfoColor();

    void setInfoColor(StyleElement infoColor);
}
