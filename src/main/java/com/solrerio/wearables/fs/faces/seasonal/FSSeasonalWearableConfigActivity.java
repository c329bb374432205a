/*
 * Configuration screen for the seasonal face. It lists entries for dial style, text color, font,
 * time position, birthday and saving, and routes a selection to an item picker, a date picker or a
 * save flow. Entry positions go through toComplicationId, which skips the time-position entry
 * unless the dial style is background_image. Styles are read from the SeasonalWatchFace singleton
 * shared with the watch face, and the birthday is stored in default shared preferences under
 * pref_birthday, where FSSeasonalNotificationService reads it.
 */
package com.solrerio.wearables.fs.faces.seasonal;

import app.di.root.WatchFaceUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.wearable.complications.ComplicationProviderInfo;

import app.seasonal.face.SeasonalDialCatalog;
import app.seasonal.face.SeasonalWatchFace;
import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.common.ui.activity.DatePickerActivity;
import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSSeasonalWearableConfigActivity extends ConfigSettingsActivity {
	/**
	 * styleElements maps a picker type key to the option list sent with that picker; created in
	 * onCreate.
	 */
	public SeasonalDialCatalog optionsRepository;
	/**
	 * Default shared preferences, holding the birthday in epoch millis.
	 */
	public SharedPreferences prefs;

	@Override
	public int getComplicationCount() {
		// Six entries, plus one while the time-position option is enabled.
		int count = 6;
		if (isOptionEnabled(4)) {
			++count;
		}
		return count;
	}
	@Override
	public int getSettingsCount() {
		int count = 1;
		return count;
	}
	@Override
	public String getSubtitle() {
		return "FS_Seasonal";
	}
	@Override
	public boolean hasStableIds() {
		return true;
	}
	@Override
	public int toComplicationId(int complicationIdx) {
		// skips over options that are currently hidden
		int enabled = 0;
		int offset = 0;
		int option = 0;
		// Walks the options from -1 upward, counting hidden ones into offset until complicationIdx
		// + 1 enabled ones are passed; the result is complicationIdx + offset - 1. With time
		// position hidden, index 5 passes hidden option 4 once: 5 + 1 - 1 = 5, birthday. With it
		// shown, index 5 maps to 4, time position.
		while ( enabled <= complicationIdx ) {
			// option starts at 0, so the first check is of -1, which falls to the default and
			// counts as enabled.
			if (!isOptionEnabled(option - 1)) {
				++offset;
			} else {
				++enabled;
			}
			++option;
		}
		return complicationIdx + offset - 1;
	}
	public final boolean isOptionEnabled(int optionIdx) {
		switch(optionIdx) {
			case 4:
				// Only option 4 can be hidden; it is shown while the dial style is
				// background_image.
				return SeasonalWatchFace.getInstance().dialStyle.styleId.equals( "background_image" );
			default:
				return true;
		}
	}
	@Override
	public Drawable getComplicationDrawable(int complicationId) {
		Drawable drawable = null;
		switch( toComplicationId(complicationId)) {
			case 0: // dial
				// special case for color dial
				if ( SeasonalWatchFace
						.getInstance().dialStyle.styleId.equals( "colorized" ) ) {
					drawable = StyleElement
							.createColorDrawable( this,
									SeasonalWatchFace
										.getInstance().dialStyle.getPrimaryRgba() );
				} else {
					drawable = SeasonalWatchFace.getInstance().dialStyle.createDrawable( this );
				}
				break;

			case 2: // text color
				drawable = SeasonalWatchFace.getInstance().colorStyle.createDrawable( this );
				break;
			case 3: // font
				drawable = SeasonalWatchFace.getInstance().fontStyle.createDrawable( this );
				break;
			case 4: // timePosition
				drawable = SeasonalWatchFace.getInstance().positionStyle.createDrawable( this );
				break;
			case 5: // birthday
				drawable = this.getDrawable( R.drawable.ic_cake );
				break;
			case 6: // save
				drawable = this.getDrawable( R.drawable.ic_save_style );
				break;
		}
		return drawable;
	}

	@Override
	public String getComplicationLabel(int complicationId) {
		int stringId = 0;

		switch( toComplicationId(complicationId)) {
			case 0: // dial
				stringId = R.string.dial_style;
				break;

			case 2: // text color
				stringId = R.string.text_color;
				break;
			case 3: // font
				stringId = R.string.time_font;
				break;
			case 4: // timePosition
				stringId = R.string.time_position;
				break;
			case 5: // birthday
				stringId = R.string.set_birthday;
				break;
			case 6: // save preset
				stringId = R.string.save_face;
				break;
		}
		// stringId stays 0 when no case matched, and such ids get a null label.
		return ( stringId == 0 ) ? null : getString(stringId);
	}
	@Override
	public void onComplicationSelected(int complicationId) {
		String key = null;
		Intent launchIntent = null;
		switch(  toComplicationId(complicationId)) {
			case 0: // dial
				key = "dial_styleable";
				// Each picker gets the face name and its type key; the option list is attached
				// after the switch.
				launchIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "type", key);
				launchIntent.putExtra("watchface", "FS_Seasonal");
				// When the catalog has no entry for the key, Strings.putNewListForKey is called
				// with it before the lookup after the switch reads that key.
				if ( !optionsRepository.styleElements.containsKey( key ) ) {
					Strings.putNewListForKey( optionsRepository.styleElements, key );
				}
				break;

			case 2: // text color
				key = "text_colorable";
				launchIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "type", key);
				launchIntent.putExtra("watchface", "FS_Seasonal");
				if ( !optionsRepository.styleElements.containsKey( key ) ) {
					Strings.putNewListForKey( optionsRepository.styleElements, key );
				}
				break;
			case 3: // font
				key = "time_font_styleable";
				launchIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "type", key);
				launchIntent.putExtra("watchface", "FS_Seasonal");
				if ( !optionsRepository.styleElements.containsKey( key ) ) {
					Strings.putNewListForKey( optionsRepository.styleElements, key );
				}
				break;
			case 4: // timePosition
				key = "time_positionable";
				launchIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "type", key);
				launchIntent.putExtra("watchface", "FS_Seasonal");
				if ( !optionsRepository.styleElements.containsKey( key ) ) {
					Strings.putNewListForKey( optionsRepository.styleElements, key );
				}
				break;
			case 5: // birthday
				Intent intent = new Intent( this, DatePickerActivity.class );
				// Sends the stored birthday millis, or -1 when none is set; request code 1 is
				// matched in onActivityResult.
				intent.putExtra( "day", prefs.getLong(getString( R.string.pref_birthday ), -1) );
				startActivityForResult( intent, 1);
				break;
			case 6: // save preset
				// Bundles the current settings JSON, the package, the service class name and a
				// circular PNG screenshot, then hands them to FsCategoryActivity as a parcelable.
				Face preset = new Face( "FS_Seasonal",
						WatchFaceUtils.getConfigSettings( this, "FS_Seasonal" ).getJson(),
						getPackageName(),
						FSSeasonalWatchFaceService.class.getName(),
						BitmapUtils.toPngBytes( BitmapUtils.makeCircular(SeasonalWatchFace.getInstance()
								.captureScreenshot( false )) ) );
				Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", preset);
				break;
		}

		// Birthday and save set no launchIntent, so only picker entries reach this.
		if (launchIntent != null) {
			launchIntent
					.putParcelableArrayListExtra( "options", optionsRepository.styleElements.get( key ) );
			startActivity( launchIntent );
		}
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		switch( requestCode ) {
			case 1:
				if ( resultCode == Activity.RESULT_OK ) {
					// A result without a day extra stores -1, which the notification service reads
					// as no birthday.
					prefs.edit().putLong( getString( R.string.pref_birthday ), data.getLongExtra( "day", -1 ) ).apply();
				}
				break;


			default:
				super.onActivityResult( requestCode, resultCode, data );
				break;
		}
	}

	@Override
	public WatchFaceRenderer getRenderer() {
		return SeasonalWatchFace.getInstance();
	}
	@Override
	public Class<? extends WatchFaceService2> getConfigClass(){
		return FSSeasonalWatchFaceService.class;
	}
	@Override
	public boolean hasPreviewDrawable() {
		// The preview is shown only once a background preview exists and the dial style is
		// "background_image".
		return adapter.backgroundPreview != null &&
				SeasonalWatchFace.getInstance().dialStyle
						.styleId.equals( "background_image" );
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Fields are set after super.onCreate; the selection and result handlers read them.
		super.onCreate(savedInstanceState);
		this.optionsRepository = new SeasonalDialCatalog( this );
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	public void onProviderInfoChanged(ComplicationProviderInfo providerInfo) {
		// Any provider change switches the dial back to the catalog's background style and saves
		// the settings at once.
		SeasonalWatchFace.getInstance().setDialStyle(SeasonalDialCatalog.backgroundStyle);
		FSSeasonalConfigSettings.getInstance( this ).save();
	}
}
