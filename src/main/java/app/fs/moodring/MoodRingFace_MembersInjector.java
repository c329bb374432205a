/*
 * Wires MoodRingFace's shaders. The constructor stores four providers. injectMembers rejects a
 * null face, passes the TintProgram provider to RendererInjector.injectRepository, then fills the
 * gradient, main and rotating BlendProgram fields from their providers. MoodRingFace.onCreate
 * calls it before loading settings and textures.
 */
package app.fs.moodring;

import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoodRingFace_MembersInjector implements MembersInjector<MoodRingFace> {
  public final Provider<TintProgram> rendererProvider;

  public final Provider<BlendProgram> gradientShaderProgramProvider;

  public final Provider<BlendProgram> mainShaderProgramProvider;

  public final Provider<BlendProgram> rotatingShaderProgramProvider;

  /**
   * Three parameters share the BlendProgram type, so their order alone decides which shader lands
   * in which field.
   */
  public MoodRingFace_MembersInjector(Provider<TintProgram> rendererProvider, Provider<BlendProgram> gradientShaderProgramProvider, Provider<BlendProgram> mainShaderProgramProvider, Provider<BlendProgram> rotatingShaderProgramProvider) {  
    this.rendererProvider = rendererProvider;
    this.gradientShaderProgramProvider = gradientShaderProgramProvider;
    this.mainShaderProgramProvider = mainShaderProgramProvider;
    this.rotatingShaderProgramProvider = rotatingShaderProgramProvider;
  }

  @Override
  public void injectMembers(MoodRingFace instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RendererInjector.injectRepository(instance, rendererProvider);
    // Each call asks the providers again; whether that yields fresh programs depends on their
    // bindings.
    instance.gradientShaderProgram = gradientShaderProgramProvider.get();
    instance.mainShaderProgram = mainShaderProgramProvider.get();
    instance.rotatingShaderProgram = rotatingShaderProgramProvider.get();
  }

}
