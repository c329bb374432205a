/*
 * Dagger factory that constructs a fresh TextShaderProgram on every get() call, checks it against
 * null and returns it as Object.
 */
package app.text.di;

import app.text.render.shader.TextShaderProgram;

public final class TextShaderProgramProvider implements dagger.internal.Factory {
  public static final TextShaderProgramProvider instance = new TextShaderProgramProvider();

  @Override
  public Object get() {
    TextShaderProgram program = new TextShaderProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
