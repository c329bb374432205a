/*
 * Each instance is a two-argument function whose fixed index picks one of ten watch face parts,
 * and the companion holds one instance per index. Invoking it with a model and a style sends a
 * texture path under fs_new_rainbow to the model's updateTexture. The path is the style's styleId
 * followed directly by the part's file name. Nothing happens when the style is null or the model
 * is not a DrawableModelData.
 */
package unnamed

import app.watchface.StyleElement
import com.solrerio.wearables.fs.util.DrawableModelData
import com.solrerio.wearables.fs.util.ModelData
import kotlin.jvm.internal.Lambda

// Loads one model part's texture from the style's rainbow asset folder; index selects the part.
class RainbowTextureUpdater(@JvmField val index: Int) : Lambda<Unit>(2), Function2<ModelData, StyleElement?, Unit> {
  /**
   * Indices 0 to 9 here must match the branches of invoke; adding a part needs both a constant and
   * a branch.
   */
  companion object {
    @JvmField val COMPLICATION_6HR: RainbowTextureUpdater = RainbowTextureUpdater(0)
    @JvmField val COMPLICATION_9HR: RainbowTextureUpdater = RainbowTextureUpdater(1)
    @JvmField val COMPLICATION_3HR: RainbowTextureUpdater = RainbowTextureUpdater(2)
    @JvmField val BACKGROUND_AMBIENT: RainbowTextureUpdater = RainbowTextureUpdater(3)
    @JvmField val BACKGROUND: RainbowTextureUpdater = RainbowTextureUpdater(4)
    @JvmField val AMBIENT_HOUR_HAND: RainbowTextureUpdater = RainbowTextureUpdater(5)
    @JvmField val HOUR_HAND: RainbowTextureUpdater = RainbowTextureUpdater(6)
    @JvmField val AMBIENT_MIN_HAND: RainbowTextureUpdater = RainbowTextureUpdater(7)
    @JvmField val MIN_HAND: RainbowTextureUpdater = RainbowTextureUpdater(8)
    @JvmField val SECOND_HAND: RainbowTextureUpdater = RainbowTextureUpdater(9)
  }
  
  /**
   * Both the null style and the failed cast end in a no-op, so a mismatched model is skipped
   * silently.
   */
  override fun invoke(model: ModelData, style: StyleElement?) {
    // Any index outside 0 to 9 reaches the else branch and throws NullPointerException.
    when (index) {
      // The styleId is joined with no separator, so a styleId "a" yields
      // "fs_new_rainbow/acomplication_6hr.png". The three complication textures are flipped
      // vertically and shifted 127.5 along one axis: this one on negative Y.
      0 -> style?.let{ (model as? DrawableModelData)?.updateTexture(
            texturePath = "fs_new_rainbow/${it.styleId}complication_6hr.png",
            flipVertical = true,
            calibrationOffsetX = 0.0f,
            calibrationOffsetY = -127.5f
          )
        }
      // Shifted on negative X instead of Y.
      1 -> style?.let{ (model as? DrawableModelData)?.updateTexture(
            texturePath = "fs_new_rainbow/${it.styleId}complication_9hr.png",
            flipVertical = true,
            calibrationOffsetX = -127.5f,
            calibrationOffsetY = 0.0f
          )
        }
      // Mirrors index 1 with a positive X shift.
      2 -> style?.let{ (model as? DrawableModelData)?.updateTexture(
            texturePath = "fs_new_rainbow/${it.styleId}complication_3hr.png",
            flipVertical = true,
            calibrationOffsetX = 127.5f,
            calibrationOffsetY = 0.0f
          )
        }
      // From here on only the path is passed, so flip and offsets take whatever defaults
      // updateTexture declares.
      3 -> style?.let{ (model as? DrawableModelData)?.updateTexture(
            texturePath = "fs_new_rainbow/${it.styleId}background_ambient.png"
          )
        }
      4 -> style?.let{ (model as? DrawableModelData)?.updateTexture(
            texturePath = "fs_new_rainbow/${it.styleId}background.png"
          )
        }
      5 -> style?.let{ (model as? DrawableModelData)?.updateTexture(
            texturePath = "fs_new_rainbow/${it.styleId}ambient_hour_hand.png"
          )
        }
      6 -> style?.let{ (model as? DrawableModelData)?.updateTexture(
            texturePath = "fs_new_rainbow/${it.styleId}hour_hand.png"
          )
        }
      7 -> style?.let{ (model as? DrawableModelData)?.updateTexture(
            texturePath = "fs_new_rainbow/${it.styleId}ambient_min_hand.png"
          )
        }
      8 -> style?.let{ (model as? DrawableModelData)?.updateTexture(
            texturePath = "fs_new_rainbow/${it.styleId}min_hand.png"
          )
        }
      9 -> style?.let{ (model as? DrawableModelData)?.updateTexture(
            texturePath = "fs_new_rainbow/${it.styleId}second_hand.png"
          )
        }
      else -> throw NullPointerException()
    }
  }
}
