/*
 * Injects shader programs into a VirginWatchFace. The tint provider feeds the shared
 * RendererInjector step, and a separate provider fills texturedProgram.
 */
package app.watchface.virgin;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirginWatchFaceInjector implements MembersInjector {
   public final Provider<TintProgram> programProvider;
   public final Provider<AlphaProgram> texturedProgramProvider;

   @Override
   public void injectMembers(Object instance) {
      // A null instance throws before the cast, and any other type fails with ClassCastException.
      if(instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         VirginWatchFace face = (VirginWatchFace)instance;
         // The base injection runs first, then texturedProgram gets a fresh value from its
         // provider.
         RendererInjector.injectRepository(face, this.programProvider);
         face.texturedProgram = this.texturedProgramProvider.get();
      }
   }

   public VirginWatchFaceInjector(Provider<TintProgram> programProvider, Provider<AlphaProgram> texturedProgramProvider) {
      this.programProvider = programProvider;
      this.texturedProgramProvider = texturedProgramProvider;
   }
}
