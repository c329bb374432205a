/*
 * Supplies the color choices for a digital watch face: ten named dial colors in a fixed order,
 * plus four static elements that DigitalFaceRenderer uses as its default colors. The constructor
 * fills the list behind "dial_colorable" through getElementList. getElementList maps the digits,
 * info and pop locations onto that same list, so all four color settings choose from one shared
 * set.
 */
package app.watchface.fs;

import android.content.Context;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import java.util.ArrayList;
import java.util.List;

public class ColorPalette2 extends ColorableStyles {

	public static final StyleElement whiteColor = new StyleElement("white");
	/**
	 * The static black is pure (0, 0, 0), unlike the black added in the constructor;
	 * DigitalFaceRenderer.setItem3 swaps a chosen "black" dial for this static element.
	 */
	public static final StyleElement blackColor = new StyleElement("black");
	public static final StyleElement tealColor   = new StyleElement("teal");
	public static final StyleElement orangeColor = new StyleElement("orange");

	static {
		whiteColor.setColorRgba(0, new float[]{0xd2 / 255f, 0xd0 / 255f, 0xcd / 255f, 1.f});
		blackColor.setColorRgba(0, new float[]{0, 0, 0, 1.f});
		tealColor .setColorRgba(0, new float[]{0, 0xa6 / 255f, 0x9c / 255f, 1.f});
		orangeColor.setColorRgba(0, new float[]{0xf0 / 255f, 0x5a / 255f, 0x28 / 255f, 1.f});
	}

	public ColorPalette2(Context context) {

		// Going through getElementList creates the list on first use, so the constructor needs no
		// containsKey check of its own.
		List<StyleElement> digitsStyles = getElementList("dial_colorable");
		StyleElement whiteColor = new StyleElement("white");
		whiteColor.setColorRgba(0, new float[]{0xd2 / 255f, 0xd0 / 255f, 0xcd / 255f, 1.f});
		digitsStyles.add(whiteColor);
		StyleElement blackColor = new StyleElement("black");
		blackColor.setColorRgba(0, new float[]{0x23 / 255f, 0x1f / 255f, 0x20 / 255f, 1.f});
		digitsStyles.add(blackColor);
		StyleElement yellowColor = new StyleElement("yellow");
		yellowColor.setColorRgba(0, new float[]{0xf2 / 255f, 0xc1 / 255f, 0x36 / 255f, 1.f});
		digitsStyles.add(yellowColor);
		StyleElement tealColor = new StyleElement("teal");
		tealColor.setColorRgba(0, new float[]{0x00 / 255f, 0xa6 / 255f, 0x9c / 255f, 1.f});
		digitsStyles.add(tealColor);
		StyleElement cyanColor = new StyleElement("cyan");
		cyanColor.setColorRgba(0, new float[]{0x26 / 255f, 0xa9 / 255f, 0xe0 / 255f, 1.f});
		digitsStyles.add(cyanColor);
		StyleElement blueColor = new StyleElement("blue");
		blueColor.setColorRgba(0, new float[]{0x17 / 255f, 0x28 / 255f, 0xff / 255f, 1.f});
		digitsStyles.add(blueColor);
		StyleElement purpleColor = new StyleElement("purple");
		purpleColor.setColorRgba(0, new float[]{0x7f / 255f, 0x3f / 255f, 0x98 / 255f, 1.f});
		digitsStyles.add(purpleColor);
		StyleElement redColor = new StyleElement("red");
		redColor.setColorRgba(0, new float[]{0xd8 / 255f, 0x27 / 255f, 0x27 / 255f, 1.f});
		digitsStyles.add(redColor);
		StyleElement pinkColor = new StyleElement("pink");
		pinkColor.setColorRgba(0, new float[]{0xee / 255f, 0x2a / 255f, 0x7b / 255f, 1.f});
		digitsStyles.add(pinkColor);
		StyleElement orangeColor = new StyleElement("orange");
		orangeColor.setColorRgba(0, new float[]{0xf0 / 255f, 0x5a / 255f, 0x28 / 255f, 1.f});
		digitsStyles.add(orangeColor);
	}

	@Override
	public ArrayList<StyleElement> getElementList(String colorLocation) {
		// Any other name, including "dial_colorable" itself, keeps its own key. A null name throws
		// NullPointerException from the string switch.
		switch(colorLocation) {
			// re-use the dial colors
			case "digits_colorable":
			case "info_colorable":
			case "pop_colorable":{
				colorLocation = "dial_colorable";
			}
		}

		// A missing list is created empty and stored, so the returned list is the stored one and
		// additions to it persist for later lookups.
		if (!styleElements.containsKey(colorLocation)) {
			styleElements.put(colorLocation, new ArrayList<StyleElement>());
		}

		return styleElements.get(colorLocation);
	}
}
