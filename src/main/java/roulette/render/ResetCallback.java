package roulette.render;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class ResetCallback implements TweenCallback {
    public final RouletteRenderer owner;

    public ResetCallback(RouletteRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        RouletteRenderer.setSpinning(this.owner, false);
        RouletteRenderer.startSpin(this.owner, 12);
    }
}
