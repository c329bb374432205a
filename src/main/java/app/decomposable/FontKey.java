package app.decomposable;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies, on demand, the strings that DecomposableUtil draws into its character strips: the ten
 * digits, the colon and the AM/PM markers. Each list is built when its lazy value is first read.
 */
public final class FontKey extends Lambda implements Function0
{
    public static final FontKey NUMBER = new FontKey(0);
    public static final FontKey COLON = new FontKey(1);
    public static final FontKey AM_PM = new FontKey(2);

    /**
     * Read only by invoke's switch; any value other than 0 and 1 gives AM/PM.
     */
    public final int key;

    public FontKey(int key)
    {
        // Arity 0 matches Function0, taking no arguments.
        super(0);
        this.key = key;
    }

    @Override
    public Object invoke()
    {
        switch (key) {
            case 0:
                // Every call builds a new mutable list, so a caller may edit it without affecting
                // later calls.
                return new ArrayList<String>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
            case 1:
                return new ArrayList<String>(Arrays.asList(":"));
            default:
                return new ArrayList<String>(Arrays.asList("AM", "PM"));
        }
    }
}
