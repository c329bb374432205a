/*
 * Supplies ContestDialRenderer's dependencies when its onCreate calls this injector through the
 * app component. The TintProgram provider is handed to RendererInjector.injectRepository, and a
 * fresh get() from the AlphaProgram provider becomes spriteRenderer. A null renderer is rejected
 * with a NullPointerException before either provider is touched.
 */
package app.watchface.fs;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * ContestRendererInjector - manages dependency injection of Contest Dial Renderer.
 *
 */
public final class ContestRendererInjector implements MembersInjector<ContestDialRenderer> {

   public final Provider<TintProgram> textureProvider;
   public final Provider<AlphaProgram> spriteProvider;

   /**
    * Constructor
    *
    * @param textureProvider the TintProgram provider
    * @param spriteProvider the AlphaProgram provider
    */
   public ContestRendererInjector(Provider<TintProgram> textureProvider, Provider<AlphaProgram> spriteProvider) {
      this.textureProvider = textureProvider;
      this.spriteProvider = spriteProvider;
   }

   @Override
   public void injectMembers(ContestDialRenderer contestDialRenderer) {
      if (contestDialRenderer == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         RendererInjector.injectRepository(contestDialRenderer, this.textureProvider);
         // This is the program every draw call in ContestDialRenderer.drawFrame uses.
         contestDialRenderer.spriteRenderer = spriteProvider.get();
      }
   }
}
