/*
 * Implements a Dagger MembersInjector that fills the renderer fields of a SportsAnalogSurface from
 * four shader program providers. injectMembers casts the target, rejects null, hands the
 * TintProgram provider to RendererInjector.injectRepository, then assigns each field from one
 * provider's get(). The provider field names do not match the types they supply.
 */
package app.watchface.fs;

import app.render.shader.AlphaProgram;
import app.render.shader.GradientBarProgram;
import app.render.shader.GradientProgressProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class CompassMembersInjector implements MembersInjector {
  public final Provider<TintProgram> settingsProvider;

  public final Provider<AlphaProgram> dataProvider;

  public final Provider<GradientProgressProgram> helperProvider;

  public final Provider<GradientBarProgram> prefsProvider;

  public CompassMembersInjector(Provider<TintProgram> settingsProvider, Provider<AlphaProgram> dataProvider, Provider<GradientProgressProgram> helperProvider, Provider<GradientBarProgram> prefsProvider) {

    this.settingsProvider = settingsProvider;
    this.dataProvider = dataProvider;
    this.helperProvider = helperProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(Object target) {
    // A null target passes the cast and is caught by the check below; any other type throws
    // ClassCastException here.
    SportsAnalogSurface instance = (SportsAnalogSurface) target;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // settingsProvider is used twice, here and for imageRenderer, so whether both receive the same
    // TintProgram depends on the provider's scope.
    RendererInjector.injectRepository(instance, settingsProvider);
    instance.spriteRenderer = dataProvider.get();
    instance.imageRenderer = settingsProvider.get();
    instance.progressRenderer = helperProvider.get();
    instance.arcRenderer = prefsProvider.get();
  }
}
