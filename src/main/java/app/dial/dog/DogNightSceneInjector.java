/*
 * Dagger members injector that sets a DogNightScene's renderer from the provider; DogNightScene
 * calls it first in its constructor, before draw can use renderer.
 */
package app.dial.dog;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.render.shader.TintProgram;

public final class DogNightSceneInjector implements MembersInjector<DogNightScene> {
  public final Provider<TintProgram> rendererProvider;

  @Override public void injectMembers(DogNightScene instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.renderer = rendererProvider.get();
  }

  public DogNightSceneInjector(Provider<TintProgram> rendererProvider) {
    this.rendererProvider = rendererProvider;
  }
}
