/*
 * Dagger members injector for HeartGraphView. Each injectMembers call rejects a null instance,
 * gives the repository provider to RendererInjector, then sets texturedProgram from its own
 * provider.
 */
package app.ui.ring;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartGraphView_MembersInjector implements MembersInjector<HeartGraphView> {
  public final Provider<TintProgram> repositoryProvider;
  public final Provider<AlphaProgram> texturedProgramProvider;

  public HeartGraphView_MembersInjector(Provider<TintProgram> repositoryProvider, Provider<AlphaProgram> texturedProgramProvider) {
    this.repositoryProvider = repositoryProvider;
    this.texturedProgramProvider = texturedProgramProvider;
  }

  @Override
  public void injectMembers(HeartGraphView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RendererInjector.injectRepository(instance, repositoryProvider);
    // get() is called on every injection; the provider's scope decides whether instances are
    // shared.
    instance.texturedProgram = texturedProgramProvider.get();
  }
}
