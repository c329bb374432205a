/*
 * A no-argument factory whose invoke builds a new VirginWatchFace on every call.
 * VirginWatchFace.instanceLazy uses it as its initializer, so there it runs on first access.
 */
package app.watchface.virgin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VirginWatchFaceProvider extends Lambda implements Function0 {
   public static final VirginWatchFaceProvider INSTANCE;

   static {
      VirginWatchFaceProvider provider = new VirginWatchFaceProvider();
      INSTANCE = provider;
   }

   public VirginWatchFaceProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new VirginWatchFace();
   }
}
