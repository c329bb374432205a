/*
 * Base for drawable watch-face models: it keeps the style element, colour index and ambient tint
 * used when drawing, plus a 16-element modelMatrix that subclasses fill through a SpriteMatrix
 * built from watchFaceSize. Subclasses supply loading, placement and drawing.
 */
package com.solrerio.wearables.fs.util

import android.content.Context
import app.text.render.Colors
import app.text.render.SpriteMatrix
import app.text.render.Texture
import app.render.shader.ShaderProgram
import app.watchface.StyleElement

/**
 * Any Models
 */
abstract class ModelData(val watchFaceSize: Float = 454f, styleElement: StyleElement, colorIndex: Int = 0,
                         private var onStyleElementUpdated: ((ModelData, StyleElement) -> Unit)? = null ) {
    var colorIndex = colorIndex
        set(value) {
            field = value
        }

    var styleElement: StyleElement = styleElement
        private set

    fun setStyleElement(value: StyleElement) {
            // Compares only styleId, so a new element with the same id is neither stored nor
            // reported; the callback fires after the field is updated.
            if (styleElement.styleId != value.styleId) {
                styleElement = value
                onStyleElementUpdated?.invoke(this, styleElement)
            }
        }

    /**
     * Tint that DrawableModelData.draw uses in ambient mode; white by default.
     */
    var ambientModeColor: FloatArray = Colors.WHITE

    // modelMatrix will have transformations (translated, rotate and scale)
    val modelMatrix = FloatArray(16)
    /**
     * Built once from the constructor's watchFaceSize, which is a val and cannot change
     * afterwards.
     */
    val transformHelper = SpriteMatrix(watchFaceSize)

    abstract fun draw(shader: ShaderProgram? = null, ambientMode: Boolean = false,
                      textures: Array<Texture>? = null,
                      alpha: Float = 1.0f, alphas: FloatArray? = null)

    /**
     * In DrawableModelData these -1 width and height defaults select the offset-only layout.
     */
    abstract fun initTransform(offsetX: Float = 0f, offsetY: Float = 0f,
                               width: Float = -1f, height: Float = -1f,
                               needScrolled:Boolean=false,
                               fractionScrolled:Float=0f)

    abstract fun loadModel(context: Context, offsetX: Float = 0f, offsetY: Float = 0f,
                           width: Float = -1f, height: Float = -1f, needScrolled:Boolean=false, fractionScrolled:Float=0f)

}
