package roulette.render;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class HideCallback implements TweenCallback {
    public final RouletteRenderer owner;

    public HideCallback(RouletteRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        RouletteRenderer.setTimeWrapped(owner, false);
    }
}
