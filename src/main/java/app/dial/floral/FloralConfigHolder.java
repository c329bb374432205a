/*
 * Exposes one FloralDial, built when the class loads, through getInstance; emptyConfig is always
 * null.
 */
package app.dial.floral;

public final class FloralConfigHolder {
    public static final FloralConfigHolder emptyConfig = null;

    public static final FloralDial floralConfig = new FloralDial(null);

    public static final FloralDial getInstance() {
        return floralConfig;
    }
}
