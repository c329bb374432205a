/*
 * Draws a digital watch face through the base renderer's shared matrices. onCreate loads a logo
 * quad, a looping animated frame sheet and a digit sprite sheet, keeps the context in a weak
 * reference and injects its shader programs. In interactive mode drawFrame draws the base layer,
 * the animated frame, the logo and then four digits for hours and minutes. In ambient mode it only
 * clears the screen to black. onTimeFormatChanged rebuilds the complication decomposition from the
 * stored context. One shared instance is created lazily through the Companion.
 */
package app.watchface.virgin;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.support.wearable.watchface.WatchFaceService;

import app.di.AppComponent2;
import app.watchface2.BaseWatchFace;
import app.text.render.AnimatedSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

import kotlin.LazyKt;

import com.solrerio.wearables.fs.faces.virgin.FSVirginWatchFaceService;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.lang.ref.WeakReference;

public final class VirginWatchFace extends BaseWatchFace {
   public static final VirginWatchFace.Companion Companion = new VirginWatchFace.Companion((DefaultConstructorMarker)null);
   /**
    * On first access the lazy calls VirginWatchFaceProvider.INSTANCE, which constructs the
    * instance. Later reads return that same object.
    */
   public static final Lazy instanceLazy = LazyKt.lazy(VirginWatchFaceProvider.INSTANCE);
   public AnimatedSprite frameActiveModeSpriteSheet;
   public final float[] logoMatrix = new float[16];
   public Model logoModel;
   public AlphaProgram texturedProgram;
   public SpriteMatrix screenScale = new SpriteMatrix(454.0F);
   public AnimatedSprite timeSpritedSheet;
   /**
    * Stays null until onCreate runs. The context is held weakly, so it can be collected while the
    * face lives.
    */
   public WeakReference<Context> contextRef;

   public static final class Companion {
      public static final KProperty[] properties;

      static {
         // Metadata of the lazily created Instance property
         KProperty[] array = new KProperty[1];
         kotlin.jvm.internal.PropertyReference1Impl reference = new kotlin.jvm.internal.PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VirginWatchFace.Companion.class), "Instance", "getInstance()Lcom/solrerio/wearables/fs/faces/virgin/FSVirginWatchFace;");
         Reflection.property1(reference);
         array[0] = reference;
         properties = array;
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      /**
       * The property metadata is read here, but the result comes only from instanceLazy.
       */
      public final VirginWatchFace getInstance() {
         Lazy lazy = VirginWatchFace.instanceLazy;
         Companion companion = VirginWatchFace.Companion;
         KProperty property = properties[0];
         return (VirginWatchFace) lazy.getValue();
      }

      public Companion() {
      }
   }


   @Override
   public void onTimeFormatChanged() {
      // If this runs before onCreate it throws an uninitialized-property error. If the context has
      // been collected, it does nothing.
      WeakReference<Context> reference = this.contextRef;
      if(reference == null) {
         Intrinsics.throwUninitializedPropertyAccessException("weakReference");
         throw null;
      } else {
         Context context = reference.get();
         if(context != null) {
            WatchFaceService.Engine engine = frameRateHandler;
            Intrinsics.checkExpressionValueIsNotNull(context, "it");
            engine.updateDecomposition(FSVirginWatchFaceService.buildDecomposition(context));
         }
      }
   }

   /**
    * Overwrites the shared hourMatrix and secondMatrix, so it must run after anything else in the
    * frame that uses secondMatrix. x and y are scaled by the same factor, then the digit is
    * enlarged 1.5 times in both axes.
    */
   public final void drawDigit(float x, float y, int digit) {
      Matrix.setIdentityM(hourMatrix, 0);
      Matrix.translateM(hourMatrix, 0, x * 0.008810572F, y * 0.008810572F, 0.0F);
      Matrix.scaleM(hourMatrix, 0, 1.5F, 1.5F, 1.0F);
      Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
      AnimatedSprite sprite = this.timeSpritedSheet;
      if(sprite != null) {
         int frame;
         // Digits 1 to 9 map to frames 0 to 8, and 0 maps to frame 10. For example 7 gives frame
         // 6.
         if(digit == 0) {
            frame = 10;
         } else {
            frame = digit - 1;
         }

         sprite.setFrame(frame);
         sprite.draw(secondMatrix, TintProgram.DEFAULT_TINT);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("timeSpritedSheet");
         throw null;
      }
   }

   @Override
   public void drawFrame(boolean ambient) {
      // If the base is not ready, nothing is drawn and the screen is not even cleared.
      if(this.isReady()) {
         if(!ambient) {
            super.drawFrame(ambient);
            // secondMatrix now places the animated frame using the base modelMatrix.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
            AnimatedSprite frameSheet = this.frameActiveModeSpriteSheet;
            if(frameSheet == null) {
               Intrinsics.throwUninitializedPropertyAccessException("frameActiveModeSpriteSheet");
               throw null;
            }

            // The sheet is advanced by the elapsed frame time before it is drawn, so its 2000 ms
            // frames keep pace with real time.
            frameSheet.advance(frameDeltaMillis);
            frameSheet.draw(secondMatrix, TintProgram.DEFAULT_TINT);
            // The logo must be drawn before the digits, because drawDigit overwrites secondMatrix.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, logoMatrix, 0);
            AlphaProgram program = this.texturedProgram;
            if(program == null) {
               Intrinsics.throwUninitializedPropertyAccessException("texturedProgram");
               throw null;
            }

            Model logo = this.logoModel;
            if(logo == null) {
               Intrinsics.throwUninitializedPropertyAccessException("logoModel");
               throw null;
            }

            program.draw(logo, secondMatrix);
            // Tens and units of the display hour. For example 9 gives digits 0 and 9, and 14 in
            // 24-hour mode gives 1 and 4.
            this.drawDigit(-45.0F, 87.0F, this.getDisplayHour(this.is24Hour) / 10);
            this.drawDigit(60.0F, 87.0F, this.getDisplayHour(this.is24Hour) % 10);
            String minutes;
            // The minute is padded to two characters and then parsed back. For minute 7 this gives
            // "07", then 7, so the digits drawn are 0 and 7.
            if(this.getMinute() >= 10) {
               minutes = String.valueOf(this.getMinute());
            } else {
               minutes = '0' + String.valueOf(this.getMinute());
            }

            this.drawDigit(-45.0F, -70.0F, Integer.parseInt(minutes) / 10);
            this.drawDigit(60.0F, -70.0F, Integer.parseInt(minutes) % 10);
            return;
         }

         // Ambient mode only clears the screen to black
         GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
         GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
      }

   }

   @Override
   public void onCreate(Context context) {
      if(context != null) {
         super.onCreate(context);
         // logoModel must be set before fillMatrixOffset, which reads it to place the logo matrix.
         Model model = ModelFactory.replaceTexture("fs_virgin/active_logo.webp");
         Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu…DIR + \"active_logo.webp\")");
         this.logoModel = model;
         SpriteMatrix scale = this.screenScale;
         float[] matrix = this.logoMatrix;
         Model logo = this.logoModel;
         if(logo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("logoModel");
            throw null;
         }

         scale.fillMatrixOffset(matrix, logo, 5.0F, -170.0F);
         AnimatedSprite frameSheet = new AnimatedSprite("fs_virgin/active_spritesheet.webp", 454.0F, 454.0F, 3, 2, 6);
         frameSheet.setFrame(0);
         // The frame sheet starts playing and loops, while the digit sheet below stays still and
         // only has its frame set by drawDigit.
         frameSheet.playing = true;
         frameSheet.setLooping(true);
         frameSheet.setFrameDuration(2000L);
         this.frameActiveModeSpriteSheet = frameSheet;
         AnimatedSprite timeSheet = new AnimatedSprite("fs_virgin/active_time_spritesheet.webp", 90.0F, 150.0F, 1, 10, 10);
         timeSheet.playing = false;
         this.timeSpritedSheet = timeSheet;
         // The weak reference is set here, so onTimeFormatChanged throws if it is called before
         // onCreate.
         this.contextRef = new WeakReference<>(context);
         ((AppComponent2) app.di.root.WatchFaceUtils.statusHelper).virginWatchFaceInjector.injectMembers(this);
         // Injection happens before this first complication update, after the sprites have been
         // created.
         this.updateComplications(this.getHourOfDay(), this.getMinute());
         return;
      } else {
         // A null context always ends in an exception, and no resources are loaded.
         Intrinsics.checkParameterIsNotNull(context, "context");
         throw null;
      }
   }
}
