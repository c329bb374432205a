/*
 * Mutable static render settings, each starting at one, or false for debugMode.
 */
package app.text.render;

public final class RenderDefaults {

	public static float textScale = 1f;
	public static float lineSpacing = 1f;
	public static int fontScaleX = 1;
	public static int fontScaleY = 1;
	public static boolean debugMode = false;
}
