package app.watchface.common.style;

import app.watchface.StyleElement;

/**
 * A face whose dial style is chosen from the "dial_styleable" options.
 */
public interface DialStyleable {
    /**
     * Distinct method names let one face implement this alongside DialColorable.
     */
    StyleElement getDialStyle();

    void setDialStyle(StyleElement dialStyle);
}
