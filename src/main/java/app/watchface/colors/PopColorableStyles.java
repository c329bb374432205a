/*
 * Sets up the colour styles offered under the "pop_colorable" key. A static initializer builds one
 * shared StyleElement with three RGBA colour slots and a thumbnail path. Each constructor call
 * makes sure the inherited styleElements map holds a list for that key and then appends a white, a
 * black and a "colorized" variant to it.
 */
package app.watchface.colors;

import app.watchface.StyleElement;
import app.clock.hands.ColorableStyles;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PopColorableStyles extends ColorableStyles {
   public static final PopColorableStyles.Companion Companion;
   /**
    * Shared template built once when the class loads. The constructor passes it to the helper that
    * creates the "white" entry, and the Companion exposes it.
    */
   public static final StyleElement whiteStyle;

   static {
      PopColorableStyles.Companion companion = new PopColorableStyles.Companion((DefaultConstructorMarker)null);
      Companion = companion;
      // Each array holds the red, green, blue and alpha components in the 0 to 1 range, all with
      // alpha 1, and goes into colour slots 0, 1 and 2 in turn.
      float[] firstColor = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
      float[] secondColor = new float[]{0.9843137F, 0.4627451F, 0.3137255F, 1.0F};
      float[] thirdColor = new float[]{0.7254902F, 0.69411767F, 0.44705883F, 1.0F};
      StyleElement style = new StyleElement("1");
      style.setColorRgba(0, firstColor);
      style.setColorRgba(1, secondColor);
      style.setColorRgba(2, thirdColor);
      style.imagePath = "common/thumbnails/multi.png";
      Intrinsics.checkExpressionValueIsNotNull(style, "StyleElement(FSKey.OPTIO…MBNAIL_DIR + \"multi.png\")");
      whiteStyle = style;
   }

   public PopColorableStyles() {
      // The list is created only when the key is missing, so a later construction reuses the
      // existing list and appends to it.
      if(!styleElements.containsKey("pop_colorable")) {
         app.watchface.util.Strings.putNewListForKey(styleElements, "pop_colorable");
      }

      ArrayList stylesList = (ArrayList)styleElements.get("pop_colorable");
      ArrayList list = stylesList;
      StyleElement white = app.watchface.util.Strings.addToArrayListAndWrap(list, whiteStyle, "white");
      // The white variant sets all three slots to opaque white, whatever colours the template
      // held.
      white.setColorRgba(0, new float[]{1.0F, 1.0F, 1.0F, 1.0F});
      white.setColorRgba(1, new float[]{1.0F, 1.0F, 1.0F, 1.0F});
      white.setColorRgba(2, new float[]{1.0F, 1.0F, 1.0F, 1.0F});
      list.add(white);
      StyleElement black = new StyleElement("black");
      list.add(black);
      black.setColorRgba(0, new float[]{0.0F, 0.0F, 0.0F, 1.0F});
      black.setColorRgba(1, new float[]{0.0F, 0.0F, 0.0F, 1.0F});
      black.setColorRgba(2, new float[]{0.0F, 0.0F, 0.0F, 1.0F});
      StyleElement colorized = new StyleElement("colorized");
      list.add(colorized);
      // Only slot 2 is set here, so slots 0 and 1 keep whatever a new StyleElement starts with.
      colorized.setColorRgba(2, new float[]{1.0F, 1.0F, 1.0F, 1.0F});
      colorized.imagePath = "common/thumbnails/color_wheel.png";
   }

   /**
    * Gives static-style access to whiteStyle.
    */
   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      public final StyleElement getWhiteStyle() {
         return PopColorableStyles.whiteStyle;
      }
   }
}
