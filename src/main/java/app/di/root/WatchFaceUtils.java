/*
 * Static helpers for a set of Wear OS watch faces. A face-name string picks its renderer in
 * getWatchFace and its settings object in getConfigSettings. A type key then picks a colour array
 * or style element from that renderer in getColorValues and getStyleProperty.
 * updateComponentStates turns faces and complication providers on or off through PackageManager,
 * based on the device, sensors and retail mode. The other methods cover complication renderer
 * setup, the heart-rate job, the location-permission flow, analytics logging that is skipped in
 * retail mode, and bitmap, math and RecyclerView scroll helpers.
 */
package app.di.root;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.internal.view.SupportMenu;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v7.view.menu.MenuWrapperFactory;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.watchface.decomposition.BaseDrawnComponent;
import android.support.wearable.watchface.decomposition.FontComponent;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.NumberComponent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.watchface.BitmapUtils;
import app.watchface.common.R;
import app.watchface.StyleElement;
import app.watchface.JsonConfig;
import app.watchface.WatchFaceRenderer;
import app.complication.ComplicationType;
import app.complication.model.ComplicationRenderer;
import app.complication.model.IconRenderer;
import app.complication.model.LabelLayout;
import app.complication.model.ProgressRing;
import app.device.DeviceHelper;
import app.text.di.ComponentBase;
import app.watchface.common.style.AccentColorable;
import app.watchface.common.style.DateColorable;
import app.watchface.common.style.DialColorable;
import app.watchface.common.style.DialStyleable;
import app.watchface.common.style.HandColorable;
import app.watchface.common.style.IndexColorable;
import app.watchface.common.style.IndexStyleable;
import app.watchface.common.style.TextColorable;
import app.decomposable.ComponentType;
import app.decomposable.DecomposableUtil;
import app.injection.Component;
import watchface.fsclassic.dial.ClassicRenderer;
import face.digital.DigitalWatchFace;
import app.milevan.MileVanView;
import app.fred.face.FredFaceRenderer;
import app.ralsara.RalsaraDial;
import roulette.render.DefenderDialHolder;
import app.watchface.colorblend.ColorBlendWatchFace;
import app.watchface.widget.LabelRenderer;
import app.watchface.widget.ProgressGauge;
import app.watchface.widget.TextLabelRenderer;
import app.watchface.fsblue.BlueConfigSettings;
import app.watchface.fsblue.FsBlueWatchFace;
import app.watchface.dial.CandiceHuffineConfig;
import app.watchface.dial.CandiceHuffineWatchFace;
import app.wear.faces.watchface.fs.hourdial.HourDialConfig;
import app.wear.faces.watchface.fs.hourdial.HourDialRenderer;
import app.face.dashboard.DashboardConfig;
import app.face.dashboard.DashboardDigitalWatchFace;
import dial.defender.DefenderConfigSettings;
import dial.defender.DefenderDial;
import faces.digital.config.DigitalConfig;
import faces.digital.config.DigitalFaceRenderer;
import app.dial.dog.DogDial;
import app.dial.dog.DogDialConfig;
import app.zenreria.ZenreRiaConfig;
import app.zenreria.ZenreRiaFace;
import app.dial.floral.FloralConfigSettings;
import app.dial.floral.FloralDial;
import app.watchface.colorable.HeroConfigSettings;
import app.watchface.colorable.HeroWatchFace;
import faces.mandymoore.MandyMooreConfig;
import faces.mandymoore.MandyMooreRenderer;
import faces.mechanicaldigital.MechanicalDigitalConfig;
import faces.mechanicaldigital.MechanicalDigitalFace;
import app.watchface.fs.face.FSWatchFaceRenderer;
import app.watchface.fs.face.MenConfigSettings;
import app.watchface.fashion.MensFashionDialRenderer;
import app.watchface.fashion.MensFashionConfig;
import app.watchface.analog.dial.MinimalistAnalogRenderer;
import app.fs.moodring.MoodConfig;
import app.fs.moodring.MoodRingFace;
import fenbetec.movember.MovemberSettings;
import fenbetec.movember.MovemberWatchFace;
import app.watchface.quailhero1.QuailHero1Config;
import app.watchface.quailhero1.QuailHero1Renderer;
import fs.quailhero.face.QuailHero3Config;
import fs.quailhero.face.QuailHero3Face;
import app.watchface.quailhero2.QuailHero2Config;
import app.watchface.quailhero2.QuailHero2Renderer;
import app.watchface.newrainbow.NewRainbowConfig;
import app.watchface.newrainbow.NewRainbowWatchFace;
import app.face.scarlette.render.StyleStore;
import app.face.scarlette.render.ScarletteWatchFace;
import app.seasonal.face.SeasonalWatchFace;
import app.watchface.colors.WomenDialRenderer;
import app.watchface.colors.WomenDialSettings;
import app.watchface.yangzi.YangZiConfig;
import app.watchface.yangzi.YangZiWatchFace;
import app.ui.common.SharedPrefsManager;
import app.watchface.fs.CompassConfig;
import app.watchface.fs.CompassFace;
import app.watchface.fs.ContestDialRenderer;
import app.watchface.fs.CoryFaceRenderer;
import app.watchface.fs.EttoreFaceRenderer;
import app.watchface.fs.MachineFaceRenderer;
import app.watchface.fs.P51Face;
import app.watchface.fs.RobotFaceRenderer;
import app.watchface.fs.FSRobotSettings;
import app.watchface.fs.SportsAnalogSurface;
import app.watchface.fs.SportsDigitalWatchFace;
import app.watchface.fs.TailorFace;
import app.watchface.fs.TurnTableRenderer;
import app.fennelia.render.FenneLiaRenderer;
import app.watchface.bold.DialRenderer;
import app.fashion.dial.FashionDigitalFace;
import app.watch.dial.colors.MinimalDressyFace;
import watchface.movember.analog.MovemberAnalogFace;
import app.watchface.movember.MovemberDigitalFace;
import app.clock.hands.TransformHolder;
import app.clock.hands.MatrixHolder;
import app.clock.hands.OffsetHolder;
import app.watchface.faces.wear.fs.styles.DigitsColorable;
import app.watchface.faces.wear.fs.styles.DisplayTypeStyleable;
import app.clock.hands.MatrixCarrier;
import app.clock.hands.AngleHolder;
import app.watchface.faces.wear.fs.styles.InfoColorable;
import app.clock.hands.BrushHolder;
import app.clock.hands.DialRgbaHolder;
import app.watchface.faces.wear.fs.styles.PopColorable;
import app.clock.hands.ColorizedRgbaHolder;
import app.clock.hands.AccentRgbaHolder;
import app.di.Marker;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.solrerio.common.complication.provider.CaloriesProviderService;
import com.solrerio.common.complication.provider.DistanceProviderService;
import com.solrerio.common.complication.provider.HeartPointsProviderService;
import com.solrerio.common.data.CheckPermissionActivity;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderService;
import com.solrerio.wearables.fs.FSCompassWatchFaceService;
import com.solrerio.wearables.fs.FSContestWatchFaceService;
import com.solrerio.wearables.fs.FSCoryWatchFaceService;
import com.solrerio.wearables.fs.FSEttoreWatchFaceService;
import com.solrerio.wearables.fs.FSMachineWatchFaceService;
import com.solrerio.wearables.fs.FSNIDigitalWatchFaceService;
import com.solrerio.wearables.fs.FSP51WatchFaceService;
import com.solrerio.wearables.fs.FSRainbowWatchFaceService;
import com.solrerio.wearables.fs.FSRobotWatchFaceService;
import com.solrerio.wearables.fs.FSSailDialWatchFaceService;
import com.solrerio.wearables.fs.FSSpeedometerWatchFaceService;
import com.solrerio.wearables.fs.FSSportsAnalogWatchFaceService;
import com.solrerio.wearables.fs.FSSportsDigitalWatchFaceService;
import com.solrerio.wearables.fs.FSTailorWatchFaceService;
import com.solrerio.wearables.fs.FSTurnTableWatchFaceService;
import com.solrerio.wearables.fs.fennelia.FSFenneLiaWatchFaceService;
import com.solrerio.wearables.fs.bold.FSBoldWatchFaceService;
import com.solrerio.wearables.fs.colorblend.FSColorBlendConfigSettings;
import com.solrerio.wearables.fs.colorblend.FSColorBlendWatchFaceService;
import com.solrerio.wearables.fs.faces.blue.FSBlueWatchFaceService;
import com.solrerio.wearables.fs.faces.candicehuffine.FSCandiceHuffineWatchFaceService;
import com.solrerio.wearables.fs.faces.darrylwestly.FSDarrylWestlyWatchFaceService;
import com.solrerio.wearables.fs.faces.dashboarddigital.FSDashboardDigitalWatchFaceService;
import com.solrerio.wearables.fs.faces.digital2.FSDigital2WatchFaceService;
import com.solrerio.wearables.fs.faces.dogdial.FSDogDialWatchFaceService;
import com.solrerio.wearables.fs.faces.fitnessdigtial.FSZenreRiaWatchFaceService;
import com.solrerio.wearables.fs.faces.hero.FSHeroWatchFaceService;
import com.solrerio.wearables.fs.faces.kjapa.FSKJApaWatchFaceService;
import com.solrerio.wearables.fs.faces.magic8ball.FSMagic8BallWatchFaceService;
import com.solrerio.wearables.fs.faces.mandymoore.FSMandyMooreWatchFaceService;
import com.solrerio.wearables.fs.faces.men.FSMenWatchFaceService;
import com.solrerio.wearables.fs.faces.mensfashiondigital.FSMensFashionDigitalWatchFaceService;
import com.solrerio.wearables.fs.faces.minimalistanalog.FSMinimalistAnalogConfigSettings;
import com.solrerio.wearables.fs.faces.minimalistanalog.FSMinimalistAnalogWatchFaceService;
import com.solrerio.wearables.fs.faces.mood.FSMoodWatchFaceService;
import com.solrerio.wearables.fs.faces.movember.FSMovemberWatchFaceService;
import com.solrerio.wearables.fs.faces.octogem.quailhero1.FSQuailHero1WatchFaceService;
import com.solrerio.wearables.fs.faces.octogem.quailhero2.FSQuailHero2WatchFaceService;
import com.solrerio.wearables.fs.faces.octogem.quailhero3.FSQuailHero3WatchFaceService;
import com.solrerio.wearables.fs.faces.scarlette.FSScarletteWatchFaceService;
import com.solrerio.wearables.fs.faces.seasonal.FSSeasonalConfigSettings;
import com.solrerio.wearables.fs.faces.seasonal.FSSeasonalWatchFaceService;
import com.solrerio.wearables.fs.faces.virgin.FSVirginWatchFaceService;
import com.solrerio.wearables.fs.faces.womendial.FSWomenDialWatchFaceService;
import com.solrerio.wearables.fs.faces.yangzi.FSYangZiWatchFaceService;
import com.solrerio.wearables.hrm.engine.HeartRateJobService;
import com.solrerio.wearables.qfounder.fs_boyfriend.FSBoyfriendConfigSettings;
import com.solrerio.wearables.qfounder.fs_boyfriend.FSBoyfriendWatchFaceService;
import com.solrerio.wearables.qfounder.fs_classic.FSClassicConfigSettings;
import com.solrerio.wearables.qfounder.fs_classic.FSClassicWatchFaceService;
import com.solrerio.wearables.qfounder.fs_digital.FSDigitalConfigSettings;
import com.solrerio.wearables.qfounder.fs_digital.FSDigitalWatchFaceService;
import com.solrerio.wearables.qfounder.fs_flip_digital.FSMileVanConfigSettings;
import com.solrerio.wearables.qfounder.fs_flip_digital.FSMileVanWatchFaceService;
import com.solrerio.wearables.qfounder.fs_fred.FSFredConfigSettings;
import com.solrerio.wearables.qfounder.fs_fred.FSFredWatchFaceService;
import com.solrerio.wearables.qfounder.fs_grant.FSGrantConfigSettings;
import com.solrerio.wearables.qfounder.fs_grant.FSGrantWatchFaceService;
import com.solrerio.wearables.qfounder.fs_ralsara.FSRalsaraConfigSettings;
import com.solrerio.wearables.qfounder.fs_ralsara.FSRalsaraWatchFaceService;
import com.solrerio.wearables.qfounder.fs_roulette.FSRouletteConfigSettings;
import com.solrerio.wearables.qfounder.fs_roulette.FSRouletteWatchFaceService;
import com.solrerio.wearables.fenbetec.fs.FSContestConfigSettings;
import com.solrerio.wearables.fenbetec.fs.FSCoryConfigSettings;
import com.solrerio.wearables.fenbetec.fs.FSEttoreConfigSettings;
import com.solrerio.wearables.fenbetec.fs.FSMachineConfigSettings;
import com.solrerio.wearables.fenbetec.fs.FSNIDigitalConfigSettings;
import com.solrerio.wearables.fenbetec.fs.FSP51ConfigSettings;
import com.solrerio.wearables.fenbetec.fs.FSSportsAnalogConfigSettings;
import com.solrerio.wearables.fenbetec.fs.FSSportsDigitalConfigSettings;
import com.solrerio.wearables.fenbetec.fs.FSTailorConfigSettings;
import com.solrerio.wearables.fenbetec.fs.FSTurnTableConfigSettings;
import com.solrerio.wearables.fenbetec.fs.fennelia.FSFenneLiaConfigSettings;
import com.solrerio.wearables.fenbetec.fs.bold.FSBoldConfigSettings;
import com.solrerio.wearables.fenbetec.fs.fashiondigital.FSFashionDigitalConfigSettings;
import com.solrerio.wearables.fenbetec.fs.fashiondigital.FSFashionDigitalWatchFaceService;
import com.solrerio.wearables.fenbetec.fs.minimaldressy.FSMinimalDressyConfigSettings;
import com.solrerio.wearables.fenbetec.fs.minimaldressy.FSMinimalDressyWatchFaceService;
import com.solrerio.wearables.fenbetec.fs.movemberanalog.FSMovemberAnalogConfigSettings;
import com.solrerio.wearables.fenbetec.fs.movemberanalog.FSMovemberAnalogWatchFaceService;
import com.solrerio.wearables.fenbetec.fs.movemberdigital.FSMovemberDigitalConfigSettings;
import com.solrerio.wearables.fenbetec.fs.movemberdigital.FSMovemberDigitalWatchFaceService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

public class WatchFaceUtils {

    public static ComponentBase remoteConfig;
    public static Marker statusHelper;
    public static Component appConfig;

    /**
     * Queues HeartRateJobService to run once, about "delay" minutes from now, with a one-minute
     * window for the scheduler to pick the exact time. The job always uses id 1000, so each call
     * replaces any pending job with that id rather than adding a second one.
     */
    public static void scheduleHeartRateJob(Context context) {
        // The delay is read from shared preferences and is 20 minutes if nothing is stored. With
        // 20 the job can run no earlier than 1,200,000 ms and must run by 1,260,000 ms.
        int minutes = SharedPrefsManager.getInstance(context).preferences.getInt("delay", 20);
        ComponentName componentName = new ComponentName(context, HeartRateJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(1000, componentName)
                .setMinimumLatency(TimeUnit.MINUTES.toMillis(minutes))
                .setOverrideDeadline(TimeUnit.MINUTES.toMillis(minutes + 1));
        // Looking up a system service by Class needs API 23 or later.
        context.getSystemService(JobScheduler.class)
                .schedule(builder.build());
    }

    /**
     * Checks fine location only; coarse location alone counts as not granted.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when it has started the permission activity and false when fine location is
     * already granted. In the false case the listener is neither stored nor called, so callers
     * must handle the granted path themselves. permissionRatio is a string resource that is put in
     * front of the shared rationale text in the dialog.
     */
    public static boolean requestLocationPermission(
            Context context, @Nullable CheckPermissionActivity.PermissionListener permissionListener, @StringRes int permissionRatio) {
        if (!hasLocationPermission(context)) {
            // The listener goes into a static field of the activity before the activity starts,
            // because an Intent cannot carry a callback object. A later call overwrites it, so
            // only the most recent requester is notified.
            CheckPermissionActivity.listener = permissionListener;
            Intent intent = new Intent(context, CheckPermissionActivity.class);
            intent.putExtra("EXTRA_DIALOG_TITLE", context.getString(R.string.location));
            // The two strings are joined with no separator, so the per-caller resource has to end
            // with its own spacing or punctuation.
            String msg = context.getString(permissionRatio) + context.getString(R.string.location_permission_rationale_msg);
            intent.putExtra("EXTRA_DIALOG_TEXT", msg);
            intent.putExtra("PERMISSION_REQUEST", Manifest.permission.ACCESS_FINE_LOCATION);
            intent.putExtra("EXTRA_SHOW_INITIAL_DIALOG", true);
            // Needed because the context may be a service or the application rather than an
            // Activity, and starting an activity from a non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up the renderer by face name and casts it to the class or interface that holds the
     * float array for the given type key. A key used with a face whose renderer lacks that type
     * fails with ClassCastException. An unknown key throws RuntimeException, and an unknown name
     * throws from getWatchFace. The same key can target a different type here than in
     * getStyleProperty; "dial_colorable" means MatrixHolder here but DialColorable there.
     */
    public static float[] getColorValues(String name, String type) {
        switch (type) {
            case "background_colorable":
                return ((FsBlueWatchFace) getWatchFace(name)).getBackgroundColorized();
            case "gmt_colorable":
                return ((FsBlueWatchFace) getWatchFace(name)).getGmtColorized();
            case "dial_colorable":
                // Most keys go through a getter on an interface, so any renderer implementing it
                // can answer. The keys that read a concrete class work only for faces whose
                // renderer is that class or a subclass.
                return ((MatrixHolder) getWatchFace(name)).getMatrix();
            case "digits_colorable":
                return ((OffsetHolder) getWatchFace(name)).getOffset();
            case "accent_colorable":
                return ((TransformHolder) getWatchFace(name)).getTransform();
            case "pop_colorable":
                return ((DialRgbaHolder) getWatchFace(name)).getDialRgba();
            case "info_colorable":
                return ((AngleHolder) getWatchFace(name)).getAngles();
            case "text_colorable":
                return ((AccentRgbaHolder) getWatchFace(name)).getAccentRgba();
            case "hour_colorable":
                // Direct field reads return the renderer's own array object, so writes into the
                // returned array change that renderer's colour state.
                return ((ColorBlendWatchFace) getWatchFace(name)).hourColorRgba;
            case "index_colorable":
                return ((MatrixCarrier) getWatchFace(name)).getMatrixValues();
            case "minute_colorable":
                return ((ColorBlendWatchFace) getWatchFace(name)).minColorRgba;
            case "ring_colorable":
                return ((ColorizedRgbaHolder) getWatchFace(name)).getMatrix();
            case "second_colorable":
                return ((ColorBlendWatchFace) getWatchFace(name)).secColorRgba;
            case "track_colorable":
                return ((MinimalDressyFace) getWatchFace(name)).indexColorizedRGBA;
            case "top_colorable":
                return ((SeasonalWatchFace) getWatchFace(name)).topColor;
            case "bottom_colorable":
                return ((SeasonalWatchFace) getWatchFace(name)).bottomColor;
            default:
                throw new RuntimeException("Unsupported type: " + type);
        }
    }

    /**
     * Same dispatch as getColorValues, but it returns the StyleElement the face uses for the key.
     * A renderer of the wrong type for the key causes a ClassCastException, and an unknown key
     * throws RuntimeException.
     */
    public static StyleElement getStyleProperty(String name, String type) {
        switch (type) {
            case "glitz_styleable":
                return ((ScarletteWatchFace) getWatchFace(name)).glitzStyle;
            case "background_colorable":
                return ((FsBlueWatchFace) getWatchFace(name)).backgroundStyle;
            case "metal_colorable":
                return ((BrushHolder) getWatchFace(name)).getBrush();
            case "gmt_colorable":
                return ((FsBlueWatchFace) getWatchFace(name)).gmtStyle;
            case "crystal_colorable":
                return ((MechanicalDigitalFace) getWatchFace(name)).crystalStyle;
            case "dial_colorable":
                return ((DialColorable) getWatchFace(name)).getDialColor();
            case "dial_styleable":
                return ((DialStyleable) getWatchFace(name)).getDialStyle();
            case "hand_colorable":
                return ((HandColorable) getWatchFace(name)).getHandColor();
            case "index_colorable":
                return ((IndexColorable) getWatchFace(name)).getIndexColor();
            case "index_styleable":
                return ((IndexStyleable) getWatchFace(name)).getIndexStyle();
            case "date_colorable":
                return ((DateColorable) getWatchFace(name)).getDateColor();
            case "sub_eye_colorable":
                return ((CoryFaceRenderer) getWatchFace(name)).subEyeDialColor;
            case "digits_colorable":
                return ((DigitsColorable) getWatchFace(name)).getDigitsColor();
            case "info_colorable":
                return ((InfoColorable) getWatchFace(name)).getInfoColor();
            case "pop_colorable":
                return ((PopColorable) getWatchFace(name)).getColor();
            case "accent_colorable":
                return ((AccentColorable) getWatchFace(name)).getAccentColor();
            case "mask_styleable":
                // The mask, hour, minute, second and ring keys all cast to DefenderDialHolder. In
                // getWatchFace that is what "FS_Roulette" returns, so these keys succeed only for
                // a face whose renderer is that type.
                return ((DefenderDialHolder) getWatchFace(name)).maskStyle;
            case "hour_colorable":
                return ((DefenderDialHolder) getWatchFace(name)).hourColor;
            case "minute_colorable":
                return ((DefenderDialHolder) getWatchFace(name)).minuteColor;
            case "second_colorable":
                return ((DefenderDialHolder) getWatchFace(name)).secondColor;
            case "ring_colorable":
                return ((DefenderDialHolder) getWatchFace(name)).ringColor;
            case "text_colorable":
                return ((TextColorable) getWatchFace(name)).getTextColor();
            case "time_font_styleable":
                return ((SeasonalWatchFace) getWatchFace(name)).fontStyle;
            case "time_positionable":
                return ((SeasonalWatchFace) getWatchFace(name)).positionStyle;
            case "track_colorable":
                return ((MinimalDressyFace) getWatchFace(name)).indexColor;
            case "sub_eye_styleable":
                return ((MinimalDressyFace) getWatchFace(name)).backgroundStyle;
            case "skin_tone_colorable":
                return ((FredFaceRenderer) getWatchFace(name)).skinTone;
            case "display_type_styleable":
                return ((DisplayTypeStyleable) getWatchFace(name)).getColor();
            default:
                throw new RuntimeException("Unsupported type: " + type);
        }
    }

    /**
     * Returns the settings object for a face name, using the same name keys in the same order as
     * getWatchFace. A face added to one switch must be added to the other, or only half of its
     * lookup will work. Unknown names throw RuntimeException.
     */
    public static JsonConfig getConfigSettings(Context context, String name) {
        // Matching uses String.equals, so it is case-sensitive. The keys mix spellings ("fs_blue",
        // "FS_Bold", "FSMen", "new_rainbow"), and callers must pass them exactly.
        switch (name) {
            case "FS_Big_Tic":
                return FSFenneLiaConfigSettings.getInstance(context);
            case "FS_Bold":
                return FSBoldConfigSettings.getInstance(context);
            case "fs_blue":
                return BlueConfigSettings.Companion.getInstance(context);
            case "FS_Boyfriend":
                return FSBoyfriendConfigSettings.getInstance(context);
            case "FS_CandiceHuffine":
                return CandiceHuffineConfig.getInstance(context);
            case "FS_Classic":
                return FSClassicConfigSettings.getInstance(context);
            case "FS_ColorBlend":
                return FSColorBlendConfigSettings.getInstance(context);
            case "FS_Compass":
                return CompassConfig.getInstance(context);
            case "FS_CONTEST":
                return FSContestConfigSettings.getInstance(context);
            case "FS_CORY":
                return FSCoryConfigSettings.getInstance(context);
            case "FS_Darryl_Westly":
                return HourDialConfig.getInstance(context);
            case "FS_Digital":
                return FSDigitalConfigSettings.getInstance(context);
            case "FS_Digital2":
                return DigitalConfig.getInstance(context);
            case "FS_Dog_Dial":
                return DogDialConfig.getInstance(context);
            case "FS_Defender":
                return DefenderConfigSettings.Companion.getInstance(context);
            case "FS_Ettore":
                return FSEttoreConfigSettings.getInstance(context);
            case "FS_Fashion_Digital":
                return FSFashionDigitalConfigSettings.getInstance(context);
            case "fs_dashboard_digital":
                return DashboardConfig.getInstance(context);
            case "FSMen": {
                MenConfigSettings.Companion instance = MenConfigSettings.Companion;
                return MenConfigSettings.Companion.getInstance(context);
            }
            case "FS_MileVan":
                return FSMileVanConfigSettings.getInstance(context);
            case "FS_Floral":
                return FloralConfigSettings.Companion.getInstance(context);
            case "FS_Fred":
                return FSFredConfigSettings.getInstance(context);
            case "FS_Grant":
                return FSGrantConfigSettings.getInstance(context);
            case "FS_Hero": {
                HeroConfigSettings.Companion instance = HeroConfigSettings.Companion;
                return HeroConfigSettings.getInstance(context);
            }
            case "FS_Ralsara":
                return FSRalsaraConfigSettings.getInstance(context);
            case "FS_MACHINE":
                return FSMachineConfigSettings.getInstance(context);
            case "FS_Mandy_Moore":
                return MandyMooreConfig.getInstance(context);
            case "FS_Mechanical_Digital":
                return MechanicalDigitalConfig.getInstance(context);
            case "FS_Mens_Fashion_Digital":
                return MensFashionConfig.getInstance(context);
            case "FS_Minimalist_Analog":
                return FSMinimalistAnalogConfigSettings.getInstance(context);
            case "FS_Minimal_Dressy":
                return FSMinimalDressyConfigSettings.getInstance(context);
            case "FS_Mood":
                return MoodConfig.getInstance(context);
            case "FS_Movember":
                return MovemberSettings.getInstance(context);
            case "FS_Movember_Analog":
                return FSMovemberAnalogConfigSettings.getInstance(context);
            case "FS_Movember_Digital":
                return FSMovemberDigitalConfigSettings.getInstance(context);
            case "FS_NIDIGITAL":
                return FSNIDigitalConfigSettings.getInstance(context);
            case "FS_P51":
                return FSP51ConfigSettings.getInstance(context);
            case "FS_Quail_Hero_1":
                return QuailHero1Config.getInstance(context);
            case "FS_Quail_Hero_2":
                return QuailHero2Config.getInstance(context);
            case "FS_Quail_Hero_3":
                return QuailHero3Config.getInstance(context);
            case "FS_Robot":
                return FSRobotSettings.getInstance(context);
            case "FS_Roulette":
                return FSRouletteConfigSettings.getInstance(context);
            case "FS_SANALOG":
                return FSSportsAnalogConfigSettings.getInstance(context);
            case "fs_scarlette":
                return StyleStore.Companion.getInstance(context);
            case "FS_SDigital":
                return FSSportsDigitalConfigSettings.getInstance(context);
            case "FS_Seasonal":
                return FSSeasonalConfigSettings.getInstance(context);
            case "fs_fitness_digital":
                return ZenreRiaConfig.getInstance(context);
            case "FS_Tailor":
                return FSTailorConfigSettings.getInstance(context);
            case "FS_TURNTABLE":
                return FSTurnTableConfigSettings.getInstance(context);
            case "FS_YangZi":
                return YangZiConfig.getInstance(context);
            case "FSWomenDial": {
                WomenDialSettings.Companion instance = WomenDialSettings.Companion;
                return WomenDialSettings.getInstance(context);
            }
            case "new_rainbow": {
                NewRainbowConfig.Companion instance = NewRainbowConfig.Companion;
                return NewRainbowConfig.getInstance(context);
            }
            default:
                throw new RuntimeException("Unsupported watchface: " + name);
        }
    }

    /**
     * Maps a face name to its renderer by calling each class's own accessor, which is getInstance
     * on the class or its Companion, get() for the mood face, or instance() for the turntable
     * face. Unknown names throw RuntimeException. getColorValues and getStyleProperty depend on
     * this mapping for their casts.
     */
    public static WatchFaceRenderer getWatchFace(String name) {
        switch (name) {
            case "FS_Big_Tic":
                return FenneLiaRenderer.getInstance();
            case "FS_Bold":
                return DialRenderer.getInstance();
            case "fs_blue":
                return FsBlueWatchFace.getInstance();
            case "FS_Boyfriend":
                // Fully qualified because this class shares the simple name of the imported return
                // type but lives in another package; "FS_Grant" does the same with a third
                // package.
                return app.dial.colors.WatchFaceRenderer.getInstance();
            case "FS_CandiceHuffine":
                return CandiceHuffineWatchFace.getInstance();
            case "FS_Classic":
                return ClassicRenderer.getInstance();
            case "FS_ColorBlend":
                return ColorBlendWatchFace.getInstance();
            case "FS_Compass":
                return CompassFace.getInstance();
            case "FS_CONTEST":
                return ContestDialRenderer.getInstance();
            case "FS_CORY":
                return CoryFaceRenderer.getInstance();
            case "FS_Darryl_Westly":
                return HourDialRenderer.getInstance();
            case "FS_Digital":
                return DigitalWatchFace.getInstance();
            case "FS_Digital2":
                return DigitalFaceRenderer.getInstance();
            case "FS_Dog_Dial":
                return DogDial.getInstance();
            case "FS_Defender":
                return DefenderDial.getInstance();
            case "FS_Ettore":
                return EttoreFaceRenderer.getInstance();
            case "FS_Fashion_Digital":
                return FashionDigitalFace.getInstance();
            case "fs_dashboard_digital":
                return DashboardDigitalWatchFace.Companion.getInstance();
            case "FSMen":
                return FSWatchFaceRenderer.Companion.getInstance();
            case "FS_MileVan":
                return MileVanView.getInstance();
            case "FS_Floral":
                return FloralDial.getInstance();
            case "FS_Fred":
                return FredFaceRenderer.getInstance();
            case "FS_Grant":
                return app.grant.face.WatchFaceRenderer.getInstance();
            case "FS_Hero": {
                HeroWatchFace.Companion instance = HeroWatchFace.Companion;
                return HeroWatchFace.getInstance();
            }
            case "FS_Ralsara":
                return RalsaraDial.getInstance();
            case "FS_MACHINE":
                return MachineFaceRenderer.getInstance();
            case "FS_Mandy_Moore":
                return MandyMooreRenderer.getInstance();
            case "FS_Mechanical_Digital":
                return MechanicalDigitalFace.getInstance();
            case "FS_Mens_Fashion_Digital":
                return MensFashionDialRenderer.getInstance();
            case "FS_Minimalist_Analog":
                return MinimalistAnalogRenderer.getInstance();
            case "FS_Minimal_Dressy":
                return MinimalDressyFace.getInstance();
            case "FS_Mood":
                return MoodRingFace.get();
            case "FS_Movember":
                return MovemberWatchFace.getInstance();
            case "FS_Movember_Analog":
                return MovemberAnalogFace.getInstance();
            case "FS_Movember_Digital":
                return MovemberDigitalFace.getInstance();
            case "FS_NIDIGITAL":
                // Also fully qualified: this is a different class from the imported
                // DigitalFaceRenderer that "FS_Digital2" returns.
                return app.watchface.fs.DigitalFaceRenderer.getInstance();
            case "FS_P51":
                return P51Face.getInstance();
            case "FS_Quail_Hero_1":
                return QuailHero1Renderer.getInstance();
            case "FS_Quail_Hero_2":
                return QuailHero2Renderer.getInstance();
            case "FS_Quail_Hero_3":
                return QuailHero3Face.getInstance();
            case "FS_Robot":
                return RobotFaceRenderer.getInstance();
            case "FS_Roulette":
                return DefenderDialHolder.getInstance();
            case "FS_SANALOG":
                return SportsAnalogSurface.getInstance();
            case "fs_scarlette":
                return ScarletteWatchFace.getInstance();
            case "FS_SDigital":
                return SportsDigitalWatchFace.getInstance();
            case "FS_Seasonal":
                return SeasonalWatchFace.getInstance();
            case "fs_fitness_digital":
                return ZenreRiaFace.Companion.getInstance();
            case "FS_Tailor":
                return TailorFace.getInstance();
            case "FS_TURNTABLE":
                return TurnTableRenderer.instance();
            case "FS_YangZi":
                return YangZiWatchFace.getInstance();
            case "FSWomenDial":
                return WomenDialRenderer.Companion.getInstance();
            case "new_rainbow":
                return NewRainbowWatchFace.Companion.getInstance();
            default:
                throw new RuntimeException("Unsupported watchface: " + name);
        }
    }

    /**
     * Prepares a complication renderer in place. It applies the face's fonts to the short-text
     * layout, rescales the small-image icon, and swaps in a new ProgressGauge of the given shape
     * as the ranged renderer. packageId selects the font for each text layer. iconSize becomes the
     * small-image scale, and progressBarIconSize sets both gauge size factors.
     */
    public static void initWatchFace(Context context, ComplicationRenderer complicationRenderer, String packageId, float iconSize, ProgressGauge.ProgressShape progressShape, float progressBarIconSize) {
        LabelLayout labelLayout = complicationRenderer.shortTextRenderer;
        labelLayout.titleLayer.setFont(context, packageId);
        labelLayout.textLayer.setFont(context, packageId);
        // Bounds are recomputed after both fonts change, since text measurements depend on the
        // font set just before.
        labelLayout.updateBounds();

        IconRenderer smallImageRenderer = complicationRenderer.smallImageRenderer;
        smallImageRenderer.smallScale = iconSize;
        smallImageRenderer.updateLayout();

        // A new gauge is built on every call and replaces whatever ranged renderer was there. Its
        // own label layout gets the same fonts so the ranged text matches the short text.
        ProgressGauge progressGauge = new ProgressGauge(progressShape);
        progressGauge.heightFactor = progressBarIconSize;
        progressGauge.widthFactor = progressBarIconSize;
        progressGauge.labelLayout.titleLayer.setFont(context, packageId);
        progressGauge.labelLayout.textLayer.setFont(context, packageId);
        progressGauge.setRadiusScale(1f);
        ComplicationType favor = ComplicationType.FAVOR_ICON;
        progressGauge.labelLayout.favor = favor;
        complicationRenderer.rangedRenderer = progressGauge;
        // The gauge takes the renderer's bounds at the time of the call, so those bounds must
        // already be set. Later bounds changes have to be passed on separately.
        complicationRenderer.rangedRenderer.setBounds(complicationRenderer.bounds);
    }

    /**
     * Resets a complication renderer to the default text and ranged renderers, both sized to the
     * current bounds, and rescales the small-image icon. Unlike initWatchFace it sets no custom
     * fonts, and it replaces the short-text renderer as well as the ranged one.
     */
    public static void setupDefaultWatchFace(Context context, ComplicationRenderer complicationRenderer, float iconSize) {

        complicationRenderer.shortTextRenderer = new TextLabelRenderer(context);
        complicationRenderer.shortTextRenderer.setBounds(complicationRenderer.bounds);

        complicationRenderer.rangedRenderer = new LabelRenderer(context);
        complicationRenderer.rangedRenderer.setBounds(complicationRenderer.bounds);
        // The field is typed as ProgressRing, so the LabelRenderer just assigned is reconfigured
        // through that type. The radius scale and icon preference are set first, then refreshAll
        // applies them.
        ProgressRing rangedRenderer = complicationRenderer.rangedRenderer;
        rangedRenderer.setRadiusScale(1f);
        ComplicationType favor = ComplicationType.FAVOR_ICON;
        rangedRenderer.labelLayout.favor = favor;
        rangedRenderer.refreshAll();

        IconRenderer smallImageRenderer = complicationRenderer.smallImageRenderer;
        smallImageRenderer.smallScale = iconSize;
        smallImageRenderer.updateLayout();
    }

    /**
     * Enables or disables one manifest component of this app and returns whether the call went
     * through without an exception. A failure is logged and turned into false instead of being
     * thrown, so a batch of calls carries on past a single failure.
     */
    public static boolean setComponentEnabled(Context context, Class componentClass, boolean enable) {
        boolean result;
        final String message = componentClass.getSimpleName() + ", enable: " + enable;
        // The component is named under this app's own package, so componentClass must be declared
        // in this app's manifest.
        ComponentName componentName = new ComponentName(context.getPackageName(), componentClass.getName());
        try {
            PackageManager packageManager = context.getPackageManager();
            result = true;
            // DONT_KILL_APP keeps the running process alive while the component state changes,
            // which matters because updateComponentStates calls this many times from inside the
            // app.
            packageManager.setComponentEnabledSetting(
                    componentName,
                    enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );
        } catch (Exception e) {
            Log.w("SystemUtils", "- Failed to enable/disable package " + componentName.getClassName() + ". " + e.getLocalizedMessage());
            result = false;
        }
        return result;
    }

    /**
     * Returns true while plugged in and charging, and also when the battery is reported full. It
     * returns false when no battery status can be read.
     */
    public static boolean isBatteryCharging(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver only reads the last sticky battery broadcast and registers
        // nothing, so nothing needs to be unregistered.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        if (batteryStatus == null) {
            return false;
        }
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Returns false when the power service is unavailable, as well as when battery saver is off.
     */
    public static boolean isPowerSaveMode(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return false;
        }
        return powerManager.isPowerSaveMode();
    }

    /**
     * Completes a task source from a Status: success sets the result, which may be null, and
     * failure sets an ApiException that wraps the status. Failure here always produces a plain
     * ApiException, even when the status carries a resolution; fromStatus is the variant that
     * picks the resolvable subclass.
     */
    public static <TResult> void setTaskResult(Status status, @Nullable TResult result, TaskCompletionSource<TResult> source) {
        if (status.isSuccess()) {
            source.setResult(result);
            return;
        }
        ApiException exception = new ApiException(status);
        source.setException(exception);
    }

    /**
     * Returns a ResolvableApiException when the status has a resolution, so callers can check for
     * that type and start the resolution. Otherwise it returns a plain ApiException.
     */
    public static ApiException fromStatus(Status status) {
        if (status.hasResolution()) {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }

    /**
     * Recomputes the enabled state of every listed face and complication provider service from the
     * device, sensors, installed apps and retail mode. Each setting persists, so repeated calls
     * give the same result under the same conditions. Results of setComponentEnabled are not
     * checked, so a failed toggle is only logged.
     */
    public static void updateComponentStates(Context context) {
        DeviceHelper deviceHelper = DeviceHelper.getInstance();
        boolean inRetailMode = DeviceHelper.isRetailStatusEnabled(context);

        // Device names are compared ignoring case. isDarter disables about half of the faces
        // below, and isSole gates the fitness-related providers and faces.
        boolean isDarter = Build.DEVICE.equalsIgnoreCase("darter");
        boolean isSole = Build.DEVICE.equalsIgnoreCase("sole");
        boolean isDeviceSupported = DeviceHelper.hasHeartRateSensor(context);
        boolean isGoogleFitInstalled = BitmapUtils.isPackageInstalled("com.google.android.apps.fitness", context);
        // The three Quail Hero faces need a heart-rate sensor plus either the fitness app package
        // installed or retail mode. Example: sensor present, app missing, not retail gives false,
        // and all three are disabled.
        boolean quailHeroSupported = isDeviceSupported && (isGoogleFitInstalled || inRetailMode);
        setComponentEnabled(context, FSQuailHero1WatchFaceService.class, quailHeroSupported);
        setComponentEnabled(context, FSQuailHero2WatchFaceService.class, quailHeroSupported);
        setComponentEnabled(context, FSQuailHero3WatchFaceService.class, quailHeroSupported);
        // The social photo provider is available only outside retail mode.
        setComponentEnabled(context, SocialPhotoProviderService.class, !inRetailMode);

        // Calories and distance providers need isSole outside retail mode. The heart points
        // provider goes the other way and is enabled only in retail mode, on any device.
        boolean secureRetailMode = isSole && !inRetailMode;
        setComponentEnabled(context, CaloriesProviderService.class, secureRetailMode);
        setComponentEnabled(context, DistanceProviderService.class, isSole && !inRetailMode);
        setComponentEnabled(context, HeartPointsProviderService.class, inRetailMode);

        // From here each face is either always enabled (true), enabled everywhere except the
        // isDarter device (!isDarter), or tied to a condition of its own as noted below.
        setComponentEnabled(context, FSFenneLiaWatchFaceService.class, true);
        setComponentEnabled(context, FSBlueWatchFaceService.class, true);
        setComponentEnabled(context, FSBoldWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSCandiceHuffineWatchFaceService.class, true);

        setComponentEnabled(context, FSClassicWatchFaceService.class, true);
        setComponentEnabled(context, FSColorBlendWatchFaceService.class, true);
        setComponentEnabled(context, FSContestWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSCompassWatchFaceService.class, !isDarter);

        setComponentEnabled(context, FSCoryWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSDarrylWestlyWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSDigitalWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSDigital2WatchFaceService.class, true);
        // The dog dial is hidden in retail mode.
        setComponentEnabled(context, FSDogDialWatchFaceService.class, !inRetailMode);

        setComponentEnabled(context, FSEttoreWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSFashionDigitalWatchFaceService.class, true);
        setComponentEnabled(context, FSMileVanWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSFredWatchFaceService.class, !isDarter);

        setComponentEnabled(context, FSGrantWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSRalsaraWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSKJApaWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSMachineWatchFaceService.class, !isDarter);

        setComponentEnabled(context, FSMagic8BallWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSMandyMooreWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSMensFashionDigitalWatchFaceService.class, true);
        setComponentEnabled(context, FSMinimalDressyWatchFaceService.class, !isDarter);

        setComponentEnabled(context, FSMinimalistAnalogWatchFaceService.class, !isDarter);
        // The mood face needs only the heart-rate sensor, with no fitness app or retail condition.
        setComponentEnabled(context, FSMoodWatchFaceService.class, isDeviceSupported);
        setComponentEnabled(context, FSMovemberAnalogWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSMovemberDigitalWatchFaceService.class, !isDarter);

        setComponentEnabled(context, FSMovemberWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSNIDigitalWatchFaceService.class, true);
        setComponentEnabled(context, FSBoyfriendWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSP51WatchFaceService.class, !isDarter);

        // These three faces appear only on the devices isSpecialDevice accepts, so they are on for
        // isDarter even though most faces are off there.
        setComponentEnabled(context, FSHeroWatchFaceService.class, isSpecialDevice());
        setComponentEnabled(context, FSMenWatchFaceService.class, isSpecialDevice());
        setComponentEnabled(context, FSWomenDialWatchFaceService.class, isSpecialDevice());

        setComponentEnabled(context, FSRainbowWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSRobotWatchFaceService.class, true);

        setComponentEnabled(context, FSRouletteWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSScarletteWatchFaceService.class, true);
        setComponentEnabled(context, FSSeasonalWatchFaceService.class, true);
        setComponentEnabled(context, FSSailDialWatchFaceService.class, !isDarter);

        setComponentEnabled(context, FSSpeedometerWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSSportsAnalogWatchFaceService.class, true);
        setComponentEnabled(context, FSSportsDigitalWatchFaceService.class, true);
        setComponentEnabled(context, FSTailorWatchFaceService.class, !isDarter);
        setComponentEnabled(context, FSTurnTableWatchFaceService.class, !isDarter);

        // YangZi needs both a device other than isDarter and retail mode. The dashboard and
        // ZenreRia faces appear only when isSole is true, and the Virgin face is always disabled.
        setComponentEnabled(context, FSYangZiWatchFaceService.class,  !isDarter && inRetailMode);
        setComponentEnabled(context, FSDashboardDigitalWatchFaceService.class,  isSole);
        setComponentEnabled(context, FSZenreRiaWatchFaceService.class,  isSole);
        setComponentEnabled(context, FSVirginWatchFaceService.class,  false);
    }

    /**
     * True for four device codenames, ignoring case. Two of them are the ones behind isDarter and
     * isSole in updateComponentStates, so both of those devices count as special.
     */
    public static boolean isSpecialDevice() {
        return Build.DEVICE.equalsIgnoreCase("darter") ||
                Build.DEVICE.equalsIgnoreCase("sole") ||
                Build.DEVICE.equalsIgnoreCase("triggerfish") ||
                Build.DEVICE.equalsIgnoreCase("gila");
    }

    public static Objects.ToStringHelper toStringHelper(Object object) {
        return Objects.toStringHelper(object);
    }

    /**
     * Applies the upper bound first and then the lower one, so if min exceeds max the result is
     * always min. Example: clampDouble(5, 10, 0) takes min(5, 0) = 0, then max(0, 10) = 10.
     */
    public static double clampDouble(double value, double min, double max) {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * Turns a numeric status code into its constant name for logging. Codes with no case here,
     * such as 1, 9, 11, 12, or anything below -1 or above 18, fall to the default. Example: 9
     * gives "unknown status code: 9".
     */
    public static String statusCodeToString(int statusCode) {
        switch (statusCode) {
            case -1:
                return "SUCCESS_CACHE";
            case 0:
                return "SUCCESS";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 4:
                return "SIGN_IN_REQUIRED";
            case 5:
                return "INVALID_ACCOUNT";
            case 6:
                return "RESOLUTION_REQUIRED";
            case 7:
                return "NETWORK_ERROR";
            case 8:
                return "INTERNAL_ERROR";
            case 10:
                return "DEVELOPER_ERROR";
            case 13:
                return "ERROR";
            case 14:
                return "INTERRUPTED";
            case 15:
                return "TIMEOUT";
            case 16:
                return "CANCELED";
            case 17:
                return "API_NOT_CONNECTED";
            case 18:
                return "DEAD_CLIENT";
            default:
                // 32 is only the builder's starting capacity; longer text still fits.
                return new StringBuilder(32).append("unknown status code: ").append(statusCode).toString();
        }
    }

    /**
     * Same ordering rule as clampDouble: when min is greater than max, min is returned.
     */
    public static float clampFloat(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * Same ordering rule as clampDouble, for ints.
     */
    public static int clampInt(int value, int min, int max) {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * Creates the high-importance, vibrating update channel, visible on the lock screen, and
     * returns its id for building notifications. NotificationChannel needs API 26 or later.
     */
    public static String createUpdateChannel(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        String channelId = "channel_update_1";
        String channelName = "Update Available";
        String channelDescription = "Updates for app are available";
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(channelDescription);
        channel.enableVibration(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If a channel with this id already exists, the system keeps it and does not reset the
        // importance the user may have changed. Calling this before each notification is therefore
        // harmless.
        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

    /**
     * Copies only the has-alpha flag from src to dst; no pixels are copied. A null dst is skipped,
     * but src must be non-null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @SuppressWarnings("SuspiciousNameCombination")
    public static void setBitmapAlpha(Bitmap src, Bitmap dst) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (dst != null) {
            dst.setHasAlpha(src.hasAlpha());
        }
    }

    // Rotates/flips the bitmap according to an EXIF orientation value (2..8).
    public static Bitmap rotateImageExif(Bitmap bitmap, BitmapPool pool, int exifOrientation) {
        // A fresh matrix starts as identity, so orientation 1 or any value outside 2 to 8 leaves
        // it unchanged. The mirrored cases rotate first and then flip horizontally with postScale.
        Matrix matrix = new Matrix();
        switch (exifOrientation) {
            case 2:
                matrix.setScale(-1.0F, 1.0F);
                break;
            case 3:
                matrix.setRotate(180.0F);
                break;
            case 4:
                matrix.setRotate(180.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case 5:
                matrix.setRotate(90.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case 6:
                matrix.setRotate(90.0F);
                break;
            case 7:
                matrix.setRotate(-90.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case 8:
                matrix.setRotate(-90.0F);
                break;
            default:
                break;
        }
        // With no transform the input bitmap itself is returned and nothing is drawn. Callers must
        // not assume they got a new bitmap they can recycle on its own.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        // Mapping the source rectangle gives the transformed bounds. Example: a 100x50 bitmap with
        // orientation 6 (90 degrees) maps to left -50, top 0, right 0, bottom 100, so the output
        // is 50x100.
        RectF newRect = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(newRect);
        int newWidth = Math.round(newRect.width());
        int newHeight = Math.round(newRect.height());
        Bitmap.Config config = getBitmapConfig(bitmap);
        // A bitmap from the pool is reused when one of that size and config is available;
        // otherwise a new one is allocated. The source is never recycled here, so the caller still
        // owns it.
        Bitmap result = pool.get(newWidth, newHeight, config);
        if (result == null) {
            result = Bitmap.createBitmap(newWidth, newHeight, config);
        }
        // Rotation around the origin can move content to negative coordinates. Shifting by the
        // mapped rect's left and top, +50 and 0 in the 100x50 example, brings the drawing back
        // into the output. This must come after mapRect, which needs the untranslated matrix.
        matrix.postTranslate(-newRect.left, -newRect.top);
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(6));
        return result;
    }

    /**
     * Delegates to the support library's factory, which wraps a SupportMenu as a platform Menu.
     */
    public static Menu wrapSupportMenu(Context context, SupportMenu supportMenu) {
        return MenuWrapperFactory.wrapSupportMenu(context, supportMenu);
    }

    /**
     * Delegates to the support library's factory, which wraps a SupportMenuItem as a platform
     * MenuItem.
     */
    public static MenuItem wrapSupportMenuItem(Context context, SupportMenuItem supportMenuItem) {
        int sdkInt = Build.VERSION.SDK_INT;
        return MenuWrapperFactory.wrapSupportMenuItem(context, supportMenuItem);
    }

    /**
     * Throws IllegalArgumentException rather than NullPointerException. The message is
     * String.valueOf(error), so a null error gives the text "null".
     */
    public static void checkNotNull(Object obj, Object error) {
        if (obj == null) {
            throw new IllegalArgumentException(String.valueOf(error));
        }
    }

    /**
     * Null-safe equality: two nulls are equal through the reference check, and a null first
     * argument with a non-null second gives false without calling equals.
     */
    public static boolean isEqual(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    /**
     * Linear interpolation from one range to another. Example: 5 in 0 to 10 mapped onto 100 to 200
     * gives 100 + 100 * 5 / 10 = 150. Values outside the source range extrapolate past the target
     * range, and vMin must differ from vMax, or float division gives an infinite or NaN result.
     */
    public static float mapRange(float value, float vMin, float vMax, float toMin, float toMax) {
        return toMin + (toMax - toMin) * (value - vMin) / (vMax - vMin);
    }

    /**
     * Both bounds are inclusive. Example: for 1 to 6, Math.random() is in [0, 1), times 6 is in
     * [0, 6), truncation gives 0 to 5, and adding min gives 1 to 6.
     */
    public static int randomInt(int min, int max) {
        return min + (int) (Math.random() * (max + 1 - min));
    }

    /**
     * Returns true when the luminance of the color is below 150/255.
     */
    public static boolean isDarkColor(float[] rgb) {
        // Inputs are on a 0 to 1 scale, since the threshold is a fraction. Pure green {0, 1, 0}
        // has luminance 0.587, just below 0.5882353, so it counts as dark; white {1, 1, 1} gives
        // 1.0 and does not.
        return getLuminance(rgb) < 0.5882353F;
    }

    /**
     * A weighted sum of the first three entries. The weights add up to 1, so inputs in 0 to 1 give
     * a result in 0 to 1, with green weighted most and blue least. The array needs at least three
     * elements.
     */
    public static float getLuminance(float[] rgb) {
        return (0.299F * rgb[0]) + (0.587F * rgb[1]) + (0.114F * rgb[2]);
    }

    // Packs RGB components in the range 0..1 into an opaque ARGB int.
    public static int packRgb(float[] rgb) {
        // Each channel is scaled by 255 and truncated, not rounded, and 0xFF00 added to red puts
        // 0xFF in the alpha byte after the two shifts. Example: {1, 0.5, 0} gives red 255 and
        // green 127, so 0xFFFF after one shift plus 127 is 0xFFFF7F, and the second shift gives
        // 0xFFFF7F00. Channel values above 1 would carry into the next byte, so inputs must stay
        // in 0 to 1.
        int result = (((((int) (rgb[0] * 255.0F) + 65280) << 8) + (int) (rgb[1] * 255.0F)) << 8) + (int) (rgb[2] * 255.0F);
        return result;
    }

    /**
     * Scroll extent for a RecyclerView, to be used with computeItemOffset and computeScrollRange.
     * All three must get the same canUseExactPositions so their units agree: item counts when
     * false, pixels when true. An empty layout, zero items or a missing child gives 0.
     */
    public static int countItemsInRange(RecyclerView.State RecyclerViewState, OrientationHelper orientationHelper,
                                        View startChild, View endChild,
                                        RecyclerView.LayoutManager layoutManager,
                                        boolean canUseExactPositions) {
        if (layoutManager.getChildCount() == 0 ||
                RecyclerViewState.getItemCount() == 0 ||
                startChild == null || endChild == null) {
            return 0;
        }
        if (!canUseExactPositions) {
            // Counts the items from the first to the last visible child, inclusive. Positions 3
            // and 7 give 5.
            return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
        }
        // In pixel mode the extent is the span from the start of the first child to the end of the
        // last, capped at the visible space.
        final int laidOutArea = orientationHelper.getDecoratedEnd(endChild) -
                orientationHelper.getDecoratedStart(startChild);
        return Math.min(orientationHelper.getTotalSpace(), laidOutArea);
    }

    /**
     * Scroll offset, meaning how far the visible window is from the start of the list, in items or
     * pixels depending on canUseExactPositions. Empty or missing input gives 0.
     */
    public static int computeItemOffset(RecyclerView.State RecyclerViewState, OrientationHelper orientationHelper,
                                        View startChild, View endChild,
                                        RecyclerView.LayoutManager layoutManager,
                                        boolean canUseExactPositions,
                                        boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || RecyclerViewState.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        int startPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int endPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int itemsBefore;
        if (reverseLayout) {
            // In a reversed layout the items before the window are counted back from the end.
            // Example: 50 items with visible positions 10 to 14 give 50 - 14 - 1 = 35, and 10 when
            // not reversed.
            itemsBefore = Math.max(0, RecyclerViewState.getItemCount() - endPosition - 1);
        } else {
            itemsBefore = Math.max(0, startPosition);
        }
        if (!canUseExactPositions) {
            return itemsBefore;
        }
        int laidOutArea = Math.abs(orientationHelper.getDecoratedEnd(endChild) -
                orientationHelper.getDecoratedStart(startChild));
        final int laidOutRange = Math.abs(layoutManager.getPosition(startChild) -
                layoutManager.getPosition(endChild)) + 1;
        // Multiplies the item count by the average child size, then adds how far the first child
        // is scrolled past the padding. Example: 500 px across 5 items is 100 px each, 10 items
        // before gives 1000, and a first child starting 30 px above the padding edge adds 30, for
        // 1030.
        return Math.round((float) itemsBefore * (laidOutArea / (float) laidOutRange)
                + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(startChild)));
    }

    /**
     * Total scroll range. Without exact positions it is the item count; with them, the average
     * visible child size times the item count estimates the full length in pixels. Empty or
     * missing input gives 0.
     */
    public static int computeScrollRange(RecyclerView.State RecyclerViewState, OrientationHelper orientationHelper,
                                         View startChild, View endChild,
                                         RecyclerView.LayoutManager layoutManager,
                                         boolean canUseExactPositions) {
        if (layoutManager.getChildCount() == 0 || RecyclerViewState.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!canUseExactPositions) {
            return RecyclerViewState.getItemCount();
        }
        final int laidOutArea = orientationHelper.getDecoratedEnd(endChild) -
                orientationHelper.getDecoratedStart(startChild);
        final int laidOutRange = Math.abs(layoutManager.getPosition(startChild) -
                layoutManager.getPosition(endChild)) + 1;
        // Example: 500 px over 5 visible items with 50 items in the adapter gives 100 * 50 = 5000.
        // The cast truncates any fraction.
        return (int) ((float) laidOutArea / laidOutRange * RecyclerViewState.getItemCount());
    }

    /**
     * Builds an animator, not yet started, that grows the view on both axes from scale 0 to full
     * size after the given delay. The caller must start it, and the view keeps its current scale
     * until the animation begins.
     */
    public static ObjectAnimator createBounceAnimator(View view, float dampingRatio, int duration, int delay) {
        ObjectAnimator bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1f)
        );
        bounceAnimator.setDuration(duration);
        bounceAnimator.setStartDelay(delay);
        // The dampingRatio argument is passed as the overshoot tension: larger values push the
        // scale further past 1 before it settles, and 0 gives no overshoot.
        bounceAnimator.setInterpolator(new OvershootInterpolator(dampingRatio));
        return bounceAnimator;
    }

    /**
     * Checks whether this app's package name matches the one expected for the device brand, either
     * the release name or the same name plus ".debug". A missing or empty brand always gives
     * false.
     */
    public static boolean isOwnPackage(Context context) {
        String baseName = "com.solrerio.wearables.";

        String brand = DeviceHelper.getInstance().brand;
        if (brand == null) {
            brand = "";
        }
        boolean result = false;
        if (!brand.isEmpty()) {
            // One brand string, compared case-sensitively, maps to the fixed "watchfaces" suffix;
            // any other brand is lowercased. Example: brand "Xyz" expects the prefix plus "xyz".
            String packageName = baseName + ((brand.equals("Fossil")) ? "watchfaces" : brand.toLowerCase());
            if (context.getPackageName().equals(packageName) || context.getPackageName().equals(packageName + ".debug")) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Uses the component id as its z-order too, so image components draw in order of their ids.
     * The casts restore the subtype because the base builder's setters return the base type.
     */
    public static final ImageComponent.Builder setImageIdAndZOrder(ImageComponent.Builder builder, int id) {
        BaseDrawnComponent.BaseDrawnBuilder result = ((ImageComponent.Builder) builder.setComponentId(id)).setZOrder(id);
        return (ImageComponent.Builder) result;
    }

    /**
     * The same id-as-z-order rule, for number components.
     */
    public static final NumberComponent.Builder setNumberIdAndZOrder(NumberComponent.Builder builder, int id) {
        BaseDrawnComponent.BaseDrawnBuilder result = ((NumberComponent.Builder) builder.setComponentId(id)).setZOrder(id);
        return (NumberComponent.Builder) result;
    }

    /**
     * getConfig can return null for some bitmaps, and ARGB_8888 is used as the fallback so pool
     * lookups and createBitmap always get a config.
     */
    public static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    /**
     * Wraps the bitmap in an Icon and sets it as the component's image.
     */
    public static final ImageComponent.Builder setImageFromBitmap(ImageComponent.Builder builder, Bitmap bitmap) {
        ImageComponent.Builder result = builder.setImage(Icon.createWithBitmap(bitmap));
        return result;
    }

    /**
     * Same wrapping as setImageFromBitmap, for a font component's glyph image.
     */
    public static final FontComponent.Builder setFontBitmap(FontComponent.Builder builder, Bitmap bitmap) {
        FontComponent.Builder result = builder.setImage(Icon.createWithBitmap(bitmap));
        return result;
    }

    /**
     * Loads the image at filePath as an icon scaled against watchFaceSize and sets it on the
     * builder.
     */
    public static final ImageComponent.Builder setImageFromFile(
            ImageComponent.Builder builder, Context context, String filePath, float watchFaceSize) {
        ImageComponent.Builder result = builder.setImage(
                DecomposableUtil.createScaledIcon$default(DecomposableUtil.INSTANCE, context, filePath, 0, 0, watchFaceSize, 0, 32));
        return result;
    }

    public static ImageComponent.Builder setImageFromFileWithDefault(ImageComponent.Builder builder, Context context, String filePath, float watchFaceSize, int defaultMask) {
        // When bit value 4 of defaultMask is set, the fixed size 416 replaces watchFaceSize;
        // otherwise the given size is used.
        return setImageFromFile(builder, context, filePath, (defaultMask & 4) != 0 ? 416.0F : watchFaceSize);
    }

    /**
     * Logs one analytics event whose name comes from the component type, with the item id and the
     * face name as content type. The event still goes through logAnalyticsEvent, so nothing is
     * logged in retail mode.
     */
    public static void logWatchFaceEvent(
            Context context,
            ComponentType compType,
            String itemId,
            String watchFaceName) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("content_type", watchFaceName);

        // The name is chosen by the enum constant's position, not its identity: ordinals 0 to 3
        // get their own names, and anything else falls back to "watchface_event". Reordering the
        // ComponentType constants would change which event is logged.
        int ordinal = compType.ordinal();
        String eventName = "watchface_event";
        if (ordinal == 0) {
            eventName = "complication_event";
        } else if (ordinal == 1) {
            eventName = "micro_app_event";
        } else if (ordinal == 2) {
            eventName = "notification_event";
        } else if (ordinal == 3) {
            eventName = "watchface_settings_event";
        }
        logAnalyticsEvent(context, eventName, bundle);
    }

    /**
     * Logs a "select_content" event with the given item id and content type, going through the
     * same retail-mode check.
     */
    public static void logSelectContent(Context context, String itemId, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("content_type", contentType);
        logAnalyticsEvent(context, "select_content", bundle);
    }

    /**
     * The only place events are sent, so the retail-mode check here covers every logging helper
     * above. itemName is used as the event name.
     */
    public static void logAnalyticsEvent(Context context, String itemName, Bundle bundle) {
        DeviceHelper deviceHelper = DeviceHelper.getInstance();
        // The check comes before getting the analytics instance, so no event is recorded while
        // retail mode is on.
        if (DeviceHelper.isRetailStatusEnabled(context)) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(itemName, bundle);

        String logMessage = "item_name = " + itemName + " | " + "content_type" + " = " + bundle.getString("content_type") + (TextUtils.isEmpty(bundle.getString("item_id")) ?
                "" : " | item_id = " + bundle.getString("item_id"));
    }
}
