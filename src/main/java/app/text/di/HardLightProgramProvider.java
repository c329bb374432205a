/*
 * Dagger factory whose get call constructs a fresh HardLightProgram every time, so no two callers
 * share a program object.
 */
package app.text.di;

import app.render.shader.HardLightProgram;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless shared provider; each get call builds a new HardLightProgram.
 */
public final class HardLightProgramProvider implements Factory<HardLightProgram> {
  /**
   * The provider has no fields, so one static instance serves every caller.
   */
  public static final HardLightProgramProvider instance = new HardLightProgramProvider();

  @Override
  public HardLightProgram get() {
    HardLightProgram program = new HardLightProgram();
    Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
