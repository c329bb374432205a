/*
 * Renders a digital watch face with OpenGL: a tinted dial, hour and minute digits, a logo, an
 * AM/PM marker and a ring bar, colored from the ColorPalette2 palette. A single instance is kept
 * through a lazy holder. onCreate must run before drawing: it receives the TintProgram by
 * injection, restores saved color names from JSON settings, and loads textures, fonts, labels and
 * the logo matrix. updateComplications refreshes the label text from the calendar. drawFrame draws
 * either the colored interactive layout or an ambient layout in fixed grey tones. The getter and
 * setter pairs expose the dial, digits, info and pop colors under the implemented interfaces'
 * names.
 */
package app.watchface.fs;

import android.content.Context;
import android.opengl.Matrix;
import android.util.Log;

import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.widget.SolidColorOverlay;
import app.watchface2.BaseWatchFace;
import app.render.shader.TintProgram;
import app.watch.face.accessors.Item3Accessor;
import app.clock.hands.ColorHolder;
import app.clock.hands.PaintHolder;
import app.clock.hands.StyleHolder;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.text.render.BitmapFont;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.text.render.TextLabel;

import com.solrerio.wearables.fenbetec.fs.FSNIDigitalConfigSettings;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DigitalFaceRenderer extends BaseWatchFace
	implements
	ColorHolder,
	StyleHolder,
	Item3Accessor,
	PaintHolder {

	public static final String TAG = DigitalFaceRenderer.class.getSimpleName();


	public TintProgram renderer;
	public Model dialTexture;
	public Model logoTexture;
	/**
	 * Defaults used until onCreate applies saved choices; they are the shared static elements of
	 * ColorPalette2.
	 */
	public StyleElement dialColor   = ColorPalette2.blackColor;
	public StyleElement digitsColor = ColorPalette2.whiteColor;
	public BitmapFont digitFont;
	public final float[] logoMatrix = new float[16];
	public TextLabel hourLabel;
	public TextLabel minuteLabel;
	public StyleElement infoColor = ColorPalette2.tealColor;
	public BitmapFont featureFont;
	public StyleElement popColor = ColorPalette2.orangeColor;
	public SolidColorOverlay ringDrawer;
	/**
	 * Fixed ambient tones: the dark grey is used for the ring bars and the light one for digits
	 * and logo, replacing the chosen colors.
	 */
	public final float[] ambientDarkColor = new float[]{0x60 / 255f, 0x61 / 255f, 0x63 / 255f, 1.f};
	public final float[] ambientLightColor = new float[]{0xd2 / 255f, 0xd0 / 255f, 0xcd / 255f, 1.f};
	public TextLabel amPmLabel;
	/**
	 * Starts as true; drawFrame returns early only while it is false.
	 */
	public final AtomicBoolean initialized = new AtomicBoolean(true);

	/**
	 * The holder class is loaded on the first getInstance call, so the instance is created then,
	 * and class initialization makes that creation happen once.
	 */
	private static class InstanceHolder {
		public static final DigitalFaceRenderer instance = new DigitalFaceRenderer();
	}

	public static DigitalFaceRenderer getInstance() {
		return InstanceHolder.instance;
	}

	public final boolean isInitialized() {
		return initialized.get();
	}

	@Override
	public void onCreate(Context context) {
		super.onCreate(context);

		Log.i(TAG, "surfaceCreated()");

		((AppComponent2) WatchFaceUtils.statusHelper).digitalFaceRendererInjector.injectMembers(this);

		FSNIDigitalConfigSettings settings = FSNIDigitalConfigSettings.getInstance(context);

		String JSON = settings.getSavedJson();

		// An empty saved string means no saved style, so a fresh FSNIDigitalStyleData is used
		// instead of parsing.
		settings.styleData = (!JSON.isEmpty()) ?
				DeviceInfo.getInstance().client.fromJson(JSON, FSNIDigitalConfigSettings.FSNIDigitalStyleData.class) : settings.new FSNIDigitalStyleData();

		String styleJson = "JSON: " + DeviceInfo.getInstance().client.toJson(settings.styleData);
		ColorCatalog palette = new ColorPalette2(settings.context);
		String dialColor = settings.styleData.dialColor;
		// Each saved color name is looked up in the matching palette list. A null name, or one
		// with no match, leaves the current default in place. Choices are applied to the singleton
		// instance, which is this object when onCreate runs on getInstance().
		if (dialColor != null) {
			List<StyleElement> styles = palette.getElementList("dial_colorable");
			StyleElement style = palette.findStyle(styles, dialColor);
			if (style!= null)
				InstanceHolder.instance.setItem3(style);
		}
		String digitsColor = settings.styleData.digitsColor;
		if (digitsColor != null) {
			List<StyleElement> styles = palette.getElementList("digits_colorable");
			StyleElement style = palette.findStyle(styles, digitsColor);
			if (style!= null)
				InstanceHolder.instance.setStyle(style);
		}
		String popColor = settings.styleData.popColor;
		if (popColor != null) {
			List<StyleElement> styles = palette.getElementList("pop_colorable");
			StyleElement style = palette.findStyle(styles, popColor);
			if (style!= null)
				InstanceHolder.instance.setColor(style);
		}
		String infoColor = settings.styleData.infoColor;
		if (infoColor != null) {
			List<StyleElement> styles = palette.getElementList("info_colorable");
			StyleElement style = palette.findStyle(styles, infoColor);
			if (style!= null)
				InstanceHolder.instance.setPaint(style);
		}

		dialTexture = ModelFactory.replaceTexture("fs_nidigital/dial_bg.png");
		digitFont = new BitmapFont("fs_nidigital/dinLightNIDigital.png", "fs_nidigital/dinLightNIDigital.fnt", context);

		hourLabel    = new TextLabel(getHour12Text(), 3.f, 30.f, TextLabel.Anchor.CenterX, digitFont);
		minuteLabel  = new TextLabel(formatTwoDigits(calendar.get(Calendar.MINUTE)), 3.f, -100.f, TextLabel.Anchor.CenterX, digitFont);

		featureFont  = new BitmapFont("fs_nidigital/dinLightNIDFeatureText.png", "fs_nidigital/dinLightNIDFeatureText.fnt", context);

		amPmLabel    = new TextLabel( "AM", 101.f, -41.f, TextLabel.Anchor.LowerRight, featureFont);

		SpriteMatrix s = new SpriteMatrix(320.f);
		logoTexture = ModelFactory.replaceTexture ("fs_nidigital/logo.png");
		s.fillMatrixOffset(logoMatrix, logoTexture, 0.f, -120.5f);

		// Set only after textures, fonts and labels exist.
		initialized.set(true);

		updateTimeFormat();
	}

	@Override
	public void updateComplications(int hour, int minute) {
		super.updateComplications(hour, minute);
		// The hour and minute arguments go only to the superclass; the labels read calendar
		// instead. Hours 0-11 show AM and 12-23 show PM, so noon reads PM and midnight AM.
		if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
			amPmLabel.setText("AM");
		} else {
			amPmLabel.setText("PM");
		}
		hourLabel.setText(getHour12Text());
		minuteLabel.setText(getMinuteText());
	}

	public final String getHour12Text() {
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		// In 12-hour mode 0 becomes 12, 13-23 drop by 12, and 12 stays, so 0 shows "12" and 13
		// shows "01". In 24-hour mode the hour passes through unchanged, so midnight shows "00".
		if (!is24Hour) {
			if (hourOfDay == 0) {
				hourOfDay = 12;
			}
			else if (hourOfDay > 12) {
				hourOfDay -= 12;
			}
		}
		return formatTwoDigits(hourOfDay);
	}

	public final String getMinuteText() {
		return formatTwoDigits(calendar.get(Calendar.MINUTE));
	}

	public final String formatTwoDigits(int number) {
		String result = String.valueOf(number);
		// Pads single digits with a leading zero: 7 becomes "07", while 10 stays "10".
		if (number < 10) {
			result = "0" + result;
		}

		return result;
	}

	@Override
	public void drawFrame(boolean ambient) {
		super.drawFrame(ambient);
		if (!isInitialized()) {
			return;
		}

		updateTimeFormat();

		// digitFont and hourLabel are null until onCreate has run, so this guard skips drawing
		// before then.
		if (digitFont != null && hourLabel != null) {
			if (!ambient) {
				// secondMatrix is a scratch matrix reused for each model: first view-projection
				// times the dial's modelMatrix, later view-projection times logoMatrix.
				Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
				renderer.draw(dialTexture, secondMatrix, dialColor.getPrimaryRgba());

				hourLabel   .draw(digitsColor.getPrimaryRgba());
				minuteLabel .draw(digitsColor.getPrimaryRgba());

				Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, logoMatrix, 0);
				renderer.draw(logoTexture, secondMatrix, digitsColor.getPrimaryRgba());
				// The ring bar uses the pop color; the scaled bar is added only when complication
				// 0 is present.
				if (visible) {
					ringDrawer.drawBar(popColor.getPrimaryRgba());
					if (getComplicationList().hasComplication(0)) {
						ringDrawer.drawScaledBar(popColor.getPrimaryRgba());
					}
					// Tap feedback is drawn on the complication whose index is ambientSeconds,
					// only while ambientMode is set and that index is non-negative.
					if (ambientMode && ambientSeconds >= 0) {
						getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
					}
				}
				// AM/PM is drawn only in 12-hour mode, in the info color.
				if (!is24Hour)
					amPmLabel.draw(infoColor.getPrimaryRgba() );
			} else {
				hourLabel  .draw(   ambientLightColor    );
				minuteLabel.draw(   ambientLightColor    );
				Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, logoMatrix, 0);
				renderer.draw(logoTexture, secondMatrix, ambientLightColor);
				if (visible) {
					ringDrawer.drawBar(ambientDarkColor);
					if (getComplicationList().hasComplication(0))
						ringDrawer.drawScaledBar(ambientDarkColor);
				}
			}
		}
	}

	@Override
	public void setStyle(StyleElement style) {
		String message = "setDigitsColor: " + style.styleName;
		digitsColor = style;
	}

	@Override
	public StyleElement getStyle() {
		return digitsColor;
	}

	@Override
	public void setPaint(StyleElement newColor) {
		String message = "setInfoColor: " + newColor.styleName;
		infoColor = newColor;
	}

	@Override
	public StyleElement getPaint() {
		return infoColor;
	}

	@Override
	public void setColor(StyleElement newColor) {
		String message = "setPopColor: " + newColor.styleName;
		popColor = newColor;
	}

	@Override
	public StyleElement getColor() {
		return popColor;
	}

	@Override
	public StyleElement getItem3() {
		return dialColor;
	}

	@Override
	public void setItem3(StyleElement dialColor) {
		String message = "setDialColor: " + dialColor.styleName;
		// A style whose styleId is "black" is replaced by the static ColorPalette2.blackColor
		// rather than the black entry the ColorPalette2 constructor adds; any other choice is
		// stored as given.
		if (dialColor.styleId.equals("black")) this.dialColor = ColorPalette2.blackColor;
		else
			this.dialColor = dialColor;
	}

}
