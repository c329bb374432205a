/*
 * Runs once a day as a scheduled job and decides whether to post a notification offering a
 * seasonal dial, or one announcing newly unlocked dials. onStartJob first clears the previous
 * notification. It then checks the stored birthday, then a fixed 2020 table of month/day pairs,
 * and passes a chosen dial id to showDialNotification. That method maps the id to a name and a
 * preview image and posts a notification whose Yes/No actions broadcast to
 * FSSeasonalBroadcastReceiver. The number 1096587 is the id for both kinds of notification, for
 * cancelNotification and for the job, so a new post replaces the last one and each scheduleNextJob
 * call replaces the pending job.
 */
package com.solrerio.wearables.fs.faces.seasonal;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import app.di.root.WatchFaceUtils;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.util.Calendar;
import android.preference.PreferenceManager;

import com.solrerio.wearables.watchfaces.R;

public class FSSeasonalNotificationService extends JobService {
	/**
	 * The system creates the service itself, which needs a public no-argument constructor.
	 */
	public FSSeasonalNotificationService() {
	}

	@Override public boolean onStartJob( JobParameters params ) {
		// Only year, month and day of month are read from this, so the hour at which the job fires
		// does not affect the choice.
		Calendar calendar = Calendar.getInstance();

		// Clears the notification posted under the shared id before today's is chosen, so a dial
		// offer or unlock notice does not stay past its day.
		FSSeasonalNotificationService.cancelNotification(this);

		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January is 0 and December is 11; the birthday check and
		// the switch below use the same numbering.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Stays null unless a dial is chosen; a null id means no dial notification is posted.
		String id = null;
		// -1 marks that no birthday is stored; the config activity writes this key from its date
		// picker.
		long birthdayMillis = PreferenceManager.getDefaultSharedPreferences( this )
				.getLong( getString( R.string.pref_birthday ), -1 );

		Calendar birthday = Calendar.getInstance();
		// Built even when birthdayMillis is -1; the guard below keeps that value from being read
		// as a date.
		birthday.setTimeInMillis( birthdayMillis );

		if (birthdayMillis != -1) {
			// Only month and day are compared, so a birthday stored with any year matches every
			// year: a stored 5 March matches whenever today is 5 March. A match sets id, which
			// skips the seasonal table below, including its unlock notifications.
			if (month == birthday.get( Calendar.MONTH ) && day == birthday.get( Calendar.DAY_OF_MONTH )) {
				id = "birthday";
			}
		}

		// seasonal dials are only announced for 2020
		if (id == null && year == 2020) {
			// Each branch maps one day of the month either to a dial id or to
			// showUnlockNotification. Unlock days post at once and leave id null, so the switch
			// yields at most one notification. May and August have no case and post nothing.
			switch(month) {
				case 0: // JANUARY
					if ( day == 22 ) {
						id = "valentines";
					} else if ( day == 25 ) {
						showUnlockNotification();
					}
					break;
				case 1: // FEBRUARY
					if ( day == 1 ) {
						id = "black_history";
					}
					break;
				case 2: // MARCH
					// Example: 2 March 2020 gives month 2 and day 2, so id becomes intl_womens.
					if ( day == 2 ) {
						id = "intl_womens";
					} else if ( day == 10 ) {
						showUnlockNotification();
					} else if ( day == 19 ) {
						id = "fathers_day";
					} else if ( day == 20 ) {
						id = "cherry";
					}
					break;
				case 3: //APRIL
					if ( day == 1 ) {
						id = "april_fools";
					} else if ( day == 5 ) {
						id = "easter";
					} else if ( day == 23 ) {
						id = "ramadan";
					} else if ( day == 22 ) {
						id = "earth";
					}
					break;
				case 5: // JUNE
					if ( day == 1 ) {
						id = "pride";
					}
					break;
				case 6: // JULY
					if ( day == 30 ) {
						id = "eid_al_ahda";
					} else if ( day == 13 ) {
						id = "bastille";
					}
					break;
				case 8: // SEPTEMBER
					if ( day == 15 ) {
						id = "hispanic_heritage";
					}
					break;
				case 9: // OCTOBER
					if ( day == 1 ) {
						id = "halloween";
					}
					break;
				case 10: // NOVEMBER
					if (day == 11) {
						showUnlockNotification();
					} else if (day == 1) {
						id = "thanksgiving";
					} else if (day == 14) {
						id = "diwali";
					} else if (day == 27) {
						id = "christmas";
					}
					break;
				case 11: // DECEMBER
					if (day == 9) {
						id = "hanukkah";
					} else if (day == 26) {
						showUnlockNotification();
					}
					break;
			}
		}

		// id is now either birthday or one of the seasonal ids above, and each of these has a case
		// in showDialNotification.
		if (id != null) {
			showDialNotification(id);
		}

		// Runs whether or not anything was posted; this call is what queues the next day's run.
		FSSeasonalNotificationService.scheduleNextJob( this );

		// false tells JobScheduler that the work finished synchronously, so no jobFinished call is
		// expected.
		return false;
	}

	@Override public boolean onStopJob( JobParameters params ) {
		// false asks JobScheduler not to reschedule this run if it is stopped.
		return false;
	}

	public static void cancelNotification( Context context ) {
		// A null tag plus id 1096587 matches notifications posted by notify(1096587, ...), which
		// covers both the dial and the unlock notification.
		NotificationManagerCompat.from( context ).cancel( null, 1096587 );
	}

	public final void showDialNotification( String id ) {
		String channelId = WatchFaceUtils.createUpdateChannel( this );
		// The Yes action carries the dial id as dial_style, so the receiver knows which dial to
		// apply.
		Intent yesIntent = new Intent( this, FSSeasonalBroadcastReceiver.class );
		yesIntent.setAction( "com.solrerio.wearables.fs.faces.seasonal.ACTION_SET_FACE" );
		yesIntent.putExtra( "dial_style", id );

		Intent noIntent = new Intent( this, FSSeasonalBroadcastReceiver.class );
		noIntent.setAction( "com.solrerio.wearables.fs.faces.seasonal.ACTION_CANCEL" );

		// Both PendingIntents use request code 0 but stay distinct because their actions differ.
		// FLAG_CANCEL_CURRENT replaces an earlier Yes intent, so its dial_style extra is today's
		// id and not a stale one.
		PendingIntent yesPendingIntent =
				PendingIntent.getBroadcast( this, 0, yesIntent, PendingIntent.FLAG_CANCEL_CURRENT );
		PendingIntent noPendingIntent =
				PendingIntent.getBroadcast( this, 0, noIntent, PendingIntent.FLAG_CANCEL_CURRENT );

		NotificationCompat.Action yesAction = new NotificationCompat.Action.Builder(
				android.support.wearable.R.drawable.ic_cc_checkmark, getString( android.R.string.yes ),
				yesPendingIntent )
				.build();

		NotificationCompat.Action noAction = new NotificationCompat.Action.Builder(
				R.drawable.ic_close, getString( android.R.string.no ), noPendingIntent ).build();

		// The builder is only filled and posted when a preview bitmap was found below.
		NotificationCompat.Builder builder = new NotificationCompat.Builder( this, channelId );
		Bitmap previewBitmap = null;

		String name = null;

		// Maps the id to a display name and a preview bitmap; an id with no case leaves
		// previewBitmap null, and then nothing is posted.
		switch( id ) {
			case "valentines":
				name = getString( R.string.seasonal_valentines_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_valentines_day);
				break;
			case "mtfg":
				name = getString( R.string.seasonal_mtfg_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_make_time_for_good);
				break;
			case "cny":
				name = getString( R.string.seasonal_cny_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_chinese_new_year);
				break;
			case "black_history":
				name = getString( R.string.seasonal_black_history_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_black_history_month);
				break;
			case "intl_womens":
				name = getString( R.string.seasonal_intl_womens_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_international_womens_day);
				break;
			case "st_pattys":
				name = getString( R.string.seasonal_st_pattys_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_st_patricks_day);
				break;
			case "mothers_day":
				name = getString( R.string.seasonal_mothers_day_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_mothers_day);
				break;
			case "fathers_day":
				name = getString( R.string.seasonal_fathers_day_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_fathers_day);
				break;
			case "cherry":
				name = getString( R.string.seasonal_cherry_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_cherry_blossom);
				break;
			case "april_fools":
				name = getString( R.string.seasonal_april_fools_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_april_fools_day);
				break;
			case "easter":
				name = getString( R.string.seasonal_easter_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_easter);
				break;
			case "earth":
				name = getString( R.string.seasonal_earth_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_earth_day);
				break;
			case "ramadan":
				name = getString( R.string.seasonal_ramadan_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_ramadan_);
				break;
			case "bastille":
				name = getString( R.string.seasonal_bastille_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_bastille_day);
				break;
			case "pride":
				name = getString( R.string.seasonal_pride_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_pride_month);
				break;
			case "eid_al_ahda":
				name = getString( R.string.seasonal_eid_al_adha_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_eid_al_adha);
				break;
			case "hispanic_heritage":
				name = getString( R.string.seasonal_hispanic_heritage_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_hispanic_heritage_month);
				break;
			case "halloween":
				name = getString( R.string.seasonal_halloween_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_halloween);
				break;
			case "thanksgiving":
				name = getString( R.string.seasonal_thanksgiving_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_thanksgiving);
				break;
			case "singles_day":
				name = getString( R.string.seasonal_singles_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_singles_day);
				break;
			case "veterans":
				name = getString( R.string.seasonal_veterans_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_veterans_day);
				break;
			case "diwali":
				name = getString( R.string.seasonal_diwali_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_diwali);
				break;
			case "christmas":
				name = getString( R.string.seasonal_christmas_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_christmas);
				break;
			case "hanukkah":
				name = getString( R.string.seasonal_hanukkah_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_hanukkah);
				break;
			case "kwanza":
				name = getString( R.string.seasonal_kwanza_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_kwanzaa);
				break;
			case "new_years":
				name = getString( R.string.seasonal_new_years_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_new_years);
				break;
			case "birthday":
				name = getString( R.string.seasonal_birthday_name );
				previewBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_fs_seasonal_birthday);
				break;
		}

		if (previewBitmap != null) {

			builder.setLargeIcon( previewBitmap );
			// name is the format argument of seasonal_unlock, used both here and as the summary of
			// the expanded style.
			builder.setContentText( getString( R.string.seasonal_unlock, name ) );
			builder.setSmallIcon( R.drawable.app_icon );
			// toUpperCase() with no argument uses the device's default locale.
			builder.setContentTitle( getString(R.string.new_dial).toUpperCase() );

			NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
			// The same preview bitmap serves as the large icon and as the big picture; the app
			// icon takes the large icon's place in the expanded view.
			bigStyle.bigPicture( previewBitmap );
			bigStyle.bigLargeIcon( BitmapFactory.decodeResource( getResources(), R.drawable.app_icon ) );
			bigStyle.setBigContentTitle( getString(R.string.new_dial).toUpperCase() );
			bigStyle.setSummaryText( getString( R.string.seasonal_unlock, name ) );
			builder.setStyle( bigStyle );

			builder.addAction( yesAction );
			builder.addAction( noAction );

			Notification notification = builder.build();

			// Shares its id with the unlock notification, so it replaces whatever is showing under
			// that id.
			NotificationManagerCompat.from( this ).notify( 1096587, notification );
		}
	}

	/**
	 * Text-only notice with no image or actions. It uses the same id 1096587, so it replaces the
	 * dial notification, and a later one replaces it.
	 */
	public final void showUnlockNotification(){
		String channelId = WatchFaceUtils.createUpdateChannel( this );

		NotificationCompat.Builder builder = new NotificationCompat.Builder( this, channelId );

		builder.setContentText( getString( R.string.seasonal_unlock_multiple ) );
		builder.setSmallIcon( R.drawable.app_icon );
		builder.setContentTitle( getString(R.string.new_dial_multiple).toUpperCase() );

		Notification notification = builder.build();

		NotificationManagerCompat.from( this ).notify( 1096587, notification );
	}

	// calculates how long from now till next interval (either begining of next day or within next 6 hours...)
	public static void scheduleNextJob( Context context ) {

		Calendar calendar = Calendar.getInstance();
		// set for tomorrow at midnight
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		// Setting MILLISECONDS_IN_DAY to 0 moves the time to the start of the day, which gives
		// local midnight tomorrow; adding the day first means a run just after midnight still
		// targets the next midnight and not the one just past.
		calendar.set(Calendar.MILLISECONDS_IN_DAY, 0);

		// Example: at 22:00 fromNow is 7,200,000 ms (2 h); the deadline is then 7,200,000 +
		// 21,600,000 = 28,800,000 ms, so the job runs between midnight and 06:00.
		long fromNow = calendar.getTimeInMillis() - System.currentTimeMillis();

		ComponentName componentName = new ComponentName( context, FSSeasonalNotificationService.class );
		// Reusing job id 1096587 replaces any job still pending under that id, so repeated calls
		// keep at most one run queued.
		JobInfo.Builder builder = new JobInfo.Builder( 1096587, componentName )
				.setMinimumLatency( fromNow )
				.setOverrideDeadline(fromNow + 1000 * 60 * 60 * 6 ); // max 6 hours later
		context.getSystemService( JobScheduler.class ).schedule( builder.build() );
	}
}
