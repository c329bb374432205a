/*
 * Renders a digital watch face through one shared instance. onCreate injects drawers, loads
 * textures, sets up three text sprites that share a font, anchor and bounds, and restores saved
 * style choices from JSON. Style and colour setters raise two atomic flags. drawFrame clears each
 * flag once, either to reload the dial and complication textures or to push the info colour into
 * the complication list. An unforced frame then draws the dial, an optional carbon shine, the
 * complication backgrounds and data, the time text and the logo. A forced frame draws only the
 * footer text and an untinted logo. Each colour comes from a StyleElement's own RGBA, or from a
 * stored RGBA array when its styleId is "colorized".
 */
package app.watchface.fashion;

import android.content.Context;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.clock.hands.AngleHolder;
import app.clock.hands.MatrixHolder;
import app.clock.hands.PaintHolder;
import app.clock.hands.TransformHolder;
import app.model.Gradient;
import app.watchface.common.style.AccentColorable;
import app.watchface.common.style.DialColorable;
import app.watchface.common.style.DialStyleable;
import app.watchface.faces.wear.fs.styles.InfoColorable;
import app.render.shader.AnisotropicModelShader;
import app.render.shader.BlendProgram;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.watchface.ColorCatalog;
import app.watchface.GravityHandler;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton renderer for this dial. The interface getters and setters map to fields by role, not
 * by their names: getMatrix/setMatrix hold the dial RGBA, getAngles/setAngles the info RGBA,
 * getTransform/setTransform the accent RGBA, getDialStyle the dial style, getDialColor the dial colour,
 * getInfoColor the info colour and getAccentColor the accent colour.
 */
public class MensFashionDialRenderer extends BaseWatchFace implements DialStyleable, DialColorable, InfoColorable, AccentColorable, MatrixHolder, AngleHolder, TransformHolder {

    /**
     * Returns the instance held by Holder, which the JVM creates on first access.
     */
    public static MensFashionDialRenderer getInstance() {
        return Holder.instance;
    }

	/**
	 * Defaults stay in place until onCreate finds a saved style id in the catalog. An id that
	 * findStyle cannot match leaves the default unchanged.
	 */
	public StyleElement dialStyle = MensFashionDialStyles.woodStyle;
	public StyleElement dialColor = MensFashionDialStyles.whiteBlendStyle;
	public StyleElement infoColor = MensFashionDialStyles.whiteStyle;
	public StyleElement accentColor = MensFashionDialStyles.silverStyle;

	/**
	 * These start as Colors.WHITE and are read only while the matching StyleElement has styleId
	 * "colorized". Setters store the caller's array without copying it.
	 */
	public float[] dialColorizedRgba;
	public float[] infoColorizedRgba;
	public float[] accentColorizedRgba;

	public Model dialBackground;

	public Model shineTexture;

	public Model logoTexture;
	public Model complicationBackground;
	public Model complicationRing;
	/**
	 * 4x4 matrices of 16 floats, filled once in onCreate and multiplied with viewProjectionMatrix
	 * into secondMatrix at draw time.
	 */
	public float[] complicationBackgroundMatrix;
	public float[] complicationRingMatrix;
	public float[] logoMatrix;

	public FitTextSprite titleText;
	public FitTextSprite subtitleText;
	public FitTextSprite footerText;

	public GravityHandler rotationState;
	public float[] shadowOffset;
	/**
	 * Identity at first; each carbon frame overwrites it with a rotated copy of viewMatrix for the
	 * shine pass.
	 */
	public float[] rotationMatrix;

	/**
	 * Both flags start true so the first drawFrame loads the dial textures and the colours.
	 * compareAndSet lets exactly one frame consume each raise.
	 */
	public final AtomicBoolean dialDirty;
	public final AtomicBoolean colorDirty;

	// Injected dagger requirements
	public AnisotropicModelShader shadowRenderer;
	public BlendProgram colorizedDrawer;
	public BlendProgram defaultDrawer;
	public BlendProgram infoDrawer;

	public MensFashionDialRenderer() {
		dialColorizedRgba = Colors.WHITE;
		infoColorizedRgba = Colors.WHITE;
		accentColorizedRgba = Colors.WHITE;

		complicationBackgroundMatrix = new float[16];
		complicationRingMatrix = new float[16];

		logoMatrix = new float[16];

		rotationState = new GravityHandler();
		shadowOffset = new float[] { 0.2f, 0.175f };
		rotationMatrix = new float[] {
			1.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 1.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 1.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 1.0f
		};

		dialDirty = new AtomicBoolean(true);
		colorDirty = new AtomicBoolean(true);
	}

	@Override
	public void setMatrix(float[] matrix) {
		// Raises no flag because drawFrame reads dialColorizedRgba directly on every unforced
		// frame.
		dialColorizedRgba = matrix;
	}

	@Override
	public void setTransform(float[] matrix) {
		accentColorizedRgba = matrix;
	}

	@Override
	public StyleElement getInfoColor() {
		return infoColor;
	}

	@Override
	public StyleElement getDialColor() {
		return dialColor;
	}

	@Override
	public void setAccentColor(StyleElement style) {
		accentColor = style;
	}

	@Override
	public void setAngles(float[] matrix) {
		// Raises colorDirty because complication colours are updated only when that flag is
		// consumed. The title text and logo read this array on every frame.
		infoColorizedRgba = matrix;
		colorDirty.set(true);
	}

	@Override
	public void setInfoColor(StyleElement style) {
		infoColor = style;
		colorDirty.set(true);
	}

	@Override
	public void setDialStyle(StyleElement style) {
		dialStyle = style;
		dialDirty.set(true);
	}

	@Override
	public void setDialColor(StyleElement style) {
		// Raises no flag: dialColor is checked on every unforced frame.
		dialColor = style;
	}

	@Override
	public float[] getMatrix() {
		return dialColorizedRgba;
	}

	@Override
	public StyleElement getAccentColor() {
		return accentColor;
	}

	@Override
	public float[] getAngles() {
		return infoColorizedRgba;
	}

	@Override
	public StyleElement getDialStyle() {
		return dialStyle;
	}

	@Override
	public float[] getTransform() {
		return accentColorizedRgba;
	}

	// Virtual function overrides
	@Override
	public void onCreate(Context context) {
		super.onCreate(context);

		((AppComponent2) WatchFaceUtils.statusHelper).mensFashionDialRendererInjector.injectMembers(this);

		// Allow this render class to respond to sensor updates
		rotationState.start(context);

		// Initialize the models
		shineTexture = ModelFactory.replaceTexture("fs_mens_fashion_digital/shine_gradient.png");

		// Stays null until drawFrame applies a graphic_black or graphic_white dial, and drawFrame
		// skips it while null.
		complicationBackground = null;
		complicationRing = ModelFactory.replaceTexture("fs_mens_fashion_digital/complication_ring.png");
		logoTexture = ModelFactory.replaceTexture("fs_mens_fashion_digital/logo.png");

		SpriteMatrix spriteMatrix = new SpriteMatrix(454.0f);

		// Complication background
		spriteMatrix.fillTranslatedMatrix(complicationBackgroundMatrix, 156.0f, 156.0f, 0.0f, -122.0f);
		spriteMatrix.fillMatrixOffset(complicationRingMatrix, complicationRing, 0.5f, -122.5f);
		spriteMatrix.fillMatrixOffset(logoMatrix, logoTexture, -0.5f, 110.5f);

		// Time
		titleText = new FitTextSprite(context, "fs_font_files/scout.otf");
		titleText.anchor = TextSprite.TextAnchor.CenterXBottom;
		titleText.setBounds(RectFactory.createRect(0.0f, 0.0f, 1.0f, 0.18061674f));
		titleText.setStrokeEnabled(true);
		titleText.setStrokeWidth(RenderDefaults.fontScaleX * 0.0055066077f);
		titleText.setShadowColor(0x7F000000);
		titleText.setShadow(0.002202643f * RenderDefaults.fontScaleX, RenderDefaults.fontScaleX * 0.008810572f, RenderDefaults.fontScaleX * 0.008810572f);
		titleText.setShadowEnabled(true);

		// Time text background
		subtitleText = new FitTextSprite(context, "fs_font_files/scout.otf");
		subtitleText.anchor = TextSprite.TextAnchor.CenterXBottom;
		subtitleText.setBounds(RectFactory.createRect(0.0f, 0.0f, 1.0f, 0.18061674f));
		subtitleText.setStrokeEnabled(true);
		subtitleText.setStrokeWidth(RenderDefaults.fontScaleX * 0.0077092513f);
		// Sets the field directly and marks the sprite dirty only when the flag actually changes.
		if (!subtitleText.strokeGradientEnabled) {
			subtitleText.strokeGradientEnabled = true;
			subtitleText.dirty = true;
		}
		// Five colours pair with five stop positions; the two arrays must have the same length.
		subtitleText.setStrokeGradient(new Gradient(Gradient.Orientation.VERTICAL,
		                                            new int[] { -3025964, -12303548, -6315613, -3025964, -9079176 },
		                                            new float[] { 0.0f, 0.33f, 0.5f, 0.66f, 1.0f }));
		subtitleText.setFillEnabled(false);

		// Outline text
		footerText = new FitTextSprite(context, "fs_font_files/scout.otf");
		footerText.anchor = TextSprite.TextAnchor.CenterXBottom;
		footerText.setBounds(RectFactory.createRect(0.0f, 0.0f, 1.0f, 0.18061674f));
		footerText.setOutlineOnly(true);
		footerText.setStrokeWidth(RenderDefaults.fontScaleX * 0.0077092513f);

		// All three sprites get the same formatted time so they overlay exactly before the first
		// frame.
		String time = formatTime(is24Hour);
		titleText.setText(time);
		subtitleText.setText(time);

		footerText.setText(time);

		updateTimeFormat();

		// Read the saved settings
		MensFashionConfig config = MensFashionConfig.getInstance(context);
		String json = config.getSavedJson();
		// An empty saved string skips parsing and starts from a new FSStyleData.
		config.styleData = !json.isEmpty() ? DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class) : new FSStyleData();

		ColorCatalog catalog = new MensFashionDialStyles();
		// Each saved field is applied only if it is non-null, and each style id only if it is
		// found in the matching catalog list. Anything else keeps the current value.
		if (config.styleData.dialStyle != null) {
			StyleElement style = catalog.findStyle(catalog.getElementList("dial_styleable"), config.styleData.dialStyle);
			if (style != null) {
				// Saved values go through getInstance(), so they reach the Holder instance, which
				// is this object when this object is that instance.
				MensFashionDialRenderer.getInstance().setDialStyle(style);
			}
		}
		if (config.styleData.dialColorizedRGBA != null) {
			MensFashionDialRenderer.getInstance().setMatrix(config.styleData.dialColorizedRGBA);
		}
		if (config.styleData.dialColor != null) {
			StyleElement style = catalog.findStyle(catalog.getElementList("dial_colorable"), config.styleData.dialColor);
			if (style != null) {
				MensFashionDialRenderer.getInstance().setDialColor(style);
			}
		}
		if (config.styleData.infoColorizedRGBA != null) {
			MensFashionDialRenderer.getInstance().setAngles(config.styleData.infoColorizedRGBA);
		}
		if (config.styleData.infoColor != null) {
			StyleElement style = catalog.findStyle(catalog.getElementList("info_colorable"), config.styleData.infoColor);
			if (style != null) {
				MensFashionDialRenderer.getInstance().setInfoColor(style);
			}
		}
		if (config.styleData.accentColorizedRGBA != null) {
			MensFashionDialRenderer.getInstance().setTransform(config.styleData.accentColorizedRGBA);
		}
		if (config.styleData.accentColor != null) {
			StyleElement style = catalog.findStyle(catalog.getElementList("accent_colorable"), config.styleData.accentColor);
			if (style != null) {
				MensFashionDialRenderer.getInstance().setAccentColor(style);
			}
		}

		// Raised again after restoring settings so the next frame reloads textures and colours
		// even when no setter ran.
		dialDirty.set(true);
		colorDirty.set(true);
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		super.onSurfaceChanged(width, height);

		String time = formatTime(is24Hour);
		titleText.setText(time);
		subtitleText.setText(time);

		footerText.setText(time);
	}

	@Override
	public void drawFrame(boolean forced) {
		super.drawFrame(forced);

		// Process updates
		if (dialDirty.compareAndSet(true, false)) {
			// Update the background dial
			Model.releaseModel(dialBackground);
			// The texture name comes from the style id; for example, styleId "carbon" gives
			// "fs_mens_fashion_digital/dial_carbon.png". The old model is released before the new
			// one replaces it.
			String texture = "fs_mens_fashion_digital/dial_" + dialStyle.styleId + ".png";
			dialBackground = ModelFactory.replaceTexture(texture);

			// Update the complication background
			Model.releaseModel(complicationBackground);
			// Only the two graphic styles have a complication background; every other style clears
			// it to null.
			switch (dialStyle.styleId) {
				case "graphic_black":
					complicationBackground = ModelFactory.replaceTexture("fs_mens_fashion_digital/complication_background_black.png");
					break;
				case "graphic_white":
					complicationBackground = ModelFactory.replaceTexture("fs_mens_fashion_digital/complication_background_white.png");
					break;
				default:
					complicationBackground = null;
					break;
			}

			// A carbon dial runs at 20 frames and listens to the rotation sensor. Any other style
			// drops to 1 and stops listening.
			setFrameRate(dialStyle.styleId.equals("carbon") ? 20 : 1);
			rotationState.setListening(dialStyle.styleId.equals("carbon"));
		}
		if (colorDirty.compareAndSet(true, false)) {
			// Update the complication colors
			float[] c = infoColor.styleId.equals("colorized") ? infoColorizedRgba : infoColor.getPrimaryRgba();
			// Copies RGB and forces alpha to 0.5, so c = {0.2, 0.4, 0.6, 1} gives a = {0.2, 0.4,
			// 0.6, 0.5}. c needs at least three entries.
			float[] a = new float[] { c[0], c[1], c[2], 0.5f };
			this.getComplicationList().setTextColor(c);
			this.getComplicationList().setSecondaryColor(c);
			this.getComplicationList().setIconColor(c);
			this.getComplicationList().setColors(a);
			this.getComplicationList().setSecondaryIconColor(a);
		}

		updateTimeFormat();

		// Compute the matrix for the base position of this surface
		Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

		// Apply the gravity rotation
		this.rotationState.applyRotation(this.viewMatrix);
		// The dial, shine, complications and time text are drawn only on unforced frames.
		if (!forced) {
			// Recompute the base matrix
			Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

			// Render the dial with multiple colors/blend modes
			if (dialColor.styleId.equals("colorized")) {
				// A colorized dial uses the stored RGBA. Otherwise drawLayer picks the drawer from
				// the style's blend mode.
				colorizedDrawer.drawLayersWithAlphas(dialBackground, secondMatrix, 1.0f, dialColorizedRgba);
			} else {
				drawLayer(dialBackground, secondMatrix, dialColor);
			}

			// Render the shadow
			switch (dialStyle.styleId) {
				// Only carbon gets the shine. Its matrix rotates viewMatrix by pitch about X and
				// by negative roll about Y; preview mode uses a fixed 30 and 5 degrees instead.
				case "carbon":
					// Overlay the shadow gradient (offset by the carbon's rotation)
					System.arraycopy(viewMatrix, 0, rotationMatrix, 0, 16);
					Matrix.rotateM(rotationMatrix, 0, (float) (previewMode ? 30.0f : rotationState.pitchDegrees), 1.0f, 0.0f, 0.0f);
					Matrix.rotateM(rotationMatrix, 0, (float) (previewMode ? 5.0f : -rotationState.rollDegrees), 0.0f, 1.0f, 0.0f);
					shadowRenderer.draw(shineTexture, Colors.BLACK, Colors.WHITE, shadowOffset, secondMatrix, minuteMatrix, modelMatrix, viewMatrix, rotationMatrix);
					break;
			}

			// Draw the complications manually
			if (visible) {
				// Draw the background
				if (getComplicationList().hasComplication(0x3)) {
					// The ring is still drawn when the background is null.
					if (complicationBackground != null) {
						Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, complicationBackgroundMatrix, 0);
						if (dialColor.styleId.equals("colorized")) {
							colorizedDrawer.drawLayersWithAlphas(complicationBackground, secondMatrix, 1.0f, dialColorizedRgba);
						} else {
							drawLayer(complicationBackground, secondMatrix, dialColor);
						}
					}

					// secondMatrix is shared scratch space, so each element must recompute it
					// before drawing.
					Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, complicationRingMatrix, 0);
					if (accentColor.styleId.equals("colorized")) {
						colorizedDrawer.drawLayersWithAlphas(complicationRing, secondMatrix, 1.0f, accentColorizedRgba);
					} else {
						drawLayer(complicationRing, secondMatrix, accentColor);
					}
				}

				// Overlay the complications data onto the background
				this.getComplicationList().drawAll();
			}

			// ambientSeconds is used as a complication index, and a negative value skips the tap
			// feedback.
			if (ambientMode && ambientSeconds >= 0) {
				this.getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
			}
		}

		// A forced frame refreshes only the outline footer text, while the filled title and
		// gradient stroke are skipped.
		if (forced) {
			// Render the ambient text (using TextSprite directly)
			footerText.refresh();
		} else {
			// Render the time text and its gradient stroke
			float[] color = infoColor.styleId.equals("colorized") ? infoColorizedRgba : infoColor.getPrimaryRgba();
			titleText.draw(color);

			// The accent colour ca is the same in both branches; only the drawer changes,
			// defaultDrawer for ColorBlend and colorizedDrawer for any other mode.
			if (accentColor.blendMode == StyleElement.BlendMode.ColorBlend) {
				float[] ca = accentColor.styleId.equals("colorized") ? accentColorizedRgba : accentColor.getPrimaryRgba();
				subtitleText.draw(defaultDrawer, ca);
			} else {
				float[] ca = accentColor.styleId.equals("colorized") ? accentColorizedRgba : accentColor.getPrimaryRgba();
				subtitleText.draw(colorizedDrawer, ca);
			}
		}

		// Render the logo texture
		Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, logoMatrix, 0);
		// A forced frame draws the logo untinted with defaultDrawer. Otherwise infoDrawer tints it
		// with the info colour.
		if (forced) {
			defaultDrawer.drawLayersWithAlphas(logoTexture, secondMatrix, 1.0f);
		} else {
			float[] c = infoColor.styleId.equals("colorized") ? infoColorizedRgba : infoColor.getPrimaryRgba();
			infoDrawer.drawLayersWithAlphas(logoTexture, secondMatrix, 1.0f, c);
		}
	}

	/**
	 * Listens only when start is true and the dial style is carbon, so a non-carbon dial never
	 * starts the sensor.
	 */
	public void updateCarbon(boolean start) {
		// Update the carbon listener if we're using carbon
		rotationState.setListening(start && dialStyle.styleId.equals("carbon"));
	}

	/**
	 * MultiplyBlend uses colorizedDrawer and ColorBlend uses defaultDrawer, both with the style's
	 * colour at index 1 wrapped in a one-element array. Any other mode draws untinted through
	 * defaultDrawer.
	 */
	public final void drawLayer(Model model, float[] matrix, StyleElement style) {
		switch (style.blendMode) {
			case MultiplyBlend:
				colorizedDrawer.drawLayersWithAlphas(model, matrix, 1.0f, new float[][]{style.getColorRgba(1)});
				break;
			case ColorBlend:
				defaultDrawer.drawLayersWithAlphas(model, matrix, 1.0f, new float[][]{style.getColorRgba(1)});
				break;
			default:
				defaultDrawer.drawLayersWithAlphas(model, matrix, 1.0f);
				break;
		}
	}

	/**
	 * Lazily created singleton instance.
	 */
	private static class Holder {
		/**
		 * The JVM initialises Holder once, on its first access from getInstance.
		 */
		public static final MensFashionDialRenderer instance = new MensFashionDialRenderer();
	}
}
