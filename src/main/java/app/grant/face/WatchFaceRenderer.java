/*
 * Renders an analog dial with OpenGL ES. onCreate builds fixed transform matrices, assigns the
 * starting hand and dial models, and restores dial colour, index colour, index style and date
 * colour from saved JSON through the setters of the shared instance. Each setter only stores its
 * choice and raises needsRefresh; the next drawFrame consumes that flag, releases the
 * style-dependent models and assigns replacements, including a matching hand set through one of
 * the apply methods. drawFrame then paints the dial or ambient background, a stencil-masked date
 * disc, complication sub-dials, hand shadows and the hands. The inherited scratch matrices
 * (secondMatrix, hourMatrix, dateMatrix, complicationMatrix) are overwritten by every draw step,
 * so these steps must not run concurrently.
 */
package app.grant.face;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.watchface2.BaseWatchFace;
import app.di.AppComponent2;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watch.model.accessors.DateColorAccessor;
import app.model.accessors.DialColorAccessor;
import app.watch.model.accessors.IndexColorAccessor;
import app.watch.model.accessors.IndexStyleAccessor;
import app.fitness.DeviceInfo;
import app.text.render.Colors;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.qfounder.fs_grant.FSGrantConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class WatchFaceRenderer extends BaseWatchFace implements DialColorAccessor, IndexColorAccessor, IndexStyleAccessor, DateColorAccessor {
	public static final String TAG = "b";

	/**
	 * Lazy holder: the JVM creates the instance the first time getInstance touches this class, and
	 * class initialization guarantees that happens once even under concurrent calls.
	 */
	private static class InstanceHolder {
		public static final WatchFaceRenderer instance = new WatchFaceRenderer();
	}

	public static WatchFaceRenderer getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Defaults used until a saved style is restored or a setter runs; drawFrame reads their
	 * styleId and primary colour whenever needsRefresh is set.
	 */
	public StyleElement dialColor = GrantColorPalette.parchmentColor;
	public StyleElement indexColor = GrantColorPalette.whiteColor;
	public StyleElement indexStyle = GrantColorPalette.romanStyle;
	public StyleElement dateColor = GrantColorPalette.plainWhiteColor;

	public Model secondHand, minuteHand, hourHand, minuteHandAmbient, hourHandAmbient;
	public Model secondHandShadow, minuteHandShadow, hourHandShadow;
	public Model dialBackground, indexes, dialPrinting, ambientBackground, fossilLogo;
	public Model redMarker, datePrinting, dateWindow;
	/**
	 * subeyeRing is assigned only by the four apply methods, so it gets a model once a refresh
	 * matches a known index colour.
	 */
	public Model subeye3Background, subeye6Background, subeye9Background, subeyeRing;

	/**
	 * Both start null and are filled by the injector call in onCreate, so drawing needs onCreate
	 * to have run first.
	 */
	public AlphaProgram texturePainter;
	public TintProgram colorPainter;

	/**
	 * Fixed per-hand transforms filled once in onCreate; each frame a rotation is multiplied onto
	 * them rather than changing them.
	 */
	public final float[] secondHandMatrix = new float[16];
	public final float[] minuteHandMatrix = new float[16];
	public final float[] hourHandMatrix = new float[16];

	public final float[] secondShadowMatrix = new float[16];
	public final float[] minuteShadowMatrix = new float[16];
	public final float[] hourShadowMatrix = new float[16];
	/**
	 * Places the logo drawn in ambient mode.
	 */
	public final float[] ambientDialMatrix = new float[16];

	/**
	 * stencilMatrix places the quad that writes the date-window mask; stencilRingMatrix sizes the
	 * date disc drawn through that mask.
	 */
	public final float[] stencilMatrix = new float[16];
	public final float[] stencilRingMatrix = new float[16];

	public final float[] redMarkerMatrix = new float[16];
	public final float[] subeye3Matrix = new float[16];
	public final float[] subeye6Matrix = new float[16];
	public final float[] subeye9Matrix = new float[16];
	public final float[] subeye3RingMatrix = new float[16];
	public final float[] subeye9RingMatrix = new float[16];
	public final float[] subeye6RingMatrix = new float[16];

	/**
	 * Starts true so the first drawFrame assigns every style-dependent model; setters set it again
	 * and drawFrame clears it with compareAndSet.
	 */
	public final AtomicBoolean needsRefresh = new AtomicBoolean(true);

	/**
	 * Colour for complication text and icons, and a half-alpha colour for secondary elements; both
	 * are replaced on each refresh depending on how dark the dial is.
	 */
	public float[] dialTint = {1.0f, 1.0f, 1.0f, 1.0f};
	public float[] shadowTint = {1.0f, 1.0f, 1.0f, 0.5f};

	@Override
	public void onCreate(Context context) {
		// Superclass setup runs first, then the injector fills texturePainter and colorPainter,
		// which every draw call uses.
		super.onCreate(context);
		((AppComponent2) WatchFaceUtils.statusHelper).grantFaceInjector.injectMembers(this);

		movementType = MovementType.Quartz;

		// translateM then scaleM on the same matrix gives T*S, so a model point is scaled first
		// and then moved: x = 1 becomes 1 * 0.4 + 0.9666667 = 1.3666667.
		Matrix.setIdentityM(redMarkerMatrix, 0);
		Matrix.translateM(redMarkerMatrix, 0, 0.9666667f, -0.9722222f, 0);
		Matrix.scaleM(redMarkerMatrix, 0, 0.4f, 0.41111112f, 1);

		// Stencil mask
		Matrix.setIdentityM(stencilMatrix, 0);
		// With the rotation in between, a point is scaled, then turned -45 degrees about z, then
		// shifted by (0.9666667, -0.9666667).
		Matrix.translateM(stencilMatrix, 0, 0.9666667f, -0.9666667f, 0);
		Matrix.rotateM(stencilMatrix, 0, -45, 0, 0, 1);
		Matrix.scaleM(stencilMatrix, 0, 0.2777778f, 0.2f, 1);

		// Stencil mask
		Matrix.setIdentityM(stencilRingMatrix, 0);
		// Uniform scale with no translation keeps the date disc centred on the origin, so rotating
		// it spins it in place.
		Matrix.scaleM(stencilRingMatrix, 0, 3.2222223f, 3.2222223f, 1);

		Matrix.setIdentityM(ambientDialMatrix, 0);
		Matrix.translateM(ambientDialMatrix, 0, 0, 0.6666667f, 0);
		Matrix.scaleM(ambientDialMatrix, 0, 0.84444445f, 0.17777778f, 1);

		// Sub-dial placements: the 3 and 9 backgrounds sit at mirrored x offsets on the same y,
		// while their rings use separate, slightly different offsets and scales.
		Matrix.setIdentityM(subeye3Matrix, 0);
		Matrix.translateM(subeye3Matrix, 0, 0.8277778f, 0.00555557f, 0f);
		Matrix.scaleM(subeye3Matrix, 0, 1.4333334f, 1.4333334f, 1);

		Matrix.setIdentityM(subeye6Matrix, 0);
		Matrix.translateM(subeye6Matrix, 0, 0f, -0.9277778f, 0f);
		Matrix.scaleM(subeye6Matrix, 0, 1.2888889f, 1.2777778f, 1);

		Matrix.setIdentityM(subeye9Matrix, 0);
		Matrix.translateM(subeye9Matrix, 0, -0.82777774f, 0.00555557f, 0f);
		Matrix.scaleM(subeye9Matrix, 0, 1.4333334f, 1.4333334f, 1);

		Matrix.setIdentityM(subeye3RingMatrix, 0);
		Matrix.translateM(subeye3RingMatrix, 0, 0.82777786f, 0f, 0f);
		Matrix.scaleM(subeye3RingMatrix, 0, 1.1222223f, 1.1111112f, 1);

		Matrix.setIdentityM(subeye9RingMatrix, 0);
		Matrix.translateM(subeye9RingMatrix, 0, -0.8277778f, 0f, 0f);
		Matrix.scaleM(subeye9RingMatrix, 0, 1.1222223f, 1.1111112f, 1);

		Matrix.setIdentityM(subeye6RingMatrix, 0);
		Matrix.translateM(subeye6RingMatrix, 0, 0f, -0.8125f, 0f);
		Matrix.scaleM(subeye6RingMatrix, 0, 1.1f, 1.1f, 1);

		// These light-dial assets are only the starting models; the first refresh in drawFrame
		// releases and reassigns them.
		subeye3Background = ModelFactory.replaceTexture("fs_grant/subeye_3_bg_light.png");
		subeye6Background = ModelFactory.replaceTexture("fs_grant/subeye_6_bg_light.png");
		subeye9Background = ModelFactory.replaceTexture("fs_grant/subeye_9_bg_light.png");

		// Silver is the starting hand set; each apply method later releases and swaps all three.
		secondHand = ModelFactory.replaceTexture("fs_grant/sec_hand_silver.png");
		minuteHand = ModelFactory.replaceTexture("fs_grant/min_hand_silver.png");
		hourHand = ModelFactory.replaceTexture("fs_grant/hour_hand_silver.png");

		minuteHandAmbient = ModelFactory.replaceTexture("fs_grant/min_hand_ambient.png");
		hourHandAmbient = ModelFactory.replaceTexture("fs_grant/hour_hand_ambient.png");

		secondHandShadow = ModelFactory.replaceTexture("fs_grant/sec_hand_shadow.png");
		minuteHandShadow = ModelFactory.replaceTexture("fs_grant/min_hand_shadow.png");
		hourHandShadow = ModelFactory.replaceTexture("fs_grant/hour_hand_shadow.png");

		dialBackground = ModelFactory.replaceTexture("fs_grant/bg_light.png");
		ambientBackground = ModelFactory.replaceTexture("fs_grant/bg_amb.png");
		dialPrinting = ModelFactory.replaceTexture("fs_grant/dial_printing_black.png");
		indexes = ModelFactory.replaceTexture("fs_grant/indexes_white.png");
		fossilLogo = ModelFactory.replaceTexture("fs_grant/fossil_logo_white.png");
		redMarker = ModelFactory.replaceTexture("fs_grant/red64x64.png");
		datePrinting = ModelFactory.replaceTexture("fs_grant/date_printing_white_bg.png");
		dateWindow = ModelFactory.replaceTexture("fs_grant/date_window_silver.png");

		// Raised again so a refresh follows onCreate even if an earlier drawFrame already cleared
		// the flag.
		needsRefresh.set(true);

		// Matrixes

		SpriteMatrix m = new SpriteMatrix();
		// Each call fills one hand or shadow transform from its model; these arrays stay fixed
		// afterwards and only get a rotation multiplied onto them per frame.
		m.fillMatrixScrolled(secondHandMatrix, secondHand, 47);
		m.fillMatrixScrolled(minuteHandMatrix, minuteHand, 8);
		m.fillMatrixScrolled(hourHandMatrix, hourHand, 8);

		m.fillMatrixScrolled(secondShadowMatrix, secondHandShadow, 54);
		m.fillMatrixScrolled(minuteShadowMatrix, minuteHandShadow, 15);
		m.fillMatrixScrolled(hourShadowMatrix, hourHandShadow, 15);

		FSGrantConfigSettings config = FSGrantConfigSettings.getInstance(context);

		// An empty saved string yields a default style object without parsing; otherwise the JSON
		// is parsed into FSGrantStyleData.
		String json = config.getSavedJson();
		config.styleData = !json.isEmpty()
			? DeviceInfo.getInstance().client.fromJson(json, FSGrantConfigSettings.FSGrantStyleData.class)
			: new FSGrantConfigSettings.FSGrantStyleData();

		// Debug message, built but not logged
		new StringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(config.styleData)).toString();

		{
			// Each saved field is looked up in the palette; a null field or an unmatched value
			// keeps the field's default, while a match goes through the setter so needsRefresh is
			// raised.
			ColorCatalog catalog = new GrantColorPalette(config.context);
			if (config.styleData.dialColor != null) {
				StyleElement selected = catalog.findDialColorable(config.styleData.dialColor);
				if (selected != null) {
					getInstance().setDialColor(selected);
				}
			}
			if (config.styleData.indexColor != null) {
				StyleElement selected = catalog.findIndexColorable(config.styleData.indexColor);
				if (selected != null) {
					getInstance().setIndexColor(selected);
				}
			}
			if (config.styleData.indexStyle != null) {
				StyleElement selected = catalog.findIndexStyleable(config.styleData.indexStyle);
				if (selected != null) {
					getInstance().setIndexStyle(selected);
				}
			}
			if (config.styleData.dateColor != null) {
				StyleElement selected = catalog.findDateColorable(config.styleData.dateColor);
				if (selected != null) {
					getInstance().setDateColor(selected);
				}
			}
		}
	}

	@Override
	public void drawFrame(boolean ambientMode) {
		super.drawFrame(ambientMode);

		// compareAndSet clears the flag before rebuilding, so a setter that runs during the
		// rebuild sets it again and the next frame rebuilds once more; frames with no change skip
		// this block entirely.
		if (needsRefresh.compareAndSet(true, false)) {
			// Every style-dependent model is passed to releaseModel before its field gets a new
			// one.
			Model.releaseModel(dialPrinting);
			Model.releaseModel(dialBackground);
			Model.releaseModel(subeye3Background);
			Model.releaseModel(subeye6Background);
			Model.releaseModel(subeye9Background);
			// A dark dial colour picks the white printing and the "dark" base textures. The base
			// is tinted with the dial colour when drawn, and text colours follow dialTint.
			if (WatchFaceUtils.isDarkColor(dialColor.getPrimaryRgba())) {
				dialPrinting = ModelFactory.replaceTexture("fs_grant/dial_printing_white.png");
				dialBackground = ModelFactory.replaceTexture("fs_grant/bg_dark.png");
				subeye3Background = ModelFactory.replaceTexture("fs_grant/subeye_3_bg_dark.png");
				subeye6Background = ModelFactory.replaceTexture("fs_grant/subeye_6_bg_dark.png");
				subeye9Background = ModelFactory.replaceTexture("fs_grant/subeye_9_bg_dark.png");
				dialTint = Colors.WHITE;
				shadowTint = Colors.WHITE_HALF;
			} else {
				dialPrinting = ModelFactory.replaceTexture("fs_grant/dial_printing_black.png");
				dialBackground = ModelFactory.replaceTexture("fs_grant/bg_light.png");
				subeye3Background = ModelFactory.replaceTexture("fs_grant/subeye_3_bg_light.png");
				subeye6Background = ModelFactory.replaceTexture("fs_grant/subeye_6_bg_light.png");
				subeye9Background = ModelFactory.replaceTexture("fs_grant/subeye_9_bg_light.png");
				dialTint = Colors.BLACK;
				shadowTint = Colors.BLACK_HALF;
			}
			// Complication text and icons take dialTint and the remaining colours take shadowTint,
			// so they follow the dial brightness chosen just above.
			getComplicationList().setTextColor(dialTint);
			getComplicationList().setIconColor(dialTint);
			getComplicationList().setIconColor(dialTint);
			getComplicationList().setColors(shadowTint);
			getComplicationList().setSecondaryIconColor(shadowTint);

			Model.releaseModel(datePrinting);
			// Only the ids black and white assign a new date printing.
			switch(dateColor.styleId) {
				case "black":
					datePrinting = ModelFactory.replaceTexture("fs_grant/date_printing_black_bg.png");
					break;
				case "white":
					datePrinting = ModelFactory.replaceTexture("fs_grant/date_printing_white_bg.png");
					break;
				default:
					break;
			}

			Model.releaseModel(indexes);
			Model.releaseModel(ambientBackground);
			// Roman style takes the Roman ambient background and Roman index textures; any other
			// index style takes the Arabic set. In both branches the index colour also picks the
			// hand set, with white mapped to the silver hands.
			if (indexStyle.styleId.equals("roman")) {
				ambientBackground = ModelFactory.replaceTexture("fs_grant/bg_amb.png");
				switch (indexColor.styleId) {
					case "white": {
						indexes = ModelFactory.replaceTexture("fs_grant/indexes_white.png");
						applySilverHands();
						break;
					}
					case "black": {
						indexes = ModelFactory.replaceTexture("fs_grant/indexes_black.png");
						applyBlackHands();
						break;
					}
					case "gold": {
						indexes = ModelFactory.replaceTexture("fs_grant/indexes_gold.png");
						applyGoldHands();
						break;
					}
					case "rose_gold": {
						indexes = ModelFactory.replaceTexture("fs_grant/indexes_rosegold.png");
						applyRoseGoldHands();
						break;
					}
					case "silver": {
						indexes = ModelFactory.replaceTexture("fs_grant/indexes_silver.png");
						applySilverHands();
						break;
					}
					default:
						// do nothing
				}
			} else {
				ambientBackground = ModelFactory.replaceTexture("fs_grant/bg_arabic_amb.png");
				switch (indexColor.styleId) {
					// In the Arabic set white and silver share one texture and both use silver
					// hands.
					case "white":
						indexes = ModelFactory.replaceTexture("fs_grant/indexes_arabic_silver.png");
						applySilverHands();
						break;
					case "silver":
						indexes = ModelFactory.replaceTexture("fs_grant/indexes_arabic_silver.png");
						applySilverHands();
						break;
					case "gold":
						indexes = ModelFactory.replaceTexture("fs_grant/indexes_arabic_gold.png");
						applyGoldHands();
						break;
					case "rose_gold":
						indexes = ModelFactory.replaceTexture("fs_grant/indexes_arabic_rosegold.png");
						applyRoseGoldHands();
						break;
					case "black":
						indexes = ModelFactory.replaceTexture("fs_grant/indexes_arabic_black.png");
						applyBlackHands();
						break;
					default:
						// do nothing
				}
			}
		}

		// Model swaps above happen even when the base reports not ready; only the drawing waits.
		if (!isReady()) return;

		// secondMatrix holds view-projection times the whole-dial model matrix for the background
		// draws; every later step overwrites it.
		Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

		if (!ambientMode) {
			// The dial base is tinted with the dial colour's primary RGBA, then indexes and
			// printing draw untinted on top, in that order.
			colorPainter.draw(dialBackground, secondMatrix, dialColor.getPrimaryRgba());
			texturePainter.draw(indexes, secondMatrix);
			float[] dpMatrix = secondMatrix.clone();
			texturePainter.draw(dialPrinting, dpMatrix);
		} else {
			// Ambient mode draws only the background in white and the logo placed by
			// ambientDialMatrix, which replaces the whole-dial matrix in secondMatrix.
			colorPainter.drawWhite(ambientBackground, secondMatrix);
			Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, ambientDialMatrix, 0);
			texturePainter.draw(fossilLogo, secondMatrix);
		}

		// The date shows only in interactive mode and only while the date colour is enabled.
		if (!ambientMode && dateColor.enabled) {
			// Colour and depth writes are off while the mask is drawn, so the marker quad changes
			// only the stencil buffer.
			GLES20.glEnable(GLES20.GL_STENCIL_TEST);
			GLES20.glColorMask(false, false, false, false);
			GLES20.glDepthMask(false);

			// GL_NEVER fails every fragment and the fail action REPLACE writes the reference value
			// 1, so the stencil becomes 1 where the marker quad covers.
			GLES20.glStencilFunc(GLES20.GL_NEVER, 1, 0xFF);
			GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_KEEP, GLES20.GL_KEEP);
			GLES20.glStencilMask(0xFF);

			// Clearing here drops the mask left by the previous frame.
			GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

			// The marker quad is placed by stencilMatrix, which defines the shape of the window.
			Matrix.setIdentityM(hourMatrix, 0);
			Matrix.multiplyMM(hourMatrix, 0, stencilMatrix, 0, hourMatrix, 0);
			Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
			texturePainter.draw(redMarker, secondMatrix);

			// Stencil writes are frozen and colour and depth writes restored; with GL_EQUAL 1 the
			// date disc appears only inside the mask.
			GLES20.glStencilMask(0x00);
			GLES20.glColorMask(true, true, true, true);
			GLES20.glDepthMask(true);

			GLES20.glStencilFunc(GLES20.GL_EQUAL, 1, 0xFF);

			Matrix.setIdentityM(hourMatrix, 0);
			Matrix.multiplyMM(hourMatrix, 0, stencilRingMatrix, 0, hourMatrix, 0);

			// Draw the date
			dateAngle += 56.5f;
			// dateAngle has just grown by 56.5 and is not reset here, so the disc's rotation of
			// -dateAngle about z changes every frame this block runs; the rotation is applied
			// after the ring scale.
			Matrix.setIdentityM(dateMatrix, 0);
			Matrix.setRotateM(dateMatrix, 0, -dateAngle, 0, 0, 1);
			Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hourMatrix, 0);
			Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
			texturePainter.draw(datePrinting, secondMatrix);

			// The stencil test is off again before the window frame, so the frame and everything
			// after draw anywhere; the frame uses redMarkerMatrix, not the mask's stencilMatrix.
			GLES20.glDisable(GLES20.GL_STENCIL_TEST);

			Matrix.setIdentityM(hourMatrix, 0);
			Matrix.multiplyMM(hourMatrix, 0, redMarkerMatrix, 0, hourMatrix, 0);
			Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
			texturePainter.draw(dateWindow, secondMatrix);
		}

		if (!ambientMode) {

			// Complication slots 0, 2 and 1 get the sub-dials placed by the subeye3, subeye9 and
			// subeye6 matrices; each background takes the dial tint and its ring draws on top. An
			// empty slot draws nothing there.
			if (getComplicationList().hasComplication(0)) {
				Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, subeye3Matrix, 0);
				colorPainter.draw(subeye3Background, secondMatrix, dialColor.getPrimaryRgba());
				Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, subeye3RingMatrix, 0);
				texturePainter.draw(subeyeRing, secondMatrix);
			}

			if (getComplicationList().hasComplication(2)) {
				Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, subeye9Matrix, 0);
				colorPainter.draw(subeye9Background, secondMatrix, dialColor.getPrimaryRgba());
				Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, subeye9RingMatrix, 0);
				texturePainter.draw(subeyeRing, secondMatrix);
			}

			if (getComplicationList().hasComplication(1)) {
				Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, subeye6Matrix, 0);
				colorPainter.draw(subeye6Background, secondMatrix, dialColor.getPrimaryRgba());
				Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, subeye6RingMatrix, 0);
				texturePainter.draw(subeyeRing, secondMatrix);
			}

			// visible comes from the base class; complications draw only while it is set, and
			// after the sub-dial backgrounds.
			if (visible) {
				getComplicationList().drawAll();
			}

			if (ambientMode && ambientSeconds >= 0) {
				getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
			}
		}

		// Ambient mode uses the ambient hand models and skips shadows; otherwise each shadow is
		// drawn before its hand so the hand lands on top.
		Model hourHandModel;
		if (ambientMode) {
			hourHandModel = hourHandAmbient;
		} else {
			hourHandModel = hourHand;
			drawHandShadow(hourShadowMatrix, hourAngle, -4, hourHandShadow);
		}
		drawHourHand(hourHandModel);

		Model minuteHandModel;
		if (ambientMode) {
			minuteHandModel = minuteHandAmbient;
		} else {
			minuteHandModel = minuteHand;
			drawHandShadow(minuteShadowMatrix, minuteAngle, -4, minuteHandShadow);
		}
		drawMinuteHand(minuteHandModel);

		// The second hand appears only in interactive mode. It is mirrored in x unless secondAngle
		// lies in [-180, 0]: -90 draws as is, while 90 or -200 are mirrored.
		if (!ambientMode) {
			drawHandShadow(secondShadowMatrix, secondAngle, -4, secondHandShadow);
			Matrix.setIdentityM(dateMatrix, 0);
			Matrix.rotateM(dateMatrix, 0, secondAngle, 0, 0, 1);

			boolean drawMirroredMatrix = !(secondAngle <= 0 && secondAngle >= -180);
			if (drawMirroredMatrix) {
				mirrorMatrix(hourMatrix, secondHandMatrix, dateMatrix);
				// Mirroring reverses triangle winding, so face culling is off for this draw and
				// turned back on after it.
				GLES20.glDisable(GLES20.GL_CULL_FACE);
			} else {
				Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, secondHandMatrix, 0);
			}
			Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

			texturePainter.draw(secondHand, secondMatrix);

			if (drawMirroredMatrix) {
				GLES20.glEnable(GLES20.GL_CULL_FACE);
			}
		}
	}

	/**
	 * Builds T*R*hand: the hand's fixed transform, then rotation by angle, then a y shift of
	 * offset/90 applied after rotating, so every shadow falls the same way whatever the angle;
	 * offset -4 gives -4/90 = -0.0444. Overwrites dateMatrix, complicationMatrix, hourMatrix and
	 * secondMatrix.
	 */
	public final void drawHandShadow(float[] handMatrix, float angle, float offset, final Model shadowModel) {
		Matrix.setIdentityM(dateMatrix, 0);
		Matrix.setRotateM(dateMatrix, 0, angle, 0, 0, 1);
		Matrix.setIdentityM(complicationMatrix, 0);
		Matrix.translateM(complicationMatrix, 0, 0, offset * (1f / 90f), 0);
		Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, handMatrix, 0);
		Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
		Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
		texturePainter.draw(shadowModel, secondMatrix);
	}

	/**
	 * Mirrors the hour hand when hourAngle lies in [-180, 0], the opposite range from the second
	 * hand: -90 is mirrored, 90 is not. rotMatrix is the same array as dateMatrix, so this
	 * overwrites the shared scratch matrices; culling is off only for the mirrored draw.
	 */
	public final void drawHourHand(final Model hourHandModel) {
		float[] rotMatrix = dateMatrix;
		Matrix.setIdentityM(rotMatrix, 0);
		Matrix.rotateM(rotMatrix, 0, hourAngle, 0, 0, 1);

		boolean drawMirroredMatrix = hourAngle <= 0 && hourAngle >= -180;
		if (drawMirroredMatrix) {
			mirrorMatrix(hourMatrix, hourHandMatrix, rotMatrix);
			GLES20.glDisable(GLES20.GL_CULL_FACE);
		} else {
			Matrix.multiplyMM(hourMatrix, 0, rotMatrix, 0, hourHandMatrix, 0);
		}
		Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

		texturePainter.draw(hourHandModel, secondMatrix);
		if (drawMirroredMatrix) {
			GLES20.glEnable(GLES20.GL_CULL_FACE);
		}
	}

	/**
	 * Mirrors unless minuteAngle lies in [-360, -180]: -270 draws as is, while -90 and 10 are
	 * mirrored. Uses the same scratch arrays and culling toggle as drawHourHand.
	 */
	public final void drawMinuteHand(final Model minuteHandModel) {
		float[] rotMatrix = dateMatrix;
		Matrix.setIdentityM(rotMatrix, 0);
		Matrix.rotateM(rotMatrix, 0, minuteAngle, 0, 0, 1);

		boolean drawMirroredMatrix = !(minuteAngle <= -180 && minuteAngle >= -360);
		if (drawMirroredMatrix) {
			mirrorMatrix(hourMatrix, minuteHandMatrix, rotMatrix);
			GLES20.glDisable(GLES20.GL_CULL_FACE);
		} else {
			Matrix.multiplyMM(hourMatrix, 0, rotMatrix, 0, minuteHandMatrix, 0);
		}
		Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

		texturePainter.draw(minuteHandModel, secondMatrix);
		if (drawMirroredMatrix) {
			GLES20.glEnable(GLES20.GL_CULL_FACE);
		}
	}

	/**
	 * Swaps in the silver hand set plus the matching sub-dial ring and date window, releasing each
	 * old model first. The black, rose-gold and gold methods below do the same with their own
	 * assets.
	 */
	public final void applySilverHands() {
		Model.releaseModel(secondHand);
		Model.releaseModel(minuteHand);
		Model.releaseModel(hourHand);
		secondHand = ModelFactory.replaceTexture("fs_grant/sec_hand_silver.png");
		minuteHand = ModelFactory.replaceTexture("fs_grant/min_hand_silver.png");
		hourHand = ModelFactory.replaceTexture("fs_grant/hour_hand_silver.png");
		Model.releaseModel(subeyeRing);
		subeyeRing = ModelFactory.replaceTexture("fs_grant/subeye_ring_silver.png");
		Model.releaseModel(dateWindow);
		dateWindow = ModelFactory.replaceTexture("fs_grant/date_window_silver.png");
	}

	public final void applyBlackHands() {
		Model.releaseModel(secondHand);
		Model.releaseModel(minuteHand);
		Model.releaseModel(hourHand);
		secondHand = ModelFactory.replaceTexture("fs_grant/sec_hand_black.png");
		minuteHand = ModelFactory.replaceTexture("fs_grant/min_hand_black.png");
		hourHand = ModelFactory.replaceTexture("fs_grant/hour_hand_black.png");
		Model.releaseModel(subeyeRing);
		subeyeRing = ModelFactory.replaceTexture("fs_grant/subeye_ring_black.png");
		Model.releaseModel(dateWindow);
		dateWindow = ModelFactory.replaceTexture("fs_grant/date_window_black.png");
	}

	public final void applyRoseGoldHands() {
		Model.releaseModel(secondHand);
		Model.releaseModel(minuteHand);
		Model.releaseModel(hourHand);
		secondHand = ModelFactory.replaceTexture("fs_grant/sec_hand_rosegold.png");
		minuteHand = ModelFactory.replaceTexture("fs_grant/min_hand_rosegold.png");
		hourHand = ModelFactory.replaceTexture("fs_grant/hour_hand_rosegold.png");
		Model.releaseModel(subeyeRing);
		subeyeRing = ModelFactory.replaceTexture("fs_grant/subeye_ring_rosegold.png");
		Model.releaseModel(dateWindow);
		dateWindow = ModelFactory.replaceTexture("fs_grant/date_window_rosegold.png");
	}

	public final void applyGoldHands() {
		Model.releaseModel(secondHand);
		Model.releaseModel(minuteHand);
		Model.releaseModel(hourHand);
		secondHand = ModelFactory.replaceTexture("fs_grant/sec_hand_gold.png");
		minuteHand = ModelFactory.replaceTexture("fs_grant/min_hand_gold.png");
		hourHand = ModelFactory.replaceTexture("fs_grant/hour_hand_gold.png");
		Model.releaseModel(subeyeRing);
		subeyeRing = ModelFactory.replaceTexture("fs_grant/subeye_ring_gold.png");
		Model.releaseModel(dateWindow);
		dateWindow = ModelFactory.replaceTexture("fs_grant/date_window_gold.png");
	}

	/**
	 * Writes rot * (hand * scale(-1, 1, 1)): negating the first column flips the model along its
	 * own x before the hand transform and rotation. The identity values in scaleMatrix are fully
	 * overwritten by scaleM's output.
	 */
	public final void mirrorMatrix(float[] matrixToStore, float[] inputHandsMatrix, float[] rotMatrix) {
		float[] scaleMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
		Matrix.scaleM(scaleMatrix, 0, inputHandsMatrix, 0, -1, 1, 1);
		Matrix.multiplyMM(matrixToStore, 0, rotMatrix, 0, scaleMatrix, 0);
	}

	@Override
	public StyleElement getDateColor() {
		return dateColor;
	}

	/**
	 * Each setter stores the choice and raises needsRefresh without any GL work, so the textures
	 * change on the next drawFrame. A null argument throws NullPointerException when its styleName
	 * is read.
	 */
	@Override
	public void setDateColor(StyleElement styleName) {
		new StringBuilder("setDateColor: ").append(styleName.styleName).toString();
		dateColor = styleName;
		needsRefresh.set(true);
	}

	@Override
	public StyleElement getIndexColor() {
		return indexColor;
	}

	/**
	 * Same pattern; the new colour picks the index texture and the hand set on the next refresh.
	 */
	@Override
	public void setIndexColor(StyleElement styleName) {
		new StringBuilder("setIndexColor: ").append(styleName.styleName).toString();
		indexColor = styleName;
		needsRefresh.set(true);
	}

	@Override
	public StyleElement getDialColor() {
		return dialColor;
	}

	/**
	 * Same pattern; the new colour decides light or dark base textures, the tints and the dial
	 * tint colour.
	 */
	@Override
	public void setDialColor(StyleElement styleName) {
		new StringBuilder("setDialColor: ").append(styleName.styleName).toString();
		dialColor = styleName;
		needsRefresh.set(true);
	}

	@Override
	public StyleElement getIndexStyle() {
		return indexStyle;
	}

	/**
	 * Same pattern; roman selects the Roman textures and any other styleId the Arabic ones.
	 */
	@Override
	public void setIndexStyle(StyleElement styleName) {
		new StringBuilder("setIndexStyle: ").append(styleName.styleName).toString();
		indexStyle = styleName;
		needsRefresh.set(true);
	}
}
