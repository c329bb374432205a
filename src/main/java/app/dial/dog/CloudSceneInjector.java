/*
 * Dagger members injector that sets a CloudScene's renderer from the provider; CloudScene calls it
 * first in its constructor, before renderer is used.
 */
package app.dial.dog;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.render.shader.TintProgram;

public final class CloudSceneInjector implements MembersInjector<CloudScene> {
  public final Provider<TintProgram> rendererProvider;

  @Override public void injectMembers(CloudScene instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.renderer = rendererProvider.get();
  }

  public CloudSceneInjector(Provider<TintProgram> rendererProvider) {
    this.rendererProvider = rendererProvider;
  }
}
