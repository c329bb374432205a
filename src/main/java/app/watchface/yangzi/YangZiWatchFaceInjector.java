/*
 * Injects a YangZiWatchFace by passing its single tint provider to the shared RendererInjector
 * step. No other fields are set.
 */
package app.watchface.yangzi;

import app.watchface.RendererInjector;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YangZiWatchFaceInjector implements MembersInjector {
   public final Provider<TintProgram> fontProvider;

   @Override
   public void injectMembers(Object instance) {
      // A null instance throws before the cast, and other types fail with ClassCastException.
      if(instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         YangZiWatchFace face = (YangZiWatchFace)instance;
         RendererInjector.injectRepository(face, this.fontProvider);
      }
   }

   public YangZiWatchFaceInjector(Provider<TintProgram> fontProvider) {
      this.fontProvider = fontProvider;
   }
}
