/*
 * Dagger members injector for DogDial. injectMembers passes the scene program provider to
 * RendererInjector and stores a model AlphaProgram in the renderer field; DogDial.onCreate calls
 * it before any frame is drawn.
 */
package app.dial.dog;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DogDialMembersInjector implements MembersInjector<DogDial> {
  public final Provider<TintProgram> sceneProvider;

  public final Provider<AlphaProgram> modelProvider;

  public DogDialMembersInjector(
      Provider<TintProgram> sceneProvider, Provider<AlphaProgram> modelProvider) {
    this.sceneProvider = sceneProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(DogDial instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RendererInjector.injectRepository(instance, sceneProvider);
    instance.renderer = modelProvider.get();
  }

}
