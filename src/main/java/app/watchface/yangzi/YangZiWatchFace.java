/*
 * Draws a watch face that shows one of two dial images with the time as fitted text. A single
 * shared instance is held by a lazy holder class. setIndex records the chosen image id and raises
 * an atomic flag, and the next drawFrame consumes that flag and rebuilds the dial sprite from the
 * id. Two text sprites share the same bounds: a filled, shadowed one for interactive mode and an
 * outline one for ambient mode. onCreate builds the sprites, loads YangZiConfig and applies the
 * saved image id.
 */
package app.watchface.yangzi;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import app.fitness.DeviceInfo;
import app.complication.RectFactory;
import app.di.AppComponent2;
import app.clock.hands.IndexHolder;
import app.watchface2.BaseWatchFace;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.RenderDefaults;
import app.text.render.SpriteDrawer;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.util.concurrent.atomic.AtomicBoolean;

public class YangZiWatchFace extends BaseWatchFace implements IndexHolder {
   public static final String TAG = "b";
   public FitTextSprite primaryText;
   public final SpriteMatrix screenScale;
   public FitTextSprite secondaryText;
   public int dialImageId = 0;
   /**
    * Starts true, so the first frame reloads the dial even though onCreate already built image 0.
    * compareAndSet consumes each raised flag exactly once.
    */
   public final AtomicBoolean needsReload = new AtomicBoolean(true);
   public SpriteDrawer frameSprite;
   public SpriteDrawer logoSprite;

   public YangZiWatchFace() {
      this.screenScale = new SpriteMatrix(454.0F);
   }

   @Override
   public void updateComplications(int hour, int minute) {
      // The text sprites are created in onCreate, so this must not run before onCreate has set
      // them.
      super.updateComplications(hour, minute);
      String time = this.formatTime(this.is24Hour);
      this.primaryText.setText(time);
      this.secondaryText.setText(time);
   }

   @Override
   public void drawFrame(boolean ambient) {
      super.drawFrame(ambient);
      // Reload the dial image after the selected image id changed
      if(this.needsReload.compareAndSet(true, false)) {
         SpriteMatrix scale = this.screenScale;
         // For example, after setIndex(1) the next frame loads "fs_yang_zi/yang_zi_image_1.png".
         String path = app.watchface.util.Strings.newStringBuilder("fs_yang_zi/yang_zi_image_").append(this.dialImageId).append(".png").toString();
         this.frameSprite = new SpriteDrawer(scale, path);
      }

      this.updateTimeFormat();
      if(!ambient) {
         this.frameSprite.draw();
      }

      // Ambient mode skips the dial image and draws the outline-only text. Interactive mode draws
      // the shadowed text over the dial.
      if(ambient) {
         this.secondaryText.draw(Colors.WHITE);
      } else {
         this.primaryText.draw(Colors.WHITE);
      }

      // The logo is hidden while RenderDefaults.debugMode is set.
      if(!RenderDefaults.debugMode) {
         this.logoSprite.draw();
      }

   }

   @Override
   public int getIndex() {
      return this.dialImageId;
   }

   @Override
   public void onCreate(Context context) {
      super.onCreate(context);
      ((AppComponent2) app.di.root.WatchFaceUtils.statusHelper).yangZiWatchFaceInjector.injectMembers(this);
      this.logoSprite = new SpriteDrawer(this.screenScale, "fs_yang_zi" + "/" + "logo.png", 3.5F, -183.0F);
      this.frameSprite = new SpriteDrawer(this.screenScale, "fs_yang_zi" + "/" + "yang_zi_image_0.png");
      // Both text sprites use these bounds, so they fit the time to the same size and position.
      RectF bounds = RectFactory.createRect(0.0F, 0.0F, 0.39647576F, 0.11453745F);
      this.primaryText = new FitTextSprite(context, "fs_font_files/Scout-Light.otf");
      this.primaryText.anchor = TextSprite.TextAnchor.CenterXY;
      this.primaryText.offsetX = 0.0F;
      this.primaryText.offsetY = -1.1541849F;
      this.primaryText.setBounds(bounds);
      // The shadow offsets and radius are scaled by fontScaleX, so they follow the current font
      // scale.
      this.primaryText.setShadow(0.002202643F * RenderDefaults.fontScaleX, 0.0055066077F * RenderDefaults.fontScaleX, 0.0055066077F * RenderDefaults.fontScaleX);
      this.primaryText.setShadowEnabled(true);
      this.secondaryText = new FitTextSprite(context, "fs_font_files/Scout-Light.otf");
      this.secondaryText.anchor = TextSprite.TextAnchor.CenterXY;
      this.secondaryText.offsetX = 0.0F;
      this.secondaryText.offsetY = -1.1541849F;
      this.secondaryText.setOutlineOnly(true);
      this.secondaryText.setStrokeWidth(2.0F);
      this.secondaryText.setBounds(bounds);
      // The saved JSON is parsed, or defaults are used, in the same way as YangZiConfig.onLoad.
      YangZiConfig config = YangZiConfig.getInstance(context);
      String json = config.getSavedJson();
      if(json != null && !json.isEmpty()) {
         config.styleData = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
      } else {
         config.styleData = new FSStyleData();
      }

      app.watchface.util.Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(config.styleData)).toString();
      // The saved id is applied through setIndex on the holder's shared instance, so out-of-range
      // ids are logged and ignored.
      YangZiWatchFace.InstanceHolder.INSTANCE.setIndex(config.styleData.styleId);
      String time = this.formatTime(this.is24Hour);
      this.primaryText.setText(time);
      this.secondaryText.setText(time);
      this.updateTimeFormat();
   }

   public static YangZiWatchFace getInstance() {
      return YangZiWatchFace.InstanceHolder.INSTANCE;
   }

   @Override
   public void setIndex(int index) {
      // Only ids 0 and 1 are accepted. For example setIndex(2) logs an error and keeps the current
      // id and sprite.
      if(index >= 0 && index <= 1) {
         this.dialImageId = index;
         this.needsReload.set(true);
      } else {
         Log.e(TAG, app.watchface.util.Strings.newStringBuilder("setDialColor passed invalid image id ").append(String.valueOf(index)).append(" Ignoring the image id.").toString());
      }

   }

   /**
    * INSTANCE is created when getInstance first touches this class, and JVM class initialization
    * runs that only once.
    */
   private static class InstanceHolder {
      public static final YangZiWatchFace INSTANCE = new YangZiWatchFace();
   }
}
