/*
 * Shared stateless factory: each get() builds a new RadialProgressProgram, so a caller that wants
 * one instance must keep it.
 */
package app.di;

import app.fennelia.render.RadialProgressProgram;

import dagger.internal.Preconditions;

public final class ProvidesFactory implements dagger.internal.Factory {
  public static final ProvidesFactory INSTANCE = new ProvidesFactory();

  @Override
  public Object get() {
    RadialProgressProgram program = new RadialProgressProgram();
    Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
