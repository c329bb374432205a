/*
 * Member injector for GLRadialText, holding a Provider of AlphaProgram. injectMembers rejects a
 * null target with NullPointerException and otherwise requests one AlphaProgram from the provider
 * per call.
 */
package app.text.render;

import app.render.shader.AlphaProgram;

import com.solrerio.engine.GLRadialText;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RadialTextInjector implements MembersInjector<GLRadialText> {
  public final Provider<AlphaProgram> provider;

  @Override
  public void injectMembers(GLRadialText instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    AlphaProgram dep = provider.get();
  }

  public RadialTextInjector(Provider<AlphaProgram> provider) {
    this.provider = provider;
  }
}
