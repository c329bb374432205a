package app.watchface.faces.wear.fs.styles;

import app.watchface.StyleElement;

/**
 * A face whose pop colour is chosen from the "pop_colorable" options. The faces hold it as
 * {@link app.clock.hands.ColorHolder}.
 */
public interface PopColorable {
    /**
     * This has the same signature as DisplayTypeStyleable.getColor, so a class implementing both
     * shares one method.
     */
    StyleElement getColor();

    void setColor(StyleElement popColor);
}
