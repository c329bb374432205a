package app.watchface.newrainbow;

import e.b.a.a_2;
import e.b.b.i_2;

public final class RainbowStyles_Factory extends i_2 implements a_2 {
    public static final RainbowStyles_Factory INSTANCE = new RainbowStyles_Factory();

    /**
     * Despite the class name, this factory returns a new NewRainbowWatchFace.
     */
    @Override
    public Object a() {
        return new NewRainbowWatchFace();
    }

    public RainbowStyles_Factory() {
        super(0);
    }
}
