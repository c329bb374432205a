/*
 * Fills the dial color list of the inherited style map with twelve named colors. Each color is
 * stored as an RGBA float array at index 0 of its StyleElement. The constructor looks up the
 * "dial_colorable" list, creating an empty one if the key is absent, then appends the colors in a
 * fixed order, so the list order is the order callers see. The static whiteColor is a separate
 * shared element kept outside that list.
 */
package app.fennelia.render;

import android.content.Context;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import java.util.ArrayList;
import java.util.List;

public class ExtendedColorPalette extends ColorableStyles {

	public static final StyleElement whiteColor = new StyleElement("white");

	static {
		// The static element is set when the class is initialized; it is a different object from
		// the white entry the constructor adds to the list.
		whiteColor.setColorRgba(0, new float[]{1.f, 1.f, 1.f, 1.f});
	}

	public ExtendedColorPalette(Context context) {
		// The key is created only when missing; if it already holds entries, the colors below are
		// appended after them rather than replacing them.
		if (!styleElements.containsKey("dial_colorable")) {
			styleElements.put("dial_colorable", new ArrayList<StyleElement>());
		}

		List<StyleElement> dialStyles = styleElements.get ("dial_colorable");

		StyleElement whiteColor = new StyleElement("white");
		whiteColor.setColorRgba(0, new float[]{1.f, 1.f, 1.f, 1.f});
		dialStyles.add(whiteColor);
		StyleElement greyColor = new StyleElement("grey");
		// Each channel is a byte value scaled to 0-1: 0x80 / 255f is about 0.502, so grey comes
		// out as roughly (0.502, 0.510, 0.522, 1.0).
		greyColor.setColorRgba(0, new float[]{0x80 / 255f, 0x82 / 255f, 0x85 / 255f, 1.f});
		dialStyles.add(greyColor);
		StyleElement lightPinkColor = new StyleElement("light_pink");
		lightPinkColor.setColorRgba(0, new float[]{0xe6 / 255f, 0x7b / 255f, 0xaa / 255f, 1.f});
		dialStyles.add(lightPinkColor);
		StyleElement redColor = new StyleElement("red");
		redColor.setColorRgba(0, new float[]{0xd9 / 255f, 0x27 / 255f, 0x2d / 255f, 1.f});
		dialStyles.add(redColor);
		StyleElement orangeColor = new StyleElement("orange");
		orangeColor.setColorRgba(0, new float[]{0xe7 / 255f, 0x81 / 255f, 0x1d / 255f, 1.f});
		dialStyles.add(orangeColor);
		StyleElement yellowColor = new StyleElement("yellow");
		yellowColor.setColorRgba(0, new float[]{0xff / 255f, 0xce / 255f, 0x02 / 255f, 1.f});
		dialStyles.add(yellowColor);
		StyleElement greenColor = new StyleElement("green");
		greenColor.setColorRgba(0, new float[]{0x3b / 255f, 0xb5 / 255f, 0x4a / 255f, 1.f});
		dialStyles.add(greenColor);
		StyleElement blueColor = new StyleElement("blue");
		blueColor.setColorRgba(0, new float[]{0x00 / 255f, 0x71 / 255f, 0xb9 / 255f, 1.f});
		dialStyles.add(blueColor);
		StyleElement purpleColor = new StyleElement("purple");
		purpleColor.setColorRgba(0, new float[]{0x66 / 255f, 0x2f / 255f, 0x90 / 255f, 1.f});
		dialStyles.add(purpleColor);
		StyleElement pinkColor = new StyleElement("pink");
		pinkColor.setColorRgba(0, new float[]{0xea / 255f, 0x0b / 255f, 0x8c / 255f, 1.f});
		dialStyles.add(pinkColor);
		StyleElement cyanColor = new StyleElement("cyan");
		cyanColor.setColorRgba(0, new float[]{0x2a / 255f, 0xac / 255f, 0xe2 / 255f, 1.f});
		dialStyles.add(cyanColor);
		StyleElement limeColor = new StyleElement("lime");
		limeColor.setColorRgba(0, new float[]{0xd8 / 255f, 0xdf / 255f, 0x27 / 255f, 1.f});
		dialStyles.add(limeColor);
	}
}
