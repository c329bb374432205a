package app.text.di;

import app.render.shader.NModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless shared provider; each get call builds a new NModel.
 */
public final class NModelProvider implements Factory<NModel> {
  public static final NModelProvider instance = new NModelProvider();

  @Override
  public NModel get() {
    // NModel compiles in its constructor, so get needs a current GL context and can throw
    // IllegalStateException.
    NModel program = new NModel();
    Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
