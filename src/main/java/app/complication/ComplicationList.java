/*
 * Keeps a set of complication slots, each an id mapped to a ComplicationRenderer with its bounds
 * and supported data types, plus an optional background slot whose renderer lives outside that
 * map. Callers chain addComplication and setBackground, then call build, which hands every slot
 * id, background last, to the engine's setActiveComplications; ids added after build are not
 * reported unless build runs again. Incoming data reaches a renderer through updateComplication,
 * and drawAll or drawComplication draw only slots whose current data has a drawable type. The
 * style setters push one value into every mapped renderer and leave the background renderer
 * untouched.
 */
package app.complication;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.util.Log;

import app.complication.model.ComplicationRenderer;
import app.complication.model.IconBadgeState;
import app.complication.model.ShadowRenderer;
import app.watchface.WatchFaceService2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

// This class holds all the complications to be shown on the watch face
public class ComplicationList {
    public static final String TAG = "a";
    /**
     * Returned as is by getBackgroundIds, independent of whatever id setBackground stored; callers
     * get the shared array itself.
     */
    public static final int[] BACKGROUND_IDS = { 8 };

    /**
     * Receives the active id list from build and default providers from setDefaultProvider.
     */
    public WatchFaceService2.Engine engine;
    public Context context;
    // map from ComplicationIds to their renderers
    public LinkedHashMap<Integer, ComplicationRenderer> renderers;
    // NOTE: if hasBackground is false, backgroundRenderer is not used.
    public ComplicationRenderer backgroundRenderer;
    /**
     * Filled by addComplication under the same keys as renderers.
     */
    public LinkedHashMap<Integer, int[]> supportedTypes;
    /**
     * Only meaningful while hasBackground is true; it stays 0 until setBackground runs.
     */
    public int backgroundId;
    /**
     * Grows on every addComplication call, so a repeated id appears twice here while renderers
     * keeps one entry for it.
     */
    public List<Integer> idList = new ArrayList<>();
    public boolean hasBackground = false;

    public ComplicationList(Context context, WatchFaceService2.Engine engine) {
        this.context = context;
        this.renderers = new LinkedHashMap<>();
        this.supportedTypes = new LinkedHashMap<>();
        this.engine = engine;
    }

    /**
     * The bounds are centred at 0.5,0.5 with size 1x1, which createRect turns into the rectangle
     * 0,0 to 1,1, the whole face in unit coordinates. The renderer starts disabled, and a second
     * call replaces both the id and the renderer.
     */
    public ComplicationList setBackground(int id) {
        RectF bounds = RectFactory.createRect(0.5f, 0.5f, 1f, 1f);
        this.backgroundId = id;
        hasBackground = true;
        backgroundRenderer = new ComplicationRenderer(context, bounds);
        backgroundRenderer.enabled = false;
        return this;
    }

    /**
     * A repeated id replaces the earlier renderer and supported types but keeps its original
     * position, because re-putting an existing key does not change a LinkedHashMap's order.
     */
    public ComplicationList addComplication(int id, int[] supportedTypes,
                                            RectF bounds) {
        renderers.put(id, new ComplicationRenderer(context, bounds));
        this.supportedTypes.put(id, supportedTypes);
        idList.add(id);
        return this;
    }

    // Draws all complications.
    public void drawAll() {
        // Runs in insertion order and covers only the mapped slots, so the background is never
        // drawn here.
        for (int id : renderers.keySet()) {
            if (hasComplication(id)) {
                // Draws in normal, non-preview mode, the same call drawComplication makes with
                // previewMode false.
                renderers.get(id).draw(false, false);
            }
        }
    }

    public int getBackgroundId() {
        if (hasBackground) {
            return backgroundId;
        }
        else {
            // Callers get -1 instead of an exception, so they must check for it before using the
            // id.
            Log.e(TAG, "Background is not set.");
            return -1;
        }
    }

    public int[] getBackgroundIds() {
        return BACKGROUND_IDS;
    }

    /**
     * Lists map keys in insertion order and, unlike build, leaves out the background id.
     */
    public int[] getIds() {
        List<Integer> list = new ArrayList<>(renderers.keySet());
        int[] output = new int[list.size()];
        for (int i = 0; i < list.size(); i += 1) {
            output[i] = list.get(i);
        }
        return output;
    }

    public List<ComplicationRenderer> getRenderers() {
        // The list is a fresh copy, so changing it does not alter the map, though the renderers in
        // it are the live ones.
        return new ArrayList<>(renderers.values());
    }

    /**
     * Example: adding ids 1 and 2 and then setBackground(8) makes the array {1, 2, 8}. The
     * background id is appended after the mapped ids.
     */
    public ComplicationList build() {
        List<Integer> array = new ArrayList<>(this.renderers.keySet());
        if (hasBackground) {
            array.add(backgroundId);
        }
        int[] ids = new int[array.size()];
        for (int i = 0; i < array.size(); i += 1) {
            ids[i] = array.get(i);
        }
        engine.setActiveComplications(ids);
        return this;
    }

    public boolean hasComplication(int complicationId) {
        // Goes through getComplication, so the background id works here too; an id that is neither
        // registered nor the background gives null and the dereference throws.
        if (getComplication(complicationId).complicationData == null) {
            return false;
        }
        // Only the listed types count as drawable; every other type, such as not-configured or
        // empty, is treated as no complication.
        switch (getComplication(complicationId).complicationData.getType()) {
            case ComplicationData.TYPE_RANGED_VALUE:
            case ComplicationData.TYPE_SMALL_IMAGE:
            case ComplicationData.TYPE_LARGE_IMAGE:
            case ComplicationData.TYPE_LONG_TEXT:
            case ComplicationData.TYPE_SHORT_TEXT:
            case ComplicationData.TYPE_ICON:
            case ComplicationData.TYPE_NO_PERMISSION:
            case ComplicationData.TYPE_NO_DATA:
                return true;
            default:
                return false;
        }
    }



    /**
     * Turns shadows on the short-text renderer and the ranged label layout of each slot on or off
     * together.
     */
    public ComplicationList setAmbientMode(boolean enabled) {
        for (ComplicationRenderer renderer : renderers.values()) {
            renderer.shortTextRenderer.setShadowEnabled(enabled);
            renderer.rangedRenderer.labelLayout.setShadowEnabled(enabled);
        }
        return this;
    }

    /**
     * previewMode is passed through unchanged; a slot without drawable data is skipped and the
     * list is still returned for chaining.
     */
    public ComplicationList drawComplication(boolean previewMode, int complicationId) {
        if (hasComplication(complicationId)) {
            renderers.get(complicationId).draw(previewMode, false);
        }
        return this;
    }

    /**
     * Sets the burn-in flag on the same two text layouts per slot that setAmbientMode touches.
     */
    public ComplicationList setBurnInMode(boolean enabled) {
        for (ComplicationRenderer renderer : renderers.values()) {
            renderer.shortTextRenderer.setBurnInMode(enabled);
            renderer.rangedRenderer.labelLayout.setBurnInMode(enabled);
        }
        return this;
    }

    /**
     * Only ranged renderers take the radius scale; other renderer kinds are unaffected.
     */
    public ComplicationList setRadiusScale(float radius) {
        for (ComplicationRenderer renderer : renderers.values()) {
            renderer.rangedRenderer.setRadiusScale(radius);
        }
        return this;
    }

    public void updateComplication(int id, ComplicationData data, long current) {
        ComplicationRenderer renderer = null;
        // The background test comes first, so if the background id was also added as a regular
        // slot, data goes to the background renderer.
        if (hasBackground && id == backgroundId) {
            renderer = this.backgroundRenderer;
        }
        else if (renderers.keySet().contains(id)) {
            renderer = renderers.get(id);
        }
        if (renderer == null) {
            // Unknown ids are logged and ignored here, unlike the per-id colour setters, which
            // throw on them.
            Log.e(TAG, "Id " + id + " is not an active id in ComplicationList for updateSingleComplication()");
            return;
        }
        renderer.setComplicationData(data, current);
    }

    /**
     * For an id that is neither the background nor a key, the map lookup gives null.
     */
    public ComplicationRenderer getComplication(int id) {
        if (hasBackground && id == backgroundId) {
            return backgroundRenderer;
        }
        else {
            return renderers.get(id);
        }
    }

    public ComplicationList setTextColor(float[] matrix) {
        for (ComplicationRenderer renderer : renderers.values()) {
            // Every renderer receives the same array reference, so later changes to that array
            // show up in all of them.
            renderer.textColor = matrix;
        }
        return this;
    }

    public ComplicationList setSecondaryColor(float[] matrix) {
        for (ComplicationRenderer renderer : renderers.values()) {
            renderer.secondaryColor = matrix;
        }
        return this;
    }

    public ComplicationList setGradientEnabled(boolean enabled) {
        for (ComplicationRenderer renderer : renderers.values()) {
            // Each layer is flagged dirty only when its gradient flag actually changes, so
            // repeating the current value causes no extra work.
            ShadowRenderer textGradient = renderer.shortTextRenderer.shadowLayer;
            if (textGradient.useGradient != enabled) {
                textGradient.useGradient = enabled;
                textGradient.dirty = true;
            }
            ShadowRenderer progressGradient = renderer.rangedRenderer.getLabelLayout();
            if (progressGradient.useGradient != enabled) {
                progressGradient.useGradient = enabled;
                progressGradient.dirty = true;
            }
            IconBadgeState iconState = renderer.iconRenderer;
            // The icon badge's enabled flag follows the gradient flag, and its background layer is
            // checked only when that flag changes.
            if (iconState.enabled != enabled) {
                iconState.enabled = enabled;
                ShadowRenderer iconGradient = iconState.backgroundState;
                if (iconGradient.useGradient != enabled) {
                    iconGradient.useGradient = enabled;
                    iconGradient.dirty = true;
                }
            }
        }
        return this;
    }

    // Sets the colors of all complications.
    public ComplicationList setColors(float[] color) {
        for (ComplicationRenderer renderer : renderers.values()) {
            // Start and end receive the same array reference.
            renderer.rangedRenderer.colorStart = color;
            renderer.rangedRenderer.colorEnd = color;
        }
        return this;
    }

    // Sets the colors of a single complication.
    public ComplicationList setColorsForId(float[] color, int id) {
        renderers.get(id).rangedRenderer.colorStart = color;
        renderers.get(id).rangedRenderer.colorEnd = color;
        return this;
    }

    public ComplicationList setColorBackFor(float[] color, int id) {
        // Sets one slot's colorBack; an unknown id throws.
        renderers.get(id).rangedRenderer.colorBack = color;
        return this;
    }

    public ComplicationList setIconColor(float[] matrix) {
        for (ComplicationRenderer render : renderers.values()) {
            render.iconColor = matrix;
        }
        return this;
    }

    // Sets the text color of a single complication; like setColorsForId, an unknown id throws.
    public ComplicationList setTextColor(float[] color, int id) {
        renderers.get(id).textColor = color;
        return this;
    }

    // Sets the icon color of a single complication.
    public ComplicationList setIconColor(float[] color, int id) {
        renderers.get(id).iconColor = color;
        return this;
    }

    public ComplicationList setSecondaryIconColor(float[] color) {
        for (ComplicationRenderer render : renderers.values()) {
            // Writes colorBack of every ranged renderer, the field setColorBackFor sets for a
            // single id.
            render.rangedRenderer.colorBack = color;
        }
        return this;
    }

    public ComplicationList setDefaultProvider(int id, ComponentName component, int type) {
        // With no component the requested type is overridden, so setDefaultProvider(3, null,
        // TYPE_SHORT_TEXT) registers TYPE_EMPTY for slot 3.
        if (component == null) {
            type = ComplicationData.TYPE_EMPTY;
        }
        engine.setDefaultComplicationProvider(id, component, type);
        return this;
    }
    // Tints text, titles and icons of all complications with one colour.
    public ComplicationList setTint(float[] color) {
        // All three setters receive the same array, so the text, secondary and icon colours share
        // one reference.
        setTextColor(color);
        setSecondaryColor(color);
        setIconColor(color);
        return this;
    }

    // Switches the fill gradient of title and text on every short-text and ranged label.
    public ComplicationList setShadingEnabled(boolean enabled) {
        for (ComplicationRenderer renderer : renderers.values()) {
            renderer.shortTextRenderer.setTextFlipped(enabled).setTitleFlipped(enabled);
            renderer.rangedRenderer.labelLayout.setTextFlipped(enabled).setTitleFlipped(enabled);
        }
        return this;
    }

    // Sets the opacity of the small images of all complications.
    public ComplicationList setAlpha(float alpha) {
        for (ComplicationRenderer renderer : renderers.values()) {
            // Only the small-image renderers take the alpha; text and ranged parts are unchanged.
            renderer.smallImageRenderer.setAlpha(alpha);
        }
        return this;
    }
    // Alpha of the white that short-text and ranged labels are drawn with in ambient mode.
    public ComplicationList setTextScale(float alpha) {
        for (ComplicationRenderer renderer : renderers.values()) {
            // The value is written to the iconScale field of both the short-text renderer and the
            // ranged label layout.
            renderer.shortTextRenderer.iconScale = alpha;
            renderer.rangedRenderer.labelLayout.iconScale = alpha;
        }
        return this;
    }

    // Sets the track (border) colour of every ranged ring; a colour with alpha 0 hides the track.
    public ComplicationList setBorderColor(float[] color) {
        for (ComplicationRenderer renderer : renderers.values()) {
            renderer.rangedRenderer.colorTrack = color;
        }
        return this;
    }

    // Clears every renderer's refresh throttle so the next draw re-reads its texts.
    public ComplicationList invalidate() {
        for (ComplicationRenderer renderer : renderers.values()) {
            renderer.lastUpdateTime = 0;
        }
        return this;
    }
}
