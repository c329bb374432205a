/*
 * Renders the Movember digital face as one shared instance built on BaseWatchFace. onCreate
 * injects two shader programs, loads texture models and two text sprites, fills the time strings,
 * then restores saved dial and accent styles from JSON settings. drawFrame recolors complications
 * when needsRefresh is set. In interactive mode it then draws the tinted dial, the mustache, the
 * blinking time and a ring for each present complication. In ambient mode it draws alpha artwork,
 * a phrase chosen by date, and white time. The accent setters raise needsRefresh, so the next
 * frame pushes the new colors to the complications.
 */
package app.watchface.movember;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.Matrix;

import app.clock.hands.AccentColorizable;
import app.clock.hands.DialColorizable;
import app.complication.RectFactory;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.TextSprite;
import app.watchface.util.Strings;
import app.watchface.StyleElement;
import app.watchface.common.style.AccentColorable;
import app.watchface.common.style.DialColorable;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fenbetec.fs.movemberdigital.FSMovemberDigitalConfigSettings;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Movember digital watch face
 */
public class MovemberDigitalFace extends BaseWatchFace implements DialColorable, DialColorizable, AccentColorable, AccentColorizable {

    public static final String logTag = "b";

    public TintProgram spriteRenderer;
    public AlphaProgram ambientRenderer;

    public Model dialBackground;

    public Model mustacheText;
    public Model ambientMustacheText;
    /**
     * onCreate fills only slots 1 to 3, and drawFrame sets phraseIndex to 1, 2 or 3 before reading
     * it, so slot 0 stays null and is never drawn.
     */
    public Model[] ambientPhrases = new Model[4];
    public FitTextSprite primaryTimeText;
    public FitTextSprite secondaryTimeText;
    public Model complicationRing;

    public RectF textBounds = new RectF();
    /**
     * The default dial and accent StyleElements match the starting colorized arrays: sand for the
     * dial and opaque black for the accent.
     */
    public StyleElement dialColor = DialColorOptions.sandColor;
    public float[] dialColorizedRgba = {0.972549f, 0.95686275f, 0.91764706f, 1};
    public StyleElement accentColor = DialColorOptions.blackColor;
    public float[] accentColorizedRgba = {0f, 0f, 0f, 1};
    public MatrixStack transform = new MatrixStack();
    public Calendar now;
    public int phraseIndex = 0;
    /**
     * Starts true so that the first ready frame pushes accent colors to the complications. The
     * compareAndSet in drawFrame clears it, so each raise triggers one recolor.
     */
    public final AtomicBoolean needsRefresh = new AtomicBoolean(true);

    /**
     * The holder class is initialized on the first call, so the JVM creates the instance lazily
     * and once, even when several threads call this at the same time.
     */
    public static MovemberDigitalFace getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final MovemberDigitalFace instance = new MovemberDigitalFace();
    }

    /**
     * Picks the colorized array when the accent styleId is "colorized" and the style's primary
     * RGBA otherwise. A null styleId throws NullPointerException. The returned array is the stored
     * one, not a copy.
     */
    public final float[] currentAccentRgba() {
        return accentColor.styleId.equals("colorized") ? accentColorizedRgba : accentColor.getPrimaryRgba();
    }

    @Override
    public void onCreate(Context context) {
        // super.onCreate runs first. Injection must fill spriteRenderer and ambientRenderer before
        // drawFrame uses them.
        super.onCreate(context);
        // Inject dependencies
        ((AppComponent2) WatchFaceUtils.statusHelper).movemberDigitalFaceInjector.injectMembers(this);

        // Create models from assets
        dialBackground = ModelFactory.replaceTexture("fs_movember_digital/dial_background.png");
        mustacheText = ModelFactory.replaceTexture("fs_movember_digital/mustache_text.png");
        ambientMustacheText = ModelFactory.replaceTexture("fs_movember_digital/ambient_mustache_text.png");
        // The loop starts at 1, so the loaded phrase indices match the values drawFrame assigns to
        // phraseIndex.
        for (int i = 1; i < 4; i++) {
            ambientPhrases[i] = ModelFactory.replaceTexture("fs_movember_digital/ambient_phrase_" + i + ".png");
        }

        // Create text sprite
        RectFactory.setRect(textBounds, 0, 0, 0.66079295f, 0.10792951f);

        // Both sprites share the font, position, anchor and bounds, so switching between them in
        // drawFrame changes only the text and not where it sits. updateTimeText needs both sprites
        // to exist, which is why it is called after they are built.
        primaryTimeText = new FitTextSprite(context, "fs_font_files/Scout-ExtraLight.ttf");
        primaryTimeText.positionX = 0;
        primaryTimeText.positionY = 0.88105726f;
        primaryTimeText.anchor = TextSprite.TextAnchor.CenterXY;
        primaryTimeText.setBounds(textBounds);

        secondaryTimeText = new FitTextSprite(context, "fs_font_files/Scout-ExtraLight.ttf");
        secondaryTimeText.positionX = 0;
        secondaryTimeText.positionY = 0.88105726f;
        secondaryTimeText.anchor = TextSprite.TextAnchor.CenterXY;
        secondaryTimeText.setBounds(textBounds);

        // Set initial text content
        updateTimeText();
        updateTimeFormat();

        // Load complication ring
        complicationRing = ModelFactory.replaceTexture("fs_movember_digital/complication_ring.png");

        // Set flags and initial state
        needsRefresh.set(true);

        // Load saved style data
        FSMovemberDigitalConfigSettings settings = FSMovemberDigitalConfigSettings.getInstance(context);
        // An empty saved string gives fresh default style data, and anything else is parsed by the
        // client's fromJson. A null string throws NullPointerException at isEmpty().
        String json = settings.getSavedJson();
        settings.styleData = json.isEmpty()
                ? new FSMovemberDigitalConfigSettings.FSMovemberStyleData()
                : DeviceInfo.getInstance().client.fromJson(json, FSMovemberDigitalConfigSettings.FSMovemberStyleData.class);

        String jsonString = DeviceInfo.getInstance().client.toJson(settings.styleData);
        Strings.newStringBuilder("JSON: ").append(jsonString).toString();

        // Load style preset
        DialColorOptions presets = new DialColorOptions();

        // presets is built before the saved colorized arrays are applied, so its "colorized"
        // entries hold the face arrays from before restoration. A name that is not found leaves
        // the default style in place. The setters run on getInstance(), which is this object only
        // when onCreate runs on the singleton.
        if (settings.styleData.dialColor != null) {
            StyleElement item = presets.findDialColorable(settings.styleData.dialColor);
            if (item != null) getInstance().setDialColor(item);
        }
        if (settings.styleData.dialColorizedRGB != null) {
            getInstance().setDialColorizedRgba(settings.styleData.dialColorizedRGB);
        }

        if (settings.styleData.accentColor != null) {
            StyleElement item = presets.getAccentStyle(settings.styleData.accentColor);
            if (item != null) getInstance().setAccentColor(item);
        }
        // setAccentColorizedRgba also raises needsRefresh, so the restored accent reaches the
        // complications on the next frame.
        if (settings.styleData.accentColorizedRGB != null) {
            getInstance().setAccentColorizedRgba(settings.styleData.accentColorizedRGB);
        }
    }

    @Override
    public void drawFrame(boolean ambient) {
        super.drawFrame(ambient);
        // Nothing is drawn until isReady() reports true. super.drawFrame still runs first on every
        // call.
        if (!isReady()) return;

        // Update complication colors if needed
        if (needsRefresh.compareAndSet(true, false)) {
            float[] rgba = currentAccentRgba();
            // Same RGB as the accent with alpha fixed at 0.5, used for secondary icons and
            // borders. Example: a black accent {0,0,0,1} gives {0,0,0,0.5}. The accent's own alpha
            // is ignored here.
            float[] rgba2 = {rgba[0], rgba[1], rgba[2], 0.5f};
            getComplicationList().setTextColor(rgba);
            getComplicationList().setTextColor(rgba);
            getComplicationList().setIconColor(rgba);

            getComplicationList().setSecondaryIconColor(rgba2);
            getComplicationList().setBorderColor(rgba2);
        }

        updateTimeFormat();

        // secondMatrix becomes viewProjectionMatrix times modelMatrix and is used for the dial
        // background draw.
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

        if (!ambient) {
            // Draw the dial background
            float[] rgba = dialColor.styleId.equals("colorized") ? dialColorizedRgba : dialColor.getPrimaryRgba();
            // The dial follows the same rule as currentAccentRgba but reads dialColor: the
            // colorized array when styleId is "colorized", otherwise the primary RGBA. It is read
            // every frame, so dial changes need no refresh flag.
            spriteRenderer.draw(dialBackground, secondMatrix, rgba);

            // Draw mustache text
            rgba = currentAccentRgba();
            // Each placement calls reset() on the shared transform, then translate and scale, and
            // calls getMatrix() before combined is passed to the draw. The ambient branch repeats
            // these mustache offsets and scale.
            transform.reset();
            transform.translateY(-0.07048458f);
            transform.scale(2.7665198f, 3.0308368f, 1);
            transform.getMatrix();
            spriteRenderer.draw(mustacheText, transform.combined, rgba);

            // Draw time string
            // Alternate between labels at interactive each second
            FitTextSprite timeText = (second % 2 == 0) ? primaryTimeText : secondaryTimeText;
            // An even second picks "H:MM" and an odd second picks "H MM", so the colon blinks once
            // a second. Example: second 7 draws the space version.
            timeText.draw(rgba);

            // Draw complications as colored rings
            rgba = currentAccentRgba();
            // Complications 0, 1 and 2 get rings at x = -1.022, 0 and 1.022, with the same y
            // offset and scale. A ring is drawn only where a complication exists and is tinted
            // with the accent.
            if (getComplicationList().hasComplication(0x00)) {
                // Left
                transform.reset();
                transform.translate2d(-1.0220264f, 0.10572687f);
                transform.scale(0.9162995f, 0.9162995f, 1);
                transform.getMatrix();
                spriteRenderer.draw(complicationRing, transform.combined, rgba);
            }

            if (getComplicationList().hasComplication(0x01)) {
                // Center
                transform.reset();
                transform.translate2d(0, 0.10572687f);
                transform.scale(0.9162995f, 0.9162995f, 1);
                transform.getMatrix();
                spriteRenderer.draw(complicationRing, transform.combined, rgba);
            }

            if (getComplicationList().hasComplication(0x02)) {
                // Right
                transform.reset();
                transform.translate2d(1.0220264f, 0.10572687f);
                transform.scale(0.9162995f, 0.9162995f, 1);
                transform.getMatrix();
                spriteRenderer.draw(complicationRing, transform.combined, rgba);
            }

            // The complications are drawn after the rings in this frame's draw order.
            if (visible) getComplicationList().drawAll();

            if (ambientMode && ambientSeconds >= 0)
                getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
        } else {
            // Pick the ambient phrase by date
            now = Calendar.getInstance();
            // The month and day come from Calendar.getInstance() at each ambient frame. Example:
            // 20 November gives phrase 2, 30 November gives phrase 3, and 10 November or any day
            // in another month gives phrase 1.
            if (now.get(Calendar.MONTH) == Calendar.NOVEMBER && now.get(Calendar.DAY_OF_MONTH) >= 15) {
                if (now.get(Calendar.DAY_OF_MONTH) <= 29) {
                    // 15 - 29 November
                    phraseIndex = 2;
                } else {
                    // 30 November
                    phraseIndex = 3;
                }
            } else {
                phraseIndex = 1;
            }

            transform.reset();
            transform.translateY(-0.07048458f);
            transform.scale(2.7665198f, 3.0308368f, 1);
            transform.getMatrix();
            // Ambient draws go through AlphaProgram with no color argument. The time that follows
            // uses only the colon sprite, in white.
            ambientRenderer.draw(ambientMustacheText, transform.combined);

            // Draw ambient phrases
            if (phraseIndex > 0) {
                // Each phrase texture has its own offset and scale. phraseIndex is set just above
                // to 1, 2 or 3, so one case always matches.
                switch (phraseIndex) {
                    case 1:
                        transform.reset();
                        transform.translate2d(0.008810572f, 0.8193832f);
                        transform.scale(3.7180614f, 2.1674008f, 1);
                        transform.getMatrix();
                        break;
                    case 2:
                        transform.reset();
                        transform.translateY(1.1101321f);
                        transform.scale(3.6299558f, 1.5682819f, 1);
                        transform.getMatrix();
                        break;
                    case 3:
                        transform.reset();
                        transform.translateY(1.0132158f);
                        transform.scale(3.7004404f, 1.7797356f, 1);
                        transform.getMatrix();
                        break;
                }

                ambientRenderer.draw(ambientPhrases[phraseIndex], transform.combined);
            }

            // Draw time
            primaryTimeText.draw(Colors.WHITE);
        }
    }

    /**
     * Hours come from getDisplayHour(is24Hour) without padding, and minutes are padded to two
     * digits. Example: 9:05 gives "9:05" for the primary sprite and "9 05" for the secondary. The
     * method reads the inherited calendar field.
     */
    public final void updateTimeText() {
        String hours = String.valueOf(getDisplayHour(is24Hour));
        int minutes = calendar.get(Calendar.MINUTE);
        String min;
        min = (minutes < 10) ? Strings.concatInt("0", minutes) : String.valueOf(minutes);

        // Prepare strings
        String timePrimaryStr = Strings.joinStrings(hours, ":", min);
        String timeSecondaryStr = Strings.joinStrings(hours, " ", min);

        primaryTimeText.setText(timePrimaryStr);
        secondaryTimeText.setText(timeSecondaryStr);
    }

    /**
     * The time strings are rebuilt here and in onCreate. drawFrame only chooses which prebuilt
     * sprite to show.
     */
    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);

        // Regenerate the text content
        updateTimeText();
    }

    /**
     * Stores the given array reference as is. No refresh is raised because the dial color is read
     * on every frame.
     */
    @Override
    public void setDialColorizedRgba(float[] matrix) {
        Strings.newStringBuilder("setDialColorizedRGBA: ").append(Arrays.toString(matrix)).toString();
        dialColorizedRgba = matrix;
    }

    @Override
    public void setAccentColorizedRgba(float[] rgba) {
        Strings.newStringBuilder("setAccentColorizedRGBA: ").append(Arrays.toString(rgba)).toString();
        accentColorizedRgba = rgba;
        needsRefresh.set(true);
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes what the next frames
     * draw.
     */
    @Override
    public float[] getAccentColorizedRgba() {
        return accentColorizedRgba;
    }

    @Override
    public float[] getDialColorizedRgba() {
        return dialColorizedRgba;
    }

    @Override
    public StyleElement getAccentColor() {
        return accentColor;
    }

    @Override
    public StyleElement getDialColor() {
        return dialColor;
    }

    /**
     * Raises needsRefresh for the same reason as setAccentColorizedRgba: complication colors
     * follow the accent only after a refresh.
     */
    @Override
    public void setAccentColor(StyleElement color) {
        Strings.computeConcatObject("setAccentColor: ", color);
        accentColor = color;
        needsRefresh.set(true);
    }

    /**
     * Does not raise needsRefresh, because the dial color is read directly in each interactive
     * frame.
     */
    @Override
    public void setDialColor(StyleElement color) {
        Strings.computeConcatObject("setDialColor: ", color);
        dialColor = color;
    }
}
