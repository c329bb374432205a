/*
 * Stores the FS_Boyfriend watch face style as JSON under a single lazily created instance. The
 * style is three style ids: dial colour, index style and hand colour. onLoad parses the saved
 * JSON, or starts blank, and applies each id it finds in the DialColorCatalog to the shared
 * WatchFaceRenderer. initialize does only the parsing. prepareJson copies the renderer's current
 * ids back into styleData, and toJson serialises them.
 */
package com.solrerio.wearables.qfounder.fs_boyfriend;

import android.content.Context;

import app.dial.colors.DialColorCatalog;
import app.dial.colors.WatchFaceRenderer;
import app.fitness.DeviceInfo;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.watchface.util.Strings;
import com.google.gson.annotations.Expose;

public class FSBoyfriendConfigSettings extends JsonConfig {
	public static class FSBoyfriendStyleData {
		@Expose
        public String dialColor;
		@Expose
		public String indexStyle;
		@Expose
		public String handColor;
	}

	public FSBoyfriendStyleData styleData;

	public static FSBoyfriendConfigSettings instance;

	@Override
	public void onLoad() {
		String json = getSavedJson();
		// Null or empty saved JSON gives a fresh object with all three fields null, so nothing is
		// applied to the renderer below.
		if (json != null && !json.isEmpty()) {
			styleData = DeviceInfo.getInstance().client.fromJson(json, FSBoyfriendStyleData.class);
		} else {
			styleData = new FSBoyfriendStyleData();
		}
		Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(styleData)).toString();
		ColorCatalog colorCatalog = new DialColorCatalog(context);
		// A field is applied only when it is non-null and the catalog finds a matching element. An
		// unknown id leaves the renderer's current setting unchanged.
		if (styleData.dialColor != null) {
			StyleElement element = colorCatalog.findDialColorable(styleData.dialColor);
			if (element != null) {
				WatchFaceRenderer.getInstance().setDialColor(element);
			}
		}
		if (styleData.indexStyle != null) {
			StyleElement element = colorCatalog.findIndexStyleable(styleData.indexStyle);
			if (element != null) {
				WatchFaceRenderer.getInstance().setIndexStyle(element);
			}
		}
		if (styleData.handColor != null) {
			StyleElement element = colorCatalog.findHandColorable(styleData.handColor);
			if (element != null) {
				WatchFaceRenderer.getInstance().setHandColor(element);
			}
		}
	}

	public static FSBoyfriendConfigSettings getInstance(Context context) {
		if (instance == null) {
			// The context is only needed on the first call. Once the instance exists, later calls
			// return it even when context is null.
			if (context == null) {
				throw new IllegalStateException("CANNOT INITIALIZE FS_Boyfriend CONFIG SETTINGS WITH NULL CONTEXT");
			}
			instance = new FSBoyfriendConfigSettings(context);
		}
		return instance;
	}

	@Override
    public void initialize() {
		// Parses the same way as onLoad but does not push any style to the renderer.
		String json = getSavedJson();
		if (json != null && !json.isEmpty()) {
			styleData = DeviceInfo.getInstance().client.fromJson(json, FSBoyfriendStyleData.class);
		} else {
			styleData = new FSBoyfriendStyleData();
		}
	}

    public FSBoyfriendConfigSettings(Context context) {
		super("FS_Boyfriend", context);
	}

	@Override
	public void prepareJson() {
		WatchFaceRenderer renderer = WatchFaceRenderer.getInstance();
		// styleData must already be set by onLoad or initialize. Run this before toJson so the
		// JSON matches the renderer's current choices.
		styleData.dialColor = renderer.dialColor.styleId;
		styleData.indexStyle = renderer.style.styleId;
		styleData.handColor = renderer.handColor.styleId;
	}

	@Override
	public String toJson() {
		return DeviceInfo.getInstance().client.toJson(styleData);
	}
}
