/*
 * Watch face scene that draws a logo and the current time, and for a nonzero resource id also a
 * store badge, an update prompt, the store name and three info lines. onCreate builds every sprite
 * once on a 454-sized matrix, updateComplications puts the formatted time into the center text,
 * and drawFrame draws what the mode allows; a completed tap opens the store. One region check
 * picks both the badge image and the store name, so the two always match.
 */
package app.watchface;

import android.content.Context;

import app.complication.RectFactory;
import app.device.DeviceHelper;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.SpriteDrawer;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;

import java.lang.ref.WeakReference;

public class LogoScene extends WatchFaceRenderer {
    /**
     * Quarter-alpha white, applied to the resource logo; the placeholder logo is drawn in plain
     * white instead.
     */
    public static final float[] tintColor = { 1, 1, 1, 0.25f };
    /**
     * Zero selects the bundled placeholder logo and no badge; drawFrame then stops right after the
     * logo, so the badge and texts are never drawn.
     */
    public int resId;
    public WeakReference<Context> contextRef;
    public SpriteDrawer logoImage;
    public FitTextSprite centerText;
    public FitTextSprite titleText;
    public FitTextSprite storeText;
    public FitTextSprite infoText1;
    public FitTextSprite infoText2;
    public FitTextSprite infoText3;
    public SpriteDrawer brandLogo;

    public LogoScene(int resId) {
        this.resId = resId;
    }

    @Override
    public void onCreate (Context context){
        super.onCreate(context);
        contextRef = new WeakReference<Context>(context);

        float roundScreenSize = 454;
        SpriteMatrix matrix = new SpriteMatrix(roundScreenSize);
        String message = "surfaceCreated resId=" + resId;
        boolean isModviodevice = DeviceHelper.getInstance().isChinaRegion(contextRef.get());


        // brandLogo stays null when resId is 0; drawFrame returns before using it in that case.
        if (resId == 0) {
            logoImage = new SpriteDrawer(matrix, "placeholder/logo.webp", 0, 0);
        } else {
            logoImage = new SpriteDrawer(matrix, resId);
            brandLogo = new SpriteDrawer(matrix, "placeholder/"+(isModviodevice?"modvoi_logo.webp":"playstore_logo.webp"), -146, 10);
        }

        centerText = new FitTextSprite(contextRef.get(), "fonts/googlesans_regular.ttf");
        centerText.anchor = TextSprite.TextAnchor.CenterXY;
        centerText.positionX = 0;
        centerText.positionY = 1.2334801f;
        centerText.setBounds(RectFactory.createRect(0, 0, 0.80f, 0.110132158590308f));

        titleText = new FitTextSprite(contextRef.get(), "fonts/googlesans_regular.ttf");
        storeText = new FitTextSprite(contextRef.get(), "fonts/googlesans_regular.ttf");
        titleText.anchor = TextSprite.TextAnchor.UpperLeft;
        storeText.anchor = TextSprite.TextAnchor.LowerLeft;
        // Title, store and info texts are set once here; only the center text changes after
        // creation.
        titleText.setText(contextRef.get().getString(StringIds.update_from));
        storeText.setText(contextRef.get().getString(isModviodevice?StringIds.modvoi: StringIds.playstore));

        titleText.positionX = -0.7048458f;
        titleText.positionY = 0.43171805f;

        storeText.positionX = -0.7048458f;
        storeText.positionY = -0.2555066f;

        titleText.setBounds(RectFactory.createRect(0, 0, 0.80f, 0.0660792951541850f));
        storeText.setBounds(RectFactory.createRect(0, 0, 0.80f, 0.0660792951541850f));

        infoText1 = new FitTextSprite(contextRef.get(), "fonts/googlesans_regular.ttf");
        infoText2 = new FitTextSprite(contextRef.get(), "fonts/googlesans_regular.ttf");
        infoText3 = new FitTextSprite(contextRef.get(), "fonts/googlesans_regular.ttf");

        infoText1.anchor = TextSprite.TextAnchor.LowerLeft;
        infoText2.anchor = TextSprite.TextAnchor.LowerLeft;
        infoText3.anchor = TextSprite.TextAnchor.LowerLeft;
        infoText1.setText(contextRef.get().getString(StringIds.info_text_1));
        infoText2.setText(contextRef.get().getString(StringIds.info_text_2));
        infoText3.setText(contextRef.get().getString(StringIds.info_text_3));

        infoText1.positionX = -0.7048458f;
        // The three info lines sit about 0.308 apart vertically: -0.661, -0.969 and -1.278.
        infoText1.positionY = -0.66079295f;

        infoText2.positionX = -0.7048458f;
        infoText2.positionY = -0.96916294f;

        infoText3.positionX = -0.7048458f;
        infoText3.positionY = -1.2775329f;

        infoText1.setBounds(RectFactory.createRect(0, 0, 0.80f, 0.0440528634361233f));
        infoText2.setBounds(RectFactory.createRect(0, 0, 0.80f, 0.0440528634361233f));
        infoText3.setBounds(RectFactory.createRect(0, 0, 0.80f, 0.0440528634361233f));

    }

    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);

        // Formatted with the inherited is24Hour flag; the hour and minute arguments are not read
        // directly here.
        String timeString = formatTime(is24Hour);
        centerText.setText(timeString);
    }

    public void handleTapCommand(int tapType, int x, int y, long eventTime) {
        String message = "onTapCommand " + tapType;
        // tap type 2 is a completed tap
        switch (tapType) {
            case 2:
                // Other tap types fall through to the empty default and do nothing.
                BitmapUtils.openStore(contextRef.get());
                break;

            default:

                break;
        }
    }

    @Override
    public void drawFrame(boolean ambientMode) {
        super.drawFrame(ambientMode);
        updateTimeFormat();

        // In ambient mode only the time text is drawn.
        if (!ambientMode) {
            logoImage.draw(resId != 0 ? tintColor : Colors.WHITE);
            // Placeholder case: returning here also skips centerText, so no time is shown outside
            // ambient mode.
            if (resId == 0) {
                return;
            }
            brandLogo.draw();
            titleText.refresh();
            storeText.refresh();
            infoText1.refresh();
            infoText2.refresh();
            infoText3.refresh();
        }

        centerText.refresh();
    }
}
