/*
 * Builds one DefenderDial when the class initializes, and getDefaults always returns that same
 * instance.
 */
package dial.defender;

public final class DialDefaultsHolder {
    public static final DialDefaultsHolder NONE = null;
    public static final DefenderDial defaults;

    public static final DefenderDial getDefaults() {
        return defaults;
    }

    static {
        defaults = new DefenderDial();
    }
}
