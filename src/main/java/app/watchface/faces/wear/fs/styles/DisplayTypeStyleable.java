package app.watchface.faces.wear.fs.styles;

import app.watchface.StyleElement;

/**
 * A face whose display type style is chosen from the "display_type_styleable" options. The faces
 * hold it as {@link app.clock.hands.ColorHolder2}.
 */
public interface DisplayTypeStyleable {
    /**
     * This has the same signature as PopColorable.getColor, so a class implementing both shares
     * one method.
     */
    StyleElement getColor();

    void setColor(StyleElement displayTypeStyle);
}
