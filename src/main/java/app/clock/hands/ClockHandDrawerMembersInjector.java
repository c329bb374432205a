/*
 * Fills the three shader-program fields of a ClockHandDrawer from Dagger providers.
 * ClockHandDrawer's constructor calls injectMembers on itself, so each provider's get() runs once
 * per new drawer.
 */
package app.clock.hands;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ClockHandDrawerMembersInjector implements MembersInjector {
  public ClockHandDrawerMembersInjector(Provider<AlphaProgram> lineRendererProvider, Provider<TintProgram> blackRendererProvider, Provider<BlendProgram> colorRendererProvider) {
    this.lineRendererProvider = lineRendererProvider;
    this.blackRendererProvider = blackRendererProvider;
    this.colorRendererProvider = colorRendererProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Null is rejected up front; any instance that is not a ClockHandDrawer fails at the cast
    // below with a ClassCastException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ClockHandDrawer _object = (ClockHandDrawer) instance;
    _object.lineRenderer = lineRendererProvider.get();
    _object.blackTextureRenderer = blackRendererProvider.get();
    _object.colorTextureRenderer = colorRendererProvider.get();
  }

  public final Provider<AlphaProgram> lineRendererProvider;
  public final Provider<TintProgram> blackRendererProvider;
  public final Provider<BlendProgram> colorRendererProvider;

}
