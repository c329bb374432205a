/*
 * Builds a textured model from an explicit texture, a resource id or a texture file path, tried in
 * that order, then places it by writing modelMatrix through the inherited transformHelper and
 * draws it with a BlendProgram. loadModel must run before any draw, getTexture or getMetrix call,
 * since model is set only by createModel. The ModelMatrices object is scratch space: every draw
 * method overwrites its modelMatrix, and the hand methods also overwrite its viewMatrix and
 * tempMatrix, so it only ever holds the latest computed values. updateTexture rebuilds the model
 * when a texture source changes.
 */
package com.solrerio.wearables.fs.util

import android.content.Context
import android.opengl.Matrix
import android.text.TextUtils
import app.text.render.Colors
import app.text.render.Model
import app.text.render.ModelFactory
import app.text.render.Texture
import app.text.render.TextureManager
import app.render.shader.BlendProgram
import app.render.shader.ShaderProgram
import app.watchface.StyleElement
import app.ui.rings.ModelMatrices
import app.watchface.newrainbow.RainbowStyles

class DrawableModelData(val matrices: ModelMatrices,
                        private var texture: Texture? = null, private var resId: Int = 0,
                        private var textureFile: String? = null,
                        private var isUseStyleElement: Boolean = true,
                        styleElement: StyleElement = RainbowStyles.clearOption,
                        colorIndex: Int = 0,
                        onStyleElementUpdated: ((ModelData, StyleElement) -> Unit)? = null,
                        watchFaceSize: Float = 454f )
    : ModelData(watchFaceSize, styleElement, colorIndex, onStyleElementUpdated) {

    /**
     * Set only by createModel; reading it earlier, as draw, initTransform or getTexture do, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: Model

    /**
     * Base step for the default shadow offsets: 2.5 units gives offsetX of about 0.0220 and -6
     * units gives offsetY of about -0.0529.
     */
    private val pixelsUnit: Float = 0.008810572f

    private fun createModel() {
        // An explicit texture wins; the resource id is tried only when texture is null, and the
        // file path only when resId is also 0.
        texture?.let { t ->
            model = ModelFactory.createFromTexture(t)
        } ?: kotlin.run {
            resId.takeIf { it != 0 }?.let {
                model = ModelFactory.createQuad()
                val t = model.getPart(0).getMesh(0).textureSet
                val textureManager = TextureManager.getInstance()
                val newTexture = textureManager.loadTextureFromResource(it)
                // The quad's previous texture is deleted before the texture loaded from the
                // resource replaces it.
                t.texture?.delete()
                t.texture = newTexture
            } ?: run {
                // With no texture, resId 0 and a null or empty path, no model can be built and an
                // Exception is thrown.
                if (!TextUtils.isEmpty(textureFile)) {
                    model = ModelFactory.replaceTexture(textureFile!!)
                } else throw Exception("Cannot create textModel!")
            }
        }
    }

    override fun draw(shader: ShaderProgram?, ambientMode: Boolean,
                      textures: Array<Texture>?, alpha: Float, alphas: FloatArray?) {

        // VP matrix
        Matrix.multiplyMM(matrices.modelMatrix, 0, matrices.projectionMatrix, 0,
                matrices.resultMatrix, 0)
        // MVP matrix
        Matrix.multiplyMM(matrices.modelMatrix, 0, matrices.projectionMatrix, 0,
                modelMatrix, 0)

        // Only BlendProgram shaders draw anything; in ambient mode the ambientModeColor tint is
        // used, otherwise the style's colour at colorIndex, or Colors.CLEAR when isUseStyleElement
        // is false.
        if (shader is BlendProgram) {
            shader.drawLayers(model, matrices.modelMatrix, alpha, textures, alphas,
                    *(if (ambientMode) arrayOf(ambientModeColor)
                    else arrayOf(if (isUseStyleElement) styleElement.getColorRgba(colorIndex) else Colors.CLEAR)))

        }
    }


    override fun loadModel(context: Context, offsetX: Float, offsetY: Float, width: Float, height: Float, needScrolled:Boolean, fractionScrolled:Float) {
        // createModel must precede initTransform because the scrolled and offset layouts read
        // model.
        createModel()
        initTransform(offsetX, offsetY, width, height, needScrolled, fractionScrolled)
    }

    override fun initTransform(offsetX: Float, offsetY: Float, width: Float, height: Float, needScrolled:Boolean, fractionScrolled:Float) {
        // Scrolling takes precedence over size, and the size path needs both width and height
        // above 0, so the -1 defaults fall through to the offset-only layout.
        when {
            needScrolled -> {
                transformHelper.fillMatrixScrolled(modelMatrix, model, fractionScrolled)
            }
            ((width > 0f) && (height > 0f)) -> {
                transformHelper.fillTranslatedMatrix(modelMatrix, width, height, offsetX, offsetY)
            }
            else -> {
                transformHelper.fillMatrixOffset(modelMatrix, model, offsetX, offsetY)
            }
        }
    }

    /**
     * Draw hand rotated by angle
     */
    fun drawHand(shader: ShaderProgram?, angle: Float, alpha: Float = 1f) {
        // Copies modelMatrix into viewMatrix (identity times modelMatrix) so the stored placement
        // itself is left untouched.
        Matrix.setIdentityM(matrices.viewMatrix, 0)
        Matrix.multiplyMM(matrices.viewMatrix, 0, matrices.viewMatrix, 0, modelMatrix, 0)

        Matrix.setIdentityM(matrices.tempMatrix, 0)
        Matrix.rotateM(matrices.tempMatrix, 0, angle, 0f, 0f, 1f)

        // viewMatrix becomes rotation times model: the hand is placed first, then rotated about
        // the z axis by angle degrees around the origin.
        Matrix.multiplyMM(matrices.viewMatrix, 0, matrices.tempMatrix, 0, matrices.viewMatrix, 0)

        // MVP matrix
        Matrix.multiplyMM(matrices.modelMatrix, 0, matrices.projectionMatrix, 0,
                matrices.viewMatrix, 0)

        if (shader is BlendProgram) {
            // Hands are always tinted with clearOption's primary colour, ignoring styleElement and
            // colorIndex.
            shader.drawLayersWithAlphas(model, matrices.modelMatrix, alpha, *arrayOf(RainbowStyles.clearOption.getPrimaryRgba()))
        }
    }

    /**
     * Draw the hand's shadow rotated by angle and translated by offsetX, offsetY
     */
    fun drawShadowHand(shader: ShaderProgram?, angle: Float,
                       offsetX: Float = pixelsUnit * 2.5f,
                       offsetY: Float = pixelsUnit * -6f,
                       alpha: Float = 1f,
                       shadowColor: FloatArray = floatArrayOf(0.11764706f, 0.09803922f, 0.101960786f, 1f)) {
        Matrix.setIdentityM(matrices.viewMatrix, 0)
        Matrix.multiplyMM(matrices.viewMatrix, 0, matrices.viewMatrix, 0, modelMatrix, 0)

        Matrix.setIdentityM(matrices.tempMatrix, 0)
        Matrix.rotateM(matrices.tempMatrix, 0, angle, 0f, 0f, 1f)

        // Shadow
        Matrix.setIdentityM(matrices.mvpMatrix, 0)
        // mvpMatrix serves here only as scratch space for the shadow translation.
        Matrix.translateM(matrices.mvpMatrix, 0, offsetX, offsetY, 0f)

        Matrix.multiplyMM(matrices.viewMatrix, 0, matrices.mvpMatrix, 0, matrices.viewMatrix, 0)
        // The product is rotation times translation times model, so the shadow offset turns with
        // the hand: at 90 degrees the default offset (0.0220, -0.0529) becomes about (0.0529,
        // 0.0220).
        Matrix.multiplyMM(matrices.viewMatrix, 0, matrices.tempMatrix, 0, matrices.viewMatrix, 0)

        // MVP matrix
        Matrix.multiplyMM(matrices.modelMatrix, 0, matrices.projectionMatrix, 0,
                matrices.viewMatrix, 0)

        if (shader is BlendProgram) {
            shader.drawLayersWithAlphas(model, matrices.modelMatrix, alpha, *arrayOf(shadowColor))
        }
    }

    /**
     * Reads the first mesh of the first part, the same slot createModel fills for resource
     * textures.
     */
    fun getTexture(): Texture {
        return model.getPart(0).getMesh(0).textureSet.texture
    }

    fun updateTexture(texturePath:String?=null, resId:Int = 0, texture: Texture? = null,
                      isUseStyleElement:Boolean? = null,
                      flipVertical:Boolean=false, calibrationOffsetX: Float=0f, calibrationOffsetY: Float=0f) {
        isUseStyleElement?.let {
            this.isUseStyleElement = it
        }
        // Rebuilds only when a supplied source differs from the stored one; for example, repeating
        // the current path with resId 0 and no texture does nothing.
        if ((texturePath != null && texturePath != this.textureFile) ||
                resId != 0 && resId != this.resId ||
                texture != null && texture != this.texture) {
            // All three sources are overwritten, so passing only resId clears any stored texture
            // and path, and createModel then builds a resource quad.
            this.textureFile = texturePath
            this.resId = resId
            this.texture = texture
            createModel()
            // Without flipVertical the old modelMatrix is kept for the rebuilt model. When it
            // is set, only the offsets are passed, so the size-based layout is not used.
            if (flipVertical) initTransform(calibrationOffsetX, calibrationOffsetY)
        }
    }

    /**
     * Returns the live modelMatrix array, so writes by the caller move the model.
     */
    fun getMetrix(): FloatArray = modelMatrix
}
