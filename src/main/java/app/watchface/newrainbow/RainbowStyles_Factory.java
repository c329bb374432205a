/*
 * Kotlin Function0 singleton whose invoke builds a new NewRainbowWatchFace on each call; super(0)
 * sets the lambda's arity to zero.
 */
package app.watchface.newrainbow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RainbowStyles_Factory extends Lambda implements Function0 {
    public static final RainbowStyles_Factory INSTANCE = new RainbowStyles_Factory();

    @Override
    public Object invoke() {
        return new NewRainbowWatchFace();
    }

    public RainbowStyles_Factory() {
        super(0);
    }
}
