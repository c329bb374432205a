/*
 * Draws a digital dashboard watch face with OpenGL: a black background (or a large-image
 * complication in slot 6), a tinted logo, fitted time and date text, complications 8 to 10 and,
 * when slot 4 is filled, a horizontal progress bar shaded by a fill program. onCreate loads the
 * models and sprites, then restores saved style JSON into the lazily created shared Instance.
 * drawFrame reads textColor and accentColor on every frame. A change in progress or in slot 4's
 * presence rebuilds the frame-rate decomposition through frameRateHandler.
 */
package app.face.dashboard

import android.content.Context
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLES20.*
import android.opengl.Matrix
import android.text.TextUtils
import android.util.Log
import app.clock.hands.AccentRgbaHolder
import app.text.render.Colors
import app.clock.hands.TransformHolder
import app.complication.RectFactory
import app.di.AppComponent2
import app.watchface.common.style.AccentColorable
import app.watchface.common.style.TextColorable
import app.render.shader.BlendProgram
import app.render.shader.ProgressFillProgram
import app.text.render.FitTextSprite
import app.text.render.TextSprite
import app.di.root.WatchFaceUtils
import app.watchface.StyleElement
import app.fitness.DeviceInfo
import app.watchface2.BaseWatchFace
import app.ui.rings.ModelMatrices
import com.solrerio.wearables.fs.faces.dashboarddigital.FSDashboardDigitalWatchFaceService
import com.solrerio.wearables.fs.util.DrawableModelData
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DashboardDigitalWatchFace : BaseWatchFace(), TextColorable, AccentRgbaHolder, AccentColorable, TransformHolder {

	private lateinit var timeText: TextSprite
	private lateinit var dateText: TextSprite

	private lateinit var contextWeakReference: WeakReference<Context>

	lateinit var normalBlendProgram: BlendProgram
	lateinit var barProgram: ProgressFillProgram

	@JvmField var centerComplicationEnabled = false

	private val matrices = ModelMatrices()

	/**
	 * Points ModelMatrices at the base class's matrix arrays, so models drawn through it write
	 * into the same mvp and view matrices the face uses; modelMatrix and initModelMatrix share one
	 * array.
	 */
	init {
		matrices.projectionMatrix = projectionMatrix
		matrices.viewMatrix = viewMatrix
		matrices.vpMatrix = viewProjectionMatrix
		matrices.modelMatrix = modelMatrix
		matrices.mvMatrix = viewModelMatrix
		matrices.mvpMatrix = mvpMatrix
		matrices.rotMatrix = rotationMatrix
		matrices.translateMatrix = translationMatrix
		matrices.initModelMatrix = modelMatrix
	}

	@JvmField var textColor: StyleElement = DashboardStyleCatalog.whiteText

	@JvmField var accentColor: StyleElement = DashboardStyleCatalog.multiColorElement

	@JvmField var textColorRGBA: FloatArray = Colors.WHITE

	@JvmField var accentColorRGBA = Colors.WHITE

	/**
	 * Property initializers run in declaration order, so the models below receive matrices after
	 * the init block has filled it.
	 */
	private val backgroundModel = DrawableModelData(
		matrices, isUseStyleElement = false,
		textureFile = "common/black_background.png"
	)
	/**
	 * Captures textColor's starting value (white text); later text colors reach the logo only
	 * through setStyleElement.
	 */
	val logoModel = DrawableModelData(
		matrices, styleElement = textColor, isUseStyleElement = true,
		textureFile = "fs_dashboard_digital/logo.webp"
	)
	private val barModel = DrawableModelData(
		matrices, textureFile = "fs_dashboard_digital/white_bar.webp"
	)

	/**
	 * When false, drawFrame only clears to black, unless the face is in preview mode or not
	 * visible.
	 */
	@JvmField var ready2 = true

	/**
	 * Stays -1 until a frame runs with slot 4 filled; after that it is 0 or between 0.01 and 1.
	 */
	var progress = -1f

	override fun setAccentColor(accentColor: StyleElement) {
		this.accentColor = accentColor
	}

	override fun setTextColor(textColor: StyleElement) {
		this.textColor = textColor
		logoModel.setStyleElement(this.textColor)
	}

	/**
	 * Rebuilds the decomposition from the current progress and from whether the fixed per-slot
	 * palette is active; it does nothing once the context has been collected.
	 */
	override fun onTimeFormatChanged() {
		contextWeakReference.get()?.let {
			frameRateHandler.updateDecomposition(
				FSDashboardDigitalWatchFaceService.companion.createDecomposition(
					it, progress, accentColor.styleId == "accent_color"))
		}
	}

	override fun onCreate(context: Context) {
		super.onCreate(context)
		backgroundModel.loadModel(context)
		logoModel.loadModel(context, 0f, -150f)
		barModel.loadModel(context, 0f, -9f)

		timeText = FitTextSprite(context, "fs_font_files/Lato-Light.ttf").apply {
			anchor = TextSprite.TextAnchor.CenterXY
			positionX = 0f
			positionY = 0.59030837f
			setBounds(RectFactory.createRect(0f, 0f, 1f, 0.16740088f))
		}
		dateText = FitTextSprite(context, "fs_font_files/Lato-Black.ttf").apply {
			anchor = TextSprite.TextAnchor.CenterXY
			positionX = 0f
			positionY = 1.339207f
			setBounds(RectFactory.createRect(0f, 0f, 1f, 0.046255507f))
		}

		// Kept weak so the face holds no strong reference to the context after onCreate.
		contextWeakReference = WeakReference(context)

		(WatchFaceUtils.statusHelper as AppComponent2).dashboardDigitalWatchFaceInjector.injectMembers(this)

		// Init styles
		val config = DashboardConfig.getInstance(context)
		// TextUtils.isEmpty is true for both null and "", so either gives a default FSStyleData;
		// otherwise the JSON is parsed by the device client.
		config.styleData = config.savedJson.let<String?, FSStyleData> {
			Log.i(
				"DashboardDigital",
				"Json: $it"
			)
			return@let if(TextUtils.isEmpty(it)) {
				FSStyleData()
			} else {
				DeviceInfo.getInstance().client.fromJson(it, FSStyleData::class.java)
			}
		}

		val styleOptions = DashboardStyleCatalog()

		// Styles are applied to the shared instance
		config.styleData.textColor?.let {
			// A "colorized" text style with a stored RGBA goes through setTransform; any other
			// name is looked up in the catalog, and a null name falls back to white text.
			if(config.styleData.textColorizedRGBA is FloatArray && it == "colorized") {
				Instance.setTransform(config.styleData.textColorizedRGBA)
			} else {
				Instance.textColor = styleOptions.findTextColorable(config.styleData.textColor)
				Instance.logoModel.setStyleElement(Instance.textColor)
			}
		} ?: run {
			Instance.textColor = DashboardStyleCatalog.whiteText
			Instance.logoModel.setStyleElement(Instance.textColor)
		}

		config.styleData.accentColor?.let {
			// Slot 0 takes the stored RGBA and slot 1 the same RGB at alpha 0.4, so (1, 0.5, 0, 1)
			// also yields (1, 0.5, 0, 0.4). A null accent falls back to the multicolor element.
			if(config.styleData.accentColorizedRGBA is FloatArray && it == "colorized") {
				Instance.accentColorRGBA = config.styleData.accentColorizedRGBA

				Instance.accentColor = DashboardStyleCatalog.colorizedAccent.apply {
					this.setColorRgba(0, Instance.accentColorRGBA)
					this.setColorRgba(1, floatArrayOf(Instance.accentColorRGBA[0], Instance.accentColorRGBA[1], Instance.accentColorRGBA[2], 0.4f))
				}
			} else {
				Instance.accentColor = styleOptions.getAccentStyle(config.styleData.accentColor)
			}
		} ?: run {
			Instance.accentColor = DashboardStyleCatalog.multiColorElement
		}
	}

	override fun drawFrame(fromUi: Boolean) {
		if(ready2 || previewMode || !visible) {
			super.drawFrame(fromUi)

			if(!isReady()) {
				return
			}

			// UI-driven frames stop after the base draw, so none of this face's own layers are
			// drawn for them.
			if(fromUi) {
				return
			} else {
				// A large-image complication at the top replaces the background
				val isLargeImage = if (!fromUi && complicationList.hasComplication(6)) {
					// Complication type 8 in slot 6 is drawn in place of the black background.
					val complication = complicationList.getComplication(6);
					complication.complicationType == 8
				} else false
				if(!isLargeImage) {
					backgroundModel.draw(normalBlendProgram)
				} else {
					complicationList.getComplication(6).draw(fromUi, false)
				}
				logoModel.draw(normalBlendProgram)
			}

			val calendar = Calendar.getInstance()
			// Gives weekday, month and day, e.g. Tuesday 14 May in an English locale becomes "TUE
			// 05 /14".
			dateText.setText("${SimpleDateFormat("EE", Locale.getDefault()).format(calendar.time).uppercase(Locale.getDefault())} ${SimpleDateFormat("MM", Locale.getDefault()).format(calendar.time)} /${SimpleDateFormat("dd", Locale.getDefault()).format(calendar.time)}")
			timeText.color = textColor.getPrimaryRgba()
			// Under the "accent_color" style slot 10 maps to the cyan element, so the date uses
			// cyan's primary color.
			dateText.color = getComplicationRgba(10, 0)
			timeText.draw(timeText.color)
			dateText.draw(dateText.color)

			//Handle Complications
			refreshComplication(8)
			refreshComplication(9)
			refreshComplication(10)

			// The decomposition is rebuilt only when slot 4's presence changes, not on every
			// frame.
			if(centerComplicationEnabled != complicationList.hasComplication(4)) {
				centerComplicationEnabled = complicationList.hasComplication(4)

				contextWeakReference.get()?.let {
					frameRateHandler.updateDecomposition(
						FSDashboardDigitalWatchFaceService.companion.createDecomposition(
							it,
							progress,
							accentColor.styleId == "accent_color"
						)
					)
				}
			}
			if(centerComplicationEnabled) {
				val complication = complicationList.getComplication(4)
				// Values below 0.01 become 0 (0.005 gives 0); larger ones go through clampFloat
				// with bounds 0.01 and 1. A missing ranged renderer or progress also gives 0.
				progress = complication.rangedRenderer?.progress?.let {
					if (it < 0.01f) {
						0f
					} else {
						WatchFaceUtils.clampFloat(it, 0.01f, 1f)
					}
				} ?: 0f

				val complication2 = complicationList.getComplication(4)

				// The slot 4 complication's bounds are replaced with an empty RectF; its value is
				// shown through the bar drawn below.
				complication2.bounds = RectF()

				// Combines view-projection with the bar's model matrix; the bar was loaded at a y
				// offset of -9.
				Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, barModel.getMetrix(), 0)

				val complicationColor = getComplicationRgba(10, 1)
				val fillColor = textColor.getPrimaryRgba()
				// The unfilled part uses slot 10's track color scaled to 40% RGB at alpha 0.4.
				val noFillColor = floatArrayOf(complicationColor[0] * 0.4f, complicationColor[1] * 0.4f, complicationColor[2] * 0.4f, 0.4f)

				// Progress bar drawn with the fill shader
				with(barProgram) {
					glUseProgram(programId)
					glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0)
					// Every item of every part is drawn as triangles with 3-float positions
					// (12-byte stride) and 2-float texture coordinates (8-byte stride).
					barModel.model.parts.forEach { part ->
						part.items.forEachIndexed ts@{ _, texture ->
							glEnableVertexAttribArray(positionLocation)
							glVertexAttribPointer(
								positionLocation,
								3,
								GL_FLOAT,
								false,
								3 * 4,
								texture.vertexBuffer
							)
							glEnableVertexAttribArray(texCoordLocation)
							glVertexAttribPointer(
								texCoordLocation,
								2,
								GL_FLOAT,
								false,
								2 * 4,
								texture.texCoordBuffer
							)

							// The percent uniform gives the fill shader the point where fillColor
							// ends and noFillColor begins.
							glUniform1f(percentLocation, progress)
							glUniform4fv(fillColorLocation, 1, fillColor, 0)
							glUniform4fv(noFillColorLocation, 1, noFillColor, 0)

							texture.textureSet.texture?.bind()

							glDrawArrays(GL_TRIANGLES, 0, texture.vertexCount)
						}
					}
				}
			}

			// In ambient mode, tap feedback is drawn for the slot held in ambientSeconds, except
			// for negative values and slot 4.
			if(ambientMode && ambientSeconds >= 0 && ambientSeconds != 4) {
				val comp = complicationList.getComplication(ambientSeconds)
				comp.drawTapFeedback()
			}
		} else {
			GLES20.glClearColor(
				0f,
				0f,
				0f,
				1f
			)
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)
		}
	}

	/**
	 * Recolors a filled slot and then draws it. A provider whose name starts with "google/" and
	 * whose type is 7 keeps its own colors apart from a white icon tint.
	 */
	fun refreshComplication(id: Int) {
		if(complicationList.hasComplication(id)) {
			val complication = complicationList.getComplication(id)

			if(complicationNames[id].orEmpty().lowercase(Locale.getDefault()).startsWith("google/")
				&& complication.complicationType == 7) {
				complication.iconRenderer.setTint(Colors.WHITE)
			} else {
				// The fixed palette tints icons half-white; otherwise the slot's primary color is
				// used.
				complication.iconRenderer.setTint(if(accentColor.styleId == "accent_color") {
					Colors.WHITE_HALF
				} else {
					getComplicationRgba(
						id,
						0
					)
				})


				complication.iconColor = getComplicationRgba(id, 0)

				complication.textColor = textColor.getPrimaryRgba()

				complication.secondaryColor = getComplicationRgba(id, 0)

				complication.rangedRenderer.let {
					it.colorStart = getComplicationRgba(id, 0)
					// The end color equals the start color, so the ranged arc has one flat color
					// against a track taken from palette index 1.
					it.colorEnd = it.colorStart
					it.colorTrack = getComplicationRgba(id, 1)

					it.refreshAll()
				}
			}

			complicationList.drawComplication(false, id)
		}
	}

	/**
	 * Under "accent_color", slot 8 maps to orange, 9 to red and any other slot to cyan; index 0 is
	 * the primary color and 1 the track. Any other style returns the accent element's own entry.
	 */
	fun getComplicationRgba(position: Int, arrayIndex: Int): FloatArray {
		return if(accentColor.styleId == "accent_color") {
			when(position) {
				8 -> {
					DashboardStyleCatalog.orangeElement
				}
				9 -> {
					DashboardStyleCatalog.redElement
				}
				else -> {
					DashboardStyleCatalog.cyanElement
				}
			}.getColorRgba(arrayIndex)
		} else {
			accentColor.getColorRgba(arrayIndex)
		}
	}

	/**
	 * The time text is refreshed on each complication update and follows the current 24-hour
	 * setting.
	 */
	override fun updateComplications(hour: Int, minute: Int) {
		super.updateComplications(hour, minute)

		timeText.setText(formatTime(is24Hour))
	}

	/**
	 * Builds the colorized accent in the same way as onCreate, with a second slot at alpha 0.4.
	 */
	override fun setAccentRgba(rgba: FloatArray) {
		accentColorRGBA = rgba

		accentColor = DashboardStyleCatalog.colorizedAccent.apply {
			setColorRgba(0, rgba)
			setColorRgba(1, floatArrayOf(rgba[0], rgba[1], rgba[2], 0.4f))
		}
	}

	override fun getAccentRgba(): FloatArray {
		return textColorRGBA
	}

	override fun getAccentColor(): StyleElement {
		return accentColor
	}

	override fun getTextColor(): StyleElement {
		return textColor
	}

	/**
	 * Writes the RGBA into slot 0 of the shared colorized text element and re-tints the logo with
	 * it.
	 */
	override fun setTransform(rgba: FloatArray) {
		textColor = DashboardStyleCatalog.colorizedText.apply {
			this.setColorRgba(0, rgba)
		}

		textColorRGBA = rgba

		this.logoModel.setStyleElement(textColor)
	}

	override fun getTransform(): FloatArray {
		return accentColorRGBA
	}

	companion object {
		/**
		 * Created on first access; onCreate writes the restored styles into this instance.
		 */
		val Instance by lazy { DashboardDigitalWatchFace() }
	}
}
