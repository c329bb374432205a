/*
 * Holds one int identifier, set by a static initializer at class initialization.
 */
package app.resources;

public final class TransitionRes {

    public static final int delayed_enter;

    static {
        delayed_enter = 2132082690;
    }

}
