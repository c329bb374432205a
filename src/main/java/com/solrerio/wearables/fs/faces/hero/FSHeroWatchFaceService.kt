/*
 * Runs a watch face whose engine registers three top complication slots and a background slot, and
 * whose companion builds a low-power layout from pre-rendered text bitmaps. onAppContextPrepared
 * registers the slots with their bounds and default providers, then builds the repository.
 * onAppContextAttached styles the renderers of all three top slots through configureComplication.
 * onCreate attaches the shared HeroWatchFace renderer, sets the style, registers a receiver for
 * time, date, zone and locale broadcasts, and pushes the result of buildDecomposition. onDestroy
 * unregisters that receiver again.
 */
package com.solrerio.wearables.fs.faces.hero

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.support.wearable.watchface.WatchFaceStyle
import android.support.wearable.watchface.decomposition.FontComponent
import android.support.wearable.watchface.decomposition.ImageComponent
import android.support.wearable.watchface.decomposition.NumberComponent
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition
import android.text.TextPaint
import android.text.format.DateFormat
import android.view.Gravity
import android.view.SurfaceHolder
import app.text.render.TextSprite
import app.ui.common.ScreenMetrics
import app.watchface.colorable.HeroWatchFace
import app.watchface.colorable.TimeChangeReceiver
import app.watchface.widget.BlendedImageRenderer
import app.watchface.WatchFaceService2
import app.complication.ComplicationList
import app.complication.ComplicationType
import app.complication.RectFactory
import app.complication.model.ComplicationRenderer
import app.complication.model.TextPlacement
import app.decomposable.DecomposableUtil
import app.device.DeviceHelper
import com.solrerio.wearables.hrm.engine.HeartRateComplicationService
import com.solrerio.wearables.watchfaces.R
import app.di.root.WatchFaceUtils
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.math.floor

class FSHeroWatchFaceService : WatchFaceService2() {
    companion object {
        /** Slot ids of the three top complications and the background. */
        const val COMPLICATION_TOP_LEFT = 0
        const val COMPLICATION_TOP_CENTER = 1
        const val COMPLICATION_TOP_RIGHT = 2
        const val COMPLICATION_BACKGROUND = 3

        /** Bounds of the three top complications.  */
        val topLeftRect: RectF = RectFactory.createRect(0.30286345f, 0.22026432f, 0.17621145f, 0.17621145f)
        val topCenterRect: RectF = RectFactory.createRect(0.5f, 0.22026432f, 0.17621145f, 0.17621145f)
        /**
         * The left and right x values mirror each other about 0.5 (0.30286345 + 0.6971366 = 1.0),
         * and all three rects share the same y and the same 0.17621145 size.
         */
        val topRightRect: RectF = RectFactory.createRect(0.6971366f, 0.22026432f, 0.17621145f, 0.17621145f)

        /** Complication data types accepted by the top complications.  */
        val complicationIds = intArrayOf(5, 3, 7, 6)

        /**
         * Ratio of the real screen width to the 416 px reference layout, computed once when the
         * companion is initialized. On a 454 px screen it is about 1.091, so 96 * scale gives a
         * 104 px wide bitmap.
         */
        val scale = ScreenMetrics.screenWidth / 416f

        /**
         * Builds the decomposed (low power) layout: background, brand text, separator,
         * hour and minute digits, colon, day of week and short date.
         */
        fun buildDecomposition(context: Context): WatchFaceDecomposition {
            // Lowest layer at z-order 1; the image is made from a resource against the same 416 px
            // reference used by every fraction below.
            val background = WatchFaceUtils.setImageIdAndZOrder(ImageComponent.Builder(), 1)
                .setImage(DecomposableUtil.INSTANCE.createIconFromResource(context, R.drawable.black416, 416)).build()

            // One 25 px high row (at scale 1) with lineSpacing 1, so the text size is (25 - 1) / 1
            // = 24 px; it is drawn centered with slight letter spacing.
            val bt = renderText(
                context, (96f * scale).toInt(), (scale * 25f).toInt(), 1, "#ffffff", 1f,
                arrayListOf("ACME"), "fs_font_files/din_bold.ttf", false, Paint.Align.CENTER, 0.05f
            )
            val subtitle = WatchFaceUtils.setImageFromBitmap(
                WatchFaceUtils.setImageIdAndZOrder(ImageComponent.Builder(), 2),
                bt
            ).setBounds(RectF(0.37740386f, 0.87740386f, 0.6105769f, 0.9254808f)).build()

            // The separator is loaded from an asset and sized against the 416 reference, then
            // placed in a thin box near the horizontal center.
            val icon = WatchFaceUtils.setImageFromFile(
                WatchFaceUtils.setImageIdAndZOrder(ImageComponent.Builder(), 3),
                context, "fs_hero/hero_separator_decomposable.png", 416f
            ).setBounds(RectF(0.49519232f, 0.7067308f, 0.50240386f, 0.75961536f)).build()

            // Ten rows, "0" to "9", act as the digit font for the hours and minutes. At scale 1
            // the height is 1750, each row is floor(1750 / 10) = 175, and the text size is (1750 -
            // 10 * 7) / 10 = 168. Row order must match digit value, because the font component is
            // read by row.
            val t = renderText(
                context, (70f * scale).toInt(), (1750f * scale).toInt(), 10, "#ffffff", scale * 7f,
                arrayListOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"),
                "fs_font_files/BarlowCondensed-Light.otf", false, Paint.Align.CENTER
            )

            // Component id 4 with ten digits; both number components ho and mi draw with this
            // font, so it is also added through addFontComponents.
            val f = WatchFaceUtils.setFontBitmap(FontComponent.Builder().setComponentId(4), t).setDigitCount(10)
                .build()
            // Names are added Monday first and Sunday last, so the row index of each name in the
            // font bitmap follows that order. The suffix removed below is uppercased with the same
            // locale, because the names already are and replace would not match otherwise.
            val listTranslatedDayOfWeek = ArrayList<String>()
            DayOfWeek.MONDAY.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault())
                .uppercase(Locale.getDefault()).let { listTranslatedDayOfWeek.add(it) }
            DayOfWeek.TUESDAY.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault())
                .uppercase(Locale.getDefault()).let { listTranslatedDayOfWeek.add(it) }
            DayOfWeek.WEDNESDAY.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault())
                .uppercase(Locale.getDefault()).let { listTranslatedDayOfWeek.add(it) }
            DayOfWeek.THURSDAY.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault())
                .uppercase(Locale.getDefault()).let { listTranslatedDayOfWeek.add(it) }
            DayOfWeek.FRIDAY.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault())
                .uppercase(Locale.getDefault()).let { listTranslatedDayOfWeek.add(it) }
            DayOfWeek.SATURDAY.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault())
                .uppercase(Locale.getDefault()).let { listTranslatedDayOfWeek.add(it) }
            DayOfWeek.SUNDAY.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault())
                .uppercase(Locale.getDefault()).let { listTranslatedDayOfWeek.add(it) }
            // Drop the Portuguese weekday suffix so the names fit.
            listTranslatedDayOfWeek.indices.forEach { listTranslatedDayOfWeek[it] = listTranslatedDayOfWeek[it].replace("-feira".uppercase(Locale.getDefault()), "") }

            // Seven right-aligned weekday rows. At scale 1 the height 200 is rounded down to
            // floor(200 / 7) * 7 = 196, and the text size is (196 - 7 * 5) / 7 = 23.
            val ld = renderText(
                context, (150 * scale).toInt(), (200 * scale).toInt(), 7, "#ffffff", 5f, listTranslatedDayOfWeek, "fs_font_files/Scout-Bold.otf", false, Paint.Align.RIGHT, 0.05f
            )
            // Font id 5 with seven glyph rows, one per weekday, used only by the number component
            // da.
            val ldf = WatchFaceUtils.setFontBitmap(FontComponent
                .Builder().setComponentId(5), ld).setDigitCount(7).build()
            // The number type passed to the builder depends on the system 24-hour setting, read at
            // build time. The hour is padded to at least two digits.
            val ho = WatchFaceUtils.setNumberIdAndZOrder(NumberComponent.Builder(if (DateFormat.is24HourFormat(context)) 4 else 3), 7)
                .setFontComponent(f)
                .setPosition(PointF(41 / 416f, 95 / 416f))
                .setMinDigitsShown(2).build()
            // Minutes are drawn with the same digit font as the hours, at x = 225/416 ≈ 0.541, on
            // the same baseline as the hours.
            val mi = WatchFaceUtils.setNumberIdAndZOrder(NumberComponent.Builder(2), 8)
                .setFontComponent(f)
                .setPosition(PointF(225 / 416f, 95 / 416f))
                .setMinDigitsShown(2).build()

            // The colon is rendered as its own single-row image rather than as part of the digit
            // font, then boxed between the hour and minute positions.
            val dots = renderText(
                context, (30f * scale).toInt(), (230f * scale).toInt(), 1, "#ffffff", scale * 8f, arrayListOf(":"), "fs_font_files/BarlowCondensed-Light.otf", false, Paint.Align.CENTER
            )

            val dots2 = WatchFaceUtils.setImageFromBitmap(
                WatchFaceUtils.setImageIdAndZOrder(ImageComponent.Builder(), 9),
                dots
            ).setBounds(RectF(0.45673078f, 0.12740384f, 0.52884614f, 0.6201923f)).build()

            // Uses the weekday font, so the value shown selects one of the seven name rows instead
            // of a numeric digit.
            val da = WatchFaceUtils.setNumberIdAndZOrder(NumberComponent.Builder(5), 10)
                .setFontComponent(ldf).setPosition(PointF(35 / 416f, 288 / 416f)).build()

            // The date text is rendered once, so this image holds the date current when
            // buildDecomposition runs.
            val weekDay = renderText(
                context, (150 * scale).toInt(), (25 * scale).toInt(), 1, "#ffffff", 0f, arrayListOf(buildDate()), "fs_font_files/Scout-Bold.otf", false, Paint.Align.LEFT
            )
            val day = WatchFaceUtils.setImageFromBitmap(
                WatchFaceUtils.setImageIdAndZOrder(ImageComponent.Builder(), 11),
                weekDay
            ).setBounds(RectF(0.53365386f, 0.6923077f, 0.6201923f, 0.75f)).build()

            // f and ldf must be registered as font components, because the number components ho,
            // mi and da refer to them.
            return WatchFaceDecomposition.Builder()
                .addImageComponents(background, subtitle, dots2, icon, day)
                .addFontComponents(f, ldf)
                .addNumberComponents(ho, mi, da).build()
        }

        /**
         * Draws the texts one below the other, one row each, into a bitmap whose height is
         * rounded down to a multiple of the row count.
         */
        fun renderText(
            context: Context, width: Int, height: Int, lineCount: Int, color: String, lineSpacing: Float,
            texts: ArrayList<String>, fontPath: String, stroke: Boolean = false,
            align: Paint.Align = Paint.Align.CENTER, letterSpacing: Float = 0f
        ): Bitmap {
            // lineCount must be at least 1. The bitmap height is rounded down to a whole number of
            // equal rows, and each row's text size is its share of that height after removing one
            // lineSpacing per row.
            val rows = lineCount.toFloat()
            val bitmapHeight = floor(height / rows).toInt() * lineCount
            val textSize = (bitmapHeight - rows * lineSpacing) / rows
            val paint = TextPaint().apply {
                textAlign = align
                isAntiAlias = false
                this.color = Color.parseColor(color)
                isSubpixelText = false
                this.textSize = textSize
                shader = null
                // The typeface is loaded from the assets on each call; a wrong fontPath makes the
                // call fail here.
                typeface = Typeface.createFromAsset(context.assets, fontPath)
                style = if (!stroke) Paint.Style.FILL else Paint.Style.STROKE
                this.letterSpacing = letterSpacing
            }
            // Only the height is rounded; the width is used as given. The bitmap starts fully
            // transparent, so only the glyphs carry color.
            val bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Texts are placed by index, so texts.size should not exceed lineCount; any extra rows
            // would land below the bitmap and be cut off.
            for (i in 0 until texts.size) {
                // The anchor matches the paint's alignment: the middle for CENTER, the left edge
                // for LEFT, and the right edge for RIGHT and any other value.
                val x = when (align) {
                    Paint.Align.CENTER -> canvas.width / 2f
                    Paint.Align.LEFT -> 0f
                    else -> canvas.width.toFloat()
                }
                // The baseline of row i is i * lineSpacing + (i + 1) * textSize. With 168 px text
                // and spacing 7, rows 0 and 1 sit at 168 and 343.
                canvas.drawText(texts[i], x, i * lineSpacing + (i + 1) * textSize, paint)
            }
            return bitmap
        }

        /** Today's date in the locale's short format.  */
        fun buildDate(): String {
            // A single Date instance is read for all three parts, so day, month and year cannot
            // come from different days.
            val date = Date()
            val day = DateFormat.format("dd", date) as String
            val month = DateFormat.format("MM", date) as String
            val year = DateFormat.format("yyyy", date) as String
            // The SHORT localized style decides the field order and separators, for example day
            // first or month first, from the default locale.
            val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
            // The date parts are read as strings and re-parsed so the result can be formatted in
            // the locale's short date style. The year is read in full so LocalDate gets the real year.
            return LocalDate.of(year.toInt(), month.toInt(), day.toInt()).format(dateFormatter)
        }
    }

    /**
     * Each call returns a new engine, and each engine holds its own receiver and filter.
     */
    override fun onCreateEngine(): WatchEngine = WatchEngine()

    /**
     * Implements service callback methods.
     */
    inner class WatchEngine : WatchFaceService2.Engine() {
        // The receiver is given this engine, registered in onCreate and unregistered in onDestroy;
        // these two calls must stay paired.
        val timeChangeReceiver: TimeChangeReceiver = TimeChangeReceiver(this)
        // Changes to time, time zone, date and locale all change what the face shows, including
        // the localized weekday and date texts.
        val timeFilter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(Intent.ACTION_LOCALE_CHANGED)
        }

        /**
         * Sets up the image, text and ranged value renderers of a top complication.
         * @param context Complication context
         * @param complication Watch complication
         */
        fun configureComplication(context: Context, complication: ComplicationRenderer) {
            // The existing small image renderer is replaced with a new one drawn at 0.9 scale, so
            // the new instance needs its bounds set below.
            complication.smallImageRenderer = BlendedImageRenderer().apply { scale =
                0.9f
            }

            // The bounds must be set before updateLayout, so the layout is computed for this
            // slot's rect.
            with(complication.smallImageRenderer) {
                setBounds(complication.bounds)
                updateLayout()
            }
            // Both the title and the text use the same font and the same 0.8 vertical center in a
            // top-bottom layout. updateBounds runs last, so it sees every value set before it.
            with(complication.shortTextRenderer) {
                titleLayer.setFont(context, "fs_font_files/scout.otf")
                textLayer.setFont(context, "fs_font_files/scout.otf")
                textGravityBottom = TextSprite.TextAnchor.CenterXBottom
                titleWidthRatio = 0.775f
                layoutMode = TextPlacement.TOP_BOTTOM
                titleCenterY = 0.8f
                textCenterY = 0.8f
                shadowIconWidthRatio = 0.475f
                favor = ComplicationType.FAVOR_ICON
                updateBounds()
            }
            // Ranged values use a ring at 0.85 of the radius, with the stroke and the track both
            // 1/87 wide, and labels that favor the icon.
            with(complication.rangedRenderer) {
                labelLayout.titleLayer.setFont(context, "fs_font_files/scout.otf")
                labelLayout.textLayer.setFont(context, "fs_font_files/scout.otf")
                setRadiusScale(0.85f)
                strokeWidth = 1f / 87
                trackWidth = 1f / 87
                labelLayout.favor = ComplicationType.FAVOR_ICON
            }
        }

        override fun onAppContextAttached(context: Context) {
            // Uses complicationRepository, which onAppContextPrepared sets to the ComplicationList
            // that holds these slots. The background image is marked for asynchronous loading.
            complicationRepository.getComplication(COMPLICATION_BACKGROUND).largeImageRenderer.loadAsync = true
            complicationRepository.getComplication(COMPLICATION_TOP_LEFT).let {
                configureComplication(context, it)
            }
            complicationRepository.getComplication(COMPLICATION_TOP_CENTER).let {
                configureComplication(context, it)
            }
            complicationRepository.getComplication(COMPLICATION_TOP_RIGHT).let {
                configureComplication(context, it)
            }
        }

        override fun onAppContextPrepared(context: Context) {
            // All slots and defaults are added to this list before it becomes the engine's
            // repository and before build is called below.
            with(ComplicationList(context, this)) {
                addComplication(COMPLICATION_TOP_LEFT, complicationIds, topLeftRect)
                addComplication(COMPLICATION_TOP_CENTER, complicationIds, topCenterRect)
                addComplication(COMPLICATION_TOP_RIGHT, complicationIds, topRightRect)
                setBackground(COMPLICATION_BACKGROUND)
                // The two numbers are passed as given: a system provider id and a complication
                // type for the top-left slot.
                setDefaultSystemComplicationProvider(
                    COMPLICATION_TOP_LEFT, 7, 3
                )
                // The top-right slot defaults to the heart-rate complication service of this
                // package, with type 3.
                setDefaultProvider(
                    COMPLICATION_TOP_RIGHT,
                    ComponentName(this@FSHeroWatchFaceService, HeartRateComplicationService::class.java),
                    3
                )
                // From here on the engine reads slots through this list, for example in
                // onAppContextAttached.
                complicationRepository = this
            }

            // The default top-center provider depends on the device.
            if (Build.DEVICE?.equals("gila", ignoreCase = true) == true) {
                // Build.DEVICE is compared ignoring case, and a null value counts as no match. On
                // a matching device the top-center default is the voice search component.
                complicationRepository.setDefaultProvider(
                    COMPLICATION_TOP_CENTER, RectFactory.getVoiceSearchComponent(),
                    6
                )
                // build is called in both branches, each time after the top-center default is set,
                // so every default is in place before it runs.
                complicationRepository.build()
            } else {
                // On other devices, a system provider is chosen in power save mode; otherwise the
                // default is the phone component.
                if (WatchFaceUtils.isPowerSaveMode(context)) {
                    setDefaultSystemComplicationProvider(
                        COMPLICATION_TOP_CENTER, 9, 3
                    )
                } else {
                    complicationRepository.setDefaultProvider(
                        COMPLICATION_TOP_CENTER, RectFactory.getPhoneComponent(),
                        7
                    )
                }
                complicationRepository.build()
            }
        }

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)

            // The renderer is a shared singleton, so state set on it, such as ready and listening,
            // is seen by every engine that uses it.
            glRenderer = HeroWatchFace.getInstance()

            setWatchFaceStyle(
                WatchFaceStyle.Builder(this@FSHeroWatchFaceService)
                    .setStatusBarGravity(Gravity.TOP).setAcceptsTapEvents(true).build()
            )

            setFrameRate(1)
            // The shared renderer is flagged ready only after the style and frame rate are set.
            HeroWatchFace.getInstance().ready.set(true)
            // Registered before the decomposition is pushed; onDestroy removes it.
            registerReceiver(timeChangeReceiver, timeFilter)
            // The decomposition is built from this service's context, so the weekday names, the
            // date and the 12/24-hour choice reflect the settings at this moment.
            updateDecomposition(buildDecomposition(this@FSHeroWatchFaceService))
        }

        override fun updateWeatherListening(listening: Boolean) {
            super.updateWeatherListening(listening)
            // Listening, which follows the face's visibility, is passed to the shared renderer, and
            // the face is redrawn at once so the change appears without waiting for the next tick.
            HeroWatchFace.getInstance().listening = listening
            invalidate()
        }

        // The face always reports that it has complications, matching the slots registered in
        // onAppContextPrepared.
        override fun hasComplications(): Boolean = true

        override fun onDestroy() {
            super.onDestroy()
            // Undoes the registration from onCreate.
            unregisterReceiver(timeChangeReceiver)
        }
    }
}
