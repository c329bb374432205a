package app.dial.dog;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.TintProgram;
import app.text.render.AnimatedSprite;
import app.text.render.AnimatedSpriteAccessor;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.text.render.SpriteMatrix;
import app.text.render.Texture;
import app.text.render.TextureManager;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

/**
 * Renderer for storm weather background.
 */
public class StormScene extends BaseRenderer {
  
  public TintProgram stormRenderer;
  
  public final float[] leftStrikeMatrix = new float[16];
  public final float[] rightStrikeMatrix = new float[16];
  public boolean leftStrikeVisible = false;
  public boolean rightStrikeVisible = false;
  
  
  public Model leftPaw, rightPaw;
  public Model lightningBolt;
  public Model background;
  public AnimatedSprite rainSheet;
  
  
  /**
   * This is true from the start of a flicker timeline until StormEndCallback clears it, and it
   * prevents overlapping sequences.
   */
  public boolean started = false;
  /**
   * The flicker value shifts the rain and both paws horizontally. The sway value lowers only the
   * right paw.
   */
  public Scalar flicker = new Scalar(0), sway = new Scalar(0);
  public final TweenManager tweens = new TweenManager();
  public AnimatedSprite raindrops;
  
  public final TweenCallback endCallback = new StormEndCallback(this);
  public final TweenCallback flashCallback = new StormFlashSequence(this);
  

  public int sheetWidth = 236;
  public int sheetHeight = 317;
  
  /**
   * This is computed from the field initializers; the constructor and updateBreed recompute it.
   * For 236x317 it gives 317 * 0.0125 = 3.9625.
   */
  public float baseScale = Math.max(sheetWidth, sheetHeight) * 0.0125f;
  public float rainInitX = -0.025f;
  public float rainInitY = -0.01875f;

  public float pawDistance = 81.5f;
  public float pawInitY = -44.5f;
  
  /**
   * Initializes a new StormScene object.
   * 
   */
  public StormScene(int breed) {
    super(breed);

    // Inject members
    ((AppComponent2)WatchFaceUtils.statusHelper).stormSceneInjector.injectMembers(this);
    
    // Initialize tweens
    Tween.registerAccessor(AnimatedSprite.class, new AnimatedSpriteAccessor());
    Tween.registerAccessor(Scalar.class, new ScalarAccessor());
    
    // Create the background image
    background = ModelFactory.replaceTexture("fs_dog_dial/storm_bg.png");
    
    // Create the rain sprite sheet 
    rainSheet = new AnimatedSprite(
        TextureManager.getInstance().loadTexture("fs_dog_dial/ewok_rain_spritesheet.png", GLES20.GL_CLAMP_TO_EDGE),
        sheetWidth, sheetHeight, 2, 1, 2);
    rainSheet.playing = false;
    rainSheet.setFrame(0);
    
    // Initialize the paw textures
    leftPaw = ModelFactory.replaceTexture("fs_dog_dial/ewok_storm_paw_left.png");
    rightPaw = ModelFactory.replaceTexture("fs_dog_dial/ewok_storm_paw_right.png");
    
    // Initialize the lightning textures
    lightningBolt = ModelFactory.replaceTexture("fs_dog_dial/lightning_bolt.png");

    /*
     * Initialize a new effects texture on top of the background.
     */
    raindrops = new AnimatedSprite(TextureManager.getInstance().loadTexture("fs_dog_dial/storm_raindrops_spritesheet.png",
        GLES20.GL_CLAMP_TO_EDGE),
        320, 320, 3, 1, 3);

    raindrops.playing = true;
    raindrops.setFrame(0);
    
    // This splits one second across the three frames, about 333 ms each with integer division.
    raindrops.setFrameDuration(1000/3);

    // Initialize the {@link SpriteMatrix} utility
    SpriteMatrix utility = new SpriteMatrix(320f);

    // Cache the left side strike transformation matrix
    utility.fillMatrixOffset(leftStrikeMatrix, lightningBolt, -114f, 68f);

    // Cache the right side strike transformation matrix
    utility.fillMatrixOffset(rightStrikeMatrix, lightningBolt, 98f, 112f);
    
    // This repeats updateBreed's logic inline. The breed 0 assets loaded above are replaced here,
    // and the rain sheet is deleted and reloaded.
    if (breed == 0){
      sheetWidth = 236;
      sheetHeight = 317;
      rainInitX = -0.025f;
      rainInitY = -0.01875f;

      pawDistance = 81.5f;
      pawInitY = -44.5f;
    }else{
      sheetWidth = 232;
      sheetHeight = 271;
      rainInitX = 0.025f;
      rainInitY = -0.30625f;

      pawDistance = 71.5f;
      pawInitY = -73.5f;
    }
    baseScale = Math.max(sheetWidth, sheetHeight) * 0.0125f;
    
    // Recreate rain sheet
    rainSheet.texture.delete();
    rainSheet = new AnimatedSprite(
        TextureManager.getInstance().loadTextureFromFile(
            "fs_dog_dial/" + getBreedName() + "_rain_spritesheet.png"),
        sheetWidth, sheetHeight, 2, 1, 2);
    rainSheet.playing = false;
    rainSheet.setFrame(0);
    
    // Recreate paw textures
    leftPaw.release();
    rightPaw.release();
    leftPaw = ModelFactory.replaceTexture("fs_dog_dial/" + getBreedName() + "_storm_paw_left.png");
    rightPaw = ModelFactory.replaceTexture("fs_dog_dial/" + getBreedName() + "_storm_paw_right.png");
  }

  
  /**
   * Resets the renderer's transient state.
   * 
   */
  @Override
  public void reset() {
    // Reset the rain sheet index
    rainSheet.setFrame(0);
  }
  
  
  /**
   * Releases all resources.
   * 
   */
  @Override
  public void release() {
    background.release();
    rainSheet.texture.delete();
    raindrops.texture.delete();
    
    leftPaw.release();
    rightPaw.release();
    lightningBolt.release();
  }

  
  /**
   * Renders the storm.
   * 
   * @param time
   *    The amount of elapsed time
   */
  @Override
  public void draw(long time, boolean radial) {
    // Draw the background
    Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, baseScaleMatrix, 0);
    stormRenderer.drawWhite(background, mvpMatrix);

    raindrops.advance(time);
    Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, baseScaleMatrix, 0);
    raindrops.draw(mvpMatrix);

    // Draw left strike
    if (leftStrikeVisible) {
      Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, leftStrikeMatrix, 0);
      stormRenderer.drawWhite(lightningBolt, mvpMatrix);
    }
    
    // Draw right strike
    if (rightStrikeVisible) {
      Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, rightStrikeMatrix, 0);
      stormRenderer.drawWhite(lightningBolt, mvpMatrix);
    }
    
    // Calculate the rain effect matrix
    float sway = flicker.value;
    Matrix.setIdentityM(tailMatrix, 0);
    // The sway is scaled by 0.3/24 = 0.0125, which is the same pixel-to-unit factor, so a flicker
    // of 1.5 moves the rain by the same 1.5 px offset as the paws.
    Matrix.translateM(tailMatrix, 0, rainInitX + 0.3f / 24f * sway, rainInitY, 0f);
    Matrix.scaleM(tailMatrix, 0, baseScale, baseScale, 1f);
    
    // Draw rain
    Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, tailMatrix, 0);
    rainSheet.draw(mvpMatrix);
    
    // Draw left paw
    drawSprite(leftPaw, -pawDistance + sway, pawInitY);
    
    // Draw right paw
    drawSprite(rightPaw,  pawDistance + sway, pawInitY + this.sway.value);
  }
  
  
  /**
   * Draws a model at the given offset.
   * 
   * @param model
   *    The model to render
   * @param x
   *    Horizontal offset.
   * @param y
   *    Vertical offset.
   */
  private void drawSprite(Model model, float x, float y) {
    Matrix.setIdentityM(tailMatrix, 0);
    Texture tex = model.getPart(0).getMesh(0).textureSet.texture;
    float width = tex.width, height = tex.height;
    // Offsets are in pixels and converted with 0.0125 per pixel. For example, x = 81.5 gives
    // 1.01875 units.
    Matrix.translateM(tailMatrix, 0, 0.0125f * x, 0.0125f * y, 0f);
    Matrix.scaleM(tailMatrix, 0, 0.0125f * width, 0.0125f * height, 1f);
    Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, tailMatrix, 0);
    stormRenderer.drawWhite(model, mvpMatrix);
  }

  
  /**
   * Advances the tweens and starts the thunder sequence when idle.
   * 
   * @param time
   *    The amount of elapsed time.
   */
  @Override
  public void update(long time, boolean radial) {
    // Update the weather's timer
    tweens.update(time);
    
    // Start a new tween
    if (!started) {
      // This is set before the timeline is built, so later updates within this cycle do not start
      // another one.
      started = true;
      
      leftStrikeVisible = false;
      rightStrikeVisible = false;
      
      // The timeline repeats 10 times with a 75 ms delay, and each pass jumps the flicker between
      // -1.5 and 1.5. On completion, flashCallback starts the strike sequence.
      Timeline.createSequence()
          .push(Tween.to(flicker, 0, 75f).target(-1.5f))
          .push(Tween.set(flicker, 0).target(1.5f))
          .repeat(10, 75f)
          .setCallback(flashCallback)
          .setCallbackTriggers(TweenCallback.COMPLETE)
          .start(tweens);
    }
  }

  /**
   * Updates the rendered breed.
   */
  @Override
  public void switchBreed(int breed) {
    if (breed == 0){
      sheetWidth = 236;
      sheetHeight = 317;
      rainInitX = -0.025f;
      rainInitY = -0.01875f;

      pawDistance = 81.5f;
      pawInitY = -44.5f;
    }else{
      sheetWidth = 232;
      sheetHeight = 271;
      rainInitX = 0.025f;
      rainInitY = -0.30625f;

      pawDistance = 71.5f;
      pawInitY = -73.5f;
    }
    baseScale = Math.max(sheetWidth, sheetHeight) * 0.0125f;
    
    // Recreate rain sheet
    rainSheet.texture.delete();
    rainSheet = new AnimatedSprite(
        TextureManager.getInstance().loadTextureFromFile(
            "fs_dog_dial/" + getBreedName() + "_rain_spritesheet.png"),
        sheetWidth, sheetHeight, 2, 1, 2);
    rainSheet.playing = false;
    rainSheet.setFrame(0);
    
    // Recreate paw textures
    leftPaw.release();
    rightPaw.release();
    leftPaw = ModelFactory.replaceTexture("fs_dog_dial/" + getBreedName() + "_storm_paw_left.png");
    rightPaw = ModelFactory.replaceTexture("fs_dog_dial/" + getBreedName() + "_storm_paw_right.png");
  }
}
