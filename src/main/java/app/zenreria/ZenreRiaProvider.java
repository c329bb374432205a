package app.zenreria;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument factory that builds a new ZenreRiaFace on each invoke.
 */
public final class ZenreRiaProvider extends Lambda implements Function0 {
    public static final ZenreRiaProvider INSTANCE = new ZenreRiaProvider();

    public ZenreRiaProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ZenreRiaFace();
    }
}
