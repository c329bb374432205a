/*
 * Draws the dog dial: a full-dial weather background, a wagging tail for breed 0, and a panting
 * sprite last. The constructor gets its shader programs from the injector and loads the ewok
 * assets. It then releases the background and sprite and reloads them with the frame size and
 * offset for the requested breed. update moves the pant frame every 350 elapsed units, and draw
 * moves the tail wag on the same interval. Each part's model matrix is multiplied with
 * viewProjectionMatrix into the shared mvpMatrix just before it is drawn. switchBreed repeats the
 * reload, and reset returns the timers and frame to their start values.
 */
package app.dial.dog;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.di.AppComponent2;
import app.text.render.AnimatedSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.TextureManager;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.di.root.WatchFaceUtils;

public class DogDialRenderer extends BaseRenderer {
    public AlphaProgram tailRenderer;

    public TintProgram backgroundRenderer;

    /**
     * Model matrix for the panting sprite; setupModelMatrix rebuilds it whenever the size or
     * offset changes.
     */
    public final float[] spriteMatrix;
    public Model backgroundTexture;
    public int frameWidth;
    public int frameHeight;
    public float offsetX;
    public float offsetY;
    public AnimatedSprite pantSprite;
    public float tailScaleX;
    public float tailScaleY;
    public Model tailTexture;
    /**
     * Counts elapsed time since the last pant frame change; tailTimer does the same for the wag.
     */
    public int frameTimer;
    public float tailAngle;
    public int tailTimer;

    public DogDialRenderer(int type) {
        super(type);
        this.spriteMatrix = new float[16];
        this.tailScaleX = 0.0f;
        this.tailScaleY = 0.0f;
        this.frameTimer = 0;
        this.tailAngle = 0.0f;
        this.tailTimer = 0;
        this.frameWidth = 236;
        this.frameHeight = 281;
        this.offsetX = -3.0f;
        this.offsetY = -19.5f;
        AppComponent2 component2 = (AppComponent2) WatchFaceUtils.statusHelper;
        // Fills tailRenderer and backgroundRenderer, which stay null until this runs and are used
        // by draw.
        component2.dogDialRendererInjector.injectMembers(this);
        this.tailTexture = ModelFactory.replaceTexture("fs_dog_dial/ewok_tail.png");
        // 0.0125 equals 4/320, so 320 texture pixels span 4 world units; a 100-pixel-wide tail
        // becomes 1.25 units wide.
        this.tailScaleX = this.tailTexture.getPart(0).getMesh(0).textureSet.texture.width * 0.0125f;
        this.tailScaleY = this.tailTexture.getPart(0).getMesh(0).textureSet.texture.height * 0.0125f;
        this.backgroundTexture = ModelFactory.replaceTexture("fs_dog_dial/ewok_weather_sunny_bg.png");
        this.pantSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture("fs_dog_dial/ewok_pant_spritesheet.png", GLES20.GL_CLAMP_TO_EDGE),
                this.frameWidth, this.frameHeight, 1, 3, 3);
        // The sprite starts paused on frame 0, because update picks every later frame itself.
        this.pantSprite.playing = false;
        this.pantSprite.setFrame(0);
        float f2 = 4.0f / 320.0f;
        // Using the larger side keeps the quad square; for the ewok, max(236, 281)=281, which
        // gives 281*0.0125=3.5125 units.
        setupModelMatrix(f2, Math.max(this.frameWidth, this.frameHeight));
        // Any non-zero type takes the second layout, which matches the "bulldog" name getBreedName
        // returns.
        if (type == 0) {
            this.frameWidth = 236;
            this.frameHeight = 281;
            this.offsetX = -3.0f;
            this.offsetY = -19.5f;
        } else {
            this.frameWidth = 216;
            this.frameHeight = 227;
            this.offsetX = -3.0f;
            this.offsetY = -47.0f;
        }
        // The first background is released before its replacement is loaded, and the old sprite
        // texture is deleted in the same way.
        this.backgroundTexture.release();
        this.backgroundTexture = ModelFactory.replaceTexture("fs_dog_dial/" + getBreedName() + "_weather_sunny_bg.png");
        this.pantSprite.texture.delete();

        TextureManager manager = TextureManager.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("fs_dog_dial/");
        sb.append(getBreedName());
        sb.append("_pant_spritesheet.png");
        this.pantSprite = new AnimatedSprite(manager.loadTextureFromFile(sb.toString()), this.frameWidth, this.frameHeight, 1, 3, 3);
        this.pantSprite.playing = false;
        this.pantSprite.setFrame(0);
        // Recomputed with the new layout; for type 1, the scale is 227*0.0125=2.8375 and the
        // offset is (-0.0375, -0.5875).
        setupModelMatrix(f2, Math.max(this.frameWidth, this.frameHeight));
    }

    /**
     * Places the panting sprite at its offset and scales it to its frame size.
     */
    private void setupModelMatrix(float scale, int spriteSize) {
        // translateM and scaleM post-multiply, so vertices are scaled first and then moved, which
        // keeps the offset in world units; for the ewok it is (-0.0375, -0.24375).
        Matrix.setIdentityM(this.spriteMatrix, 0);
        float[] translatedMatrix = this.spriteMatrix;
        Matrix.translateM(translatedMatrix, 0, this.offsetX * scale, this.offsetY * scale, 0.0f);
        float[] scaledMatrix = this.spriteMatrix;
        Matrix.scaleM(scaledMatrix, 0, ((float) spriteSize) * scale, ((float) spriteSize) * scale, 1.0f);
    }

    @Override
    public void release() {
        // Frees all three assets; the renderer must not draw after this without reloading them.
        this.backgroundTexture.release();
        this.tailTexture.release();
        this.pantSprite.texture.delete();
    }

    @Override
    public void update(long elapsed, boolean ambient) {
        this.frameTimer += elapsed;
        if (this.frameTimer >= 350) {
            // The timer drops back to 0 instead of subtracting 350, so any overshoot is lost.
            this.frameTimer = 0;
            int currentFrame = this.pantSprite.frameIndex;
            // Frames run 0 to 1 to 2 to 1 to 2 and so on; frame 0 appears only after construction,
            // a breed switch or reset.
            if (currentFrame == 0 || currentFrame == 2) {
                this.pantSprite.setFrame(1);
            } else {
                this.pantSprite.setFrame(2);
            }
        }
    }

    @Override
    public void draw(long elapsed, boolean ambient) {
        Matrix.multiplyMM(this.mvpMatrix, 0, this.viewProjectionMatrix, 0, this.baseScaleMatrix, 0);
        this.backgroundRenderer.drawWhite(this.backgroundTexture, this.mvpMatrix);
        // Only breed 0 has a tail, and its timer advances here in draw rather than in update.
        if (this.breed == 0) {
            this.tailTimer += elapsed;
            if (this.tailTimer >= 350) {
                this.tailTimer = 0;
                // The wag toggles between 0 and 10 degrees every 350 units.
                this.tailAngle = this.tailAngle > 0.0f ? 0.0f : 10.0f;
            }
            // Rotate the tail around its pivot point
            Matrix.setIdentityM(this.tailMatrix, 0);
            // Read bottom-up, the steps scale to texture size, shift by (0.375, 0.875), rotate,
            // shift back, then place. The rotation pivot therefore sits at (0.95625, -1.6125) in
            // world units.
            Matrix.translateM(this.tailMatrix, 0, 1.3312501f, -0.7375f, 0.0f);
            Matrix.translateM(this.tailMatrix, 0, -0.375f, -0.875f, 0.0f);
            Matrix.rotateM(this.tailMatrix, 0, this.tailAngle, 0.0f, 0.0f, 1.0f);
            Matrix.translateM(this.tailMatrix, 0, 0.375f, 0.875f, 0.0f);
            Matrix.scaleM(this.tailMatrix, 0, this.tailScaleX, this.tailScaleY, 1.0f);
            // mvpMatrix is shared by all three parts, so each draw call must come straight after
            // its multiply.
            Matrix.multiplyMM(this.mvpMatrix, 0, this.viewProjectionMatrix, 0, this.tailMatrix, 0);
            this.tailRenderer.draw(this.tailTexture, this.mvpMatrix);
        }
        Matrix.multiplyMM(this.mvpMatrix, 0, this.viewProjectionMatrix, 0, this.spriteMatrix, 0);
        this.pantSprite.draw(this.mvpMatrix);
    }

    @Override
    public void switchBreed(int type) {
        if (type == 0) {
            this.frameWidth = 236;
            this.frameHeight = 281;
            this.offsetX = -3.0f;
            this.offsetY = -19.5f;
        } else {
            this.frameWidth = 216;
            this.frameHeight = 227;
            this.offsetX = -3.0f;
            this.offsetY = -47.0f;
        }
        this.backgroundTexture.release();
        this.backgroundTexture = ModelFactory.replaceTexture("fs_dog_dial/" + getBreedName() + "_weather_sunny_bg.png");
        this.pantSprite.texture.delete();

        TextureManager instance = TextureManager.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("fs_dog_dial/");
        sb.append(getBreedName());
        sb.append("_pant_spritesheet.png");
        this.pantSprite = new AnimatedSprite(instance.loadTextureFromFile(sb.toString()), this.frameWidth, this.frameHeight, 1, 3, 3);
        this.pantSprite.playing = false;
        this.pantSprite.setFrame(0);
        setupModelMatrix(4.0f / 320.0f, Math.max(this.frameWidth, this.frameHeight));
    }

    @Override
    public void reset() {
        // Returns the sprite to frame 0 and the tail to rest without reloading any asset.
        this.pantSprite.setFrame(0);
        this.frameTimer = 0;
        this.tailAngle = 0.0f;
        this.tailTimer = 0;
    }
}
