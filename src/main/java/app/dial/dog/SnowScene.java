package app.dial.dog;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.text.render.AnimatedSprite;
import app.text.render.AnimatedSpriteAccessor;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.text.render.TextureManager;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import java.util.ArrayList;

/**
 * Renderer for snow weather.
 */
public class SnowScene extends BaseRenderer {
  
  /**
   * Renderer for the tail and the snow flakes.
   */
  public AlphaProgram spriteRenderer;
  /**
   * Renderer for the background snow image.
   */
  public TintProgram backgroundRenderer;
  
  /**
   * Transformation matrix for rendering the snowball effect.
   */
  public final float[] snowMatrix = new float[16];
  
  /**
   * Current scale factors for Ewok's tail.
   */
  public float tailScaleX = 0f, tailScaleY = 0f;
  /**
   * Current rotation of Ewok's tail.
   */
  public float tailAngle = 0f;
  /**
   * Rotation timer for Ewok's tail.
   */
  public int tailTimer = 0;
  
  /**
   * Whether the snowball effect timeline has been started.
   */
  public boolean tweenStarted = false;
  /**
   * All snowball effect {@link Tween tweens}.
   */
  public final TweenManager tweens = new TweenManager();
  
  
  /**
   * Background texture model.
   */
  public Model snowBackground;
  /**
   * Model for Ewok's tail.
   */
  public Model tailTexture;
  /**
   * Snowball sprite sheet.
   */
  public AnimatedSprite snowSheet;
  
  /**
   * Common layer containing the texture of a flake and its transformation matrix.
   */
  private class FlakeSprite{
    /**
     * Set once in the constructor and shared by every Flake that points at this layer.
     */
    public Model texture = null;
    public float[] matrix = null;
    
    /**
     * The matrix is filled from the projection at construction, so the texture must be loaded
     * before this runs.
     */
    public FlakeSprite(Model texture){
      this.texture = texture;
      this.matrix = new float[16];
      projection.fillMatrix(matrix, this.texture);
    }
  }
  
  /**
   * List of all snow flake overlay sprites.
   */
  public ArrayList<FlakeSprite> layers = new ArrayList<FlakeSprite>();
  /**
   * List of all snow flakes.
   */
  public ArrayList<Flake> flakes = new ArrayList<Flake>();
  
  /**
   * A scrolling instance of a snow flake layer.
   */
  private class Flake{
    /**
     * The layer may be shared by several flakes; a flake only holds a reference and never releases
     * it.
     */
    public FlakeSprite layer = null;
    public float x = 0.0f, y = 0.0f, speed = 0.0f, height = 0.0f;
    /**
     * Whether the flake is drawn in front of the snowball sheet.
     */
    public boolean visible = true;
    
    /**
     * A height of 4 makes the flake wrap after falling 4 units below zero, and it is also the y
     * offset of its twin copy.
     */
    public Flake(FlakeSprite layer){
      this.layer = layer;
      this.height = 4.0f;
    }
  }
  
  /**
   * Each texture is wrapped by the FlakeSprite at the same index in layers, and release() frees it
   * through that list.
   */
  public Model flakeTexture1, flakeTexture2, flakeTexture3;
  
  /**
   * Callback run when the snowball timeline completes.
   */
  public final TweenCallback tweenCallback = new ReadyCallback(this);
  
  /**
   * These defaults match breed 0; updateBreed overwrites them before the sheet is rebuilt.
   */
  public int sheetWidth = 235, sheetHeight = 281;
  
  public float snowOffsetX = -3f, snowOffsetY = -19.5f;
  
  
  /**
   * The {@link SpriteMatrix} instance for this renderer.
   * 
   */
  public final SpriteMatrix projection = new SpriteMatrix(320f);
  
  
  /**
   * Initializes a new {@link SnowScene} object.
   * 
   */
  public SnowScene(int breed) {
    super(breed);
    
    // Inject members
    ((AppComponent2)WatchFaceUtils.statusHelper).snowSceneInjector.injectMembers(this);
    
    // Initialize tweens
    Tween.registerAccessor(AnimatedSprite.class, new AnimatedSpriteAccessor());
    
    // Create the tail effect
    tailTexture = ModelFactory.replaceTexture("fs_dog_dial/ewok_tail.png");
    // This converts pixels to scene units at 0.0125 per pixel, so an 80 px wide texture gives a
    // scale of 1.0.
    tailScaleX = tailTexture.getPart(0).getMesh(0).textureSet.texture.width * 0.0125f;
    tailScaleY = tailTexture.getPart(0).getMesh(0).textureSet.texture.height * 0.0125f;
    
    this.snowBackground = ModelFactory.replaceTexture("fs_dog_dial/ewok_weather_snow_bg.png");
    
    TextureManager texMan = TextureManager.getInstance();
    
    // Create the snowball exploding effect sprite sheet
    snowSheet = new AnimatedSprite(
        texMan.loadTexture("fs_dog_dial/ewok_weather_snow_spritesheet.png", GLES20.GL_CLAMP_TO_EDGE),
        sheetWidth, sheetHeight, 2, 1, 2);
    snowSheet.playing = false;
    snowSheet.setFrame(0);
    
    // Calculate the snowball effect matrix
    float base = Math.max(sheetWidth, sheetHeight);
    // The larger side is used for both axes. With 235x281 the base is 281, so the square quad
    // keeps the frames unstretched.
    projection.fillTranslatedMatrix(snowMatrix, base, base, snowOffsetX, snowOffsetY);
    
    flakeTexture1 = ModelFactory.replaceTexture("fs_dog_dial/ewok_weather_snowflakes01.png");
    flakeTexture2 = ModelFactory.replaceTexture("fs_dog_dial/ewok_weather_snowflakes02.png");
    flakeTexture3 = ModelFactory.replaceTexture("fs_dog_dial/ewok_weather_snowflakes03.png");
    
    // Add snowflake layers
    layers.clear();

    layers.add(new FlakeSprite(flakeTexture1));
    layers.add(new FlakeSprite(flakeTexture2));
    layers.add(new FlakeSprite(flakeTexture3));

    flakes.clear();
    
    Flake flake = new Flake(layers.get(0));
    // Each layer has two flakes whose y values differ by exactly height (4). As one scrolls off,
    // the other covers the gap. The same holds for the pairs below.
    flake.x = 1.225f / 4.0f;
    flake.y = 1.125f / 4.0f;

    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
    flake = new Flake(layers.get(0));
    flake.x = 1.225f / 4.0f;
    flake.y = flake.height + 1.125f / 4.0f;
    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
    flake = new Flake(layers.get(1));
    flake.x = 0.325f / 4.0f;
    flake.y = 5.15f / 4.0f;
    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
    flake = new Flake(layers.get(1));
    flake.x = 0.325f / 4.0f;
    flake.y = flake.height + 5.15f / 4.0f;
    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
    flake = new Flake(layers.get(2));
    flake.x = -0.575f / 4.0f;
    flake.y =1.5f / 4.0f;
    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
    flake = new Flake(layers.get(2));
    flake.x = -0.575f / 4.0f;
    flake.y = flake.height + 1.5f / 4.0f;
    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
    // Reload everything for the given breed
    switchBreed(breed);
  }
  
  /**
   * Releases all resources.
   * 
   */
  @Override
  public void release() {
    // This frees only the models and sheet that are current. Textures replaced in updateBreed
    // without a release are not freed here.
    snowBackground.release();
    tailTexture.release();
    // The sheet texture is deleted directly because AnimatedSprite is not a Model with its own
    // release.
    snowSheet.texture.delete();
    for (FlakeSprite fs : layers){
      fs.texture.release();
    }
  }
  
  
  /**
   * Renders the background and tail.
   * 
   * @param time
   *    The amount of elapsed time.
   */
  @Override
  public void draw(long time, boolean radial) {
    Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, baseScaleMatrix, 0);
    backgroundRenderer.drawWhite(snowBackground, mvpMatrix);
    
    // The tail is drawn only for breed 0; other breeds have no tail asset.
    if (breed == 0){
      // Update tail rotation
      tailTimer += time;
      if (tailTimer >= 350) {
        tailTimer = 0;
        tailAngle = tailAngle > 0.0f ? 0.0f : 10.0f;
      }
      
      // Calculate the tail transformation matrix
      Matrix.setIdentityM(tailMatrix, 0);
      // The tail's scene position and its pivot are folded into fixed constants.
      Matrix.translateM(tailMatrix, 0, 1.3312501f, -0.7375f, 0.0f);
      // These three calls rotate about the pivot: move to it, rotate, then move back. Because of
      // that, the rotation does not swing the tail's origin.
      Matrix.translateM(tailMatrix, 0, -0.3750f, -0.8750f, 0.0f);
      Matrix.rotateM(tailMatrix, 0, tailAngle, 0.0f, 0.0f, 1.0f);
      Matrix.translateM(tailMatrix, 0, 0.3750f, 0.8750f, 0.0f);
      Matrix.scaleM(tailMatrix, 0, tailScaleX, tailScaleY, 1.0f);
      Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, tailMatrix, 0);
      spriteRenderer.draw(tailTexture, mvpMatrix);
    }
    // Flakes that are not visible are drawn behind the snowball sheet, and visible ones in front
    // of it. So every flake is drawn each frame, just on one side or the other.
    drawFlakes(false);
    Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, snowMatrix, 0);
    snowSheet.draw(mvpMatrix);
    drawFlakes(true);
  }

  @Override
  public void switchBreed(int breed) {
    // Breed 0 keeps the constructor defaults, and every other breed shares one set of sizes and
    // offsets.
    if (breed == 0){
      sheetWidth = 235;
      sheetHeight = 281;
      snowOffsetX = -3f;
      snowOffsetY = -19.5f;
    }else{
      sheetWidth = 194;
      sheetHeight = 256;
      snowOffsetX = 2.0f;
      snowOffsetY = -32.0f;
    }
    
    // Recreate bg
    snowBackground.release();
    // Asset paths are built from getBreedName(), so each breed needs its own set of files.
    snowBackground = ModelFactory.replaceTexture("fs_dog_dial/" + getBreedName() + "_weather_snow_bg.png");
    
    // Recreate snowball effect sheet
    snowSheet.texture.delete();
    snowSheet = new AnimatedSprite(
        TextureManager.getInstance().loadTextureFromFile(
            "fs_dog_dial/" + getBreedName() + "_weather_snow_spritesheet.png"),
        sheetWidth, sheetHeight, 2, 1, 2);
    snowSheet.playing = false;
    snowSheet.setFrame(0);
    
    // Recalculate snowball effect matrix
    float base = Math.max(sheetWidth, sheetHeight);
    // This must run after the sheet sizes above are set, or the matrix would keep the previous
    // breed's size.
    projection.fillTranslatedMatrix(snowMatrix, base, base, snowOffsetX, snowOffsetY);
    
    for (FlakeSprite fs : layers){
      fs.texture.release();
    }
    flakeTexture1 = ModelFactory.replaceTexture("fs_dog_dial/" + getBreedName() + "_weather_snowflakes01.png");
    flakeTexture2 = ModelFactory.replaceTexture("fs_dog_dial/" + getBreedName() + "_weather_snowflakes02.png");
    flakeTexture3 = ModelFactory.replaceTexture("fs_dog_dial/" + getBreedName() + "_weather_snowflakes03.png");
    
    // Add snowflake layers
    layers.clear();
    layers.add(new FlakeSprite(flakeTexture1));
    layers.add(new FlakeSprite(flakeTexture2));
    layers.add(new FlakeSprite(flakeTexture3));

    flakes.clear();
    
    Flake flake = new Flake(layers.get(0));
    flake.x = 1.225f / 4.0f;
    flake.y = 1.125f / 4.0f;
    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
    flake = new Flake(layers.get(0));
    flake.x = 1.225f / 4.0f;
    flake.y = flake.height + 1.125f / 4.0f;
    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
    flake = new Flake(layers.get(1));
    flake.x = 0.325f / 4.0f;
    flake.y = 5.15f / 4.0f;
    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
    flake = new Flake(layers.get(1));
    flake.x = 0.325f / 4.0f;
    flake.y = flake.height + 5.15f / 4.0f;
    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
    flake = new Flake(layers.get(2));
    flake.x = -0.575f / 4.0f;
    flake.y =1.5f / 4.0f;
    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
    flake = new Flake(layers.get(2));
    flake.x = -0.575f / 4.0f;
    flake.y = flake.height + 1.5f / 4.0f;
    flake.speed = -0.1f / 4.0f;
    flake.visible = chance();
    flakes.add(flake);
    
  }

  /**
   * With side set to false this draws the flakes behind the sheet; with true, the ones in front of
   * it.
   */
  private void drawFlakes(boolean side){
    Matrix.setIdentityM(overlayMatrix, 0);
    for (Flake flake : flakes) {
      if (flake.visible != side) continue;
      
      // Indices 12 and 13 are the translation column of a column-major matrix. Setting them after
      // setIdentityM gives a pure translation.
      overlayMatrix[12] = flake.x;
      overlayMatrix[13] = flake.y;
      
      // tailMatrix is reused here as scratch space, so it must not be needed after this call.
      Matrix.multiplyMM(tailMatrix, 0, overlayMatrix, 0, flake.layer.matrix, 0);
      Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, tailMatrix, 0);
      Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
      spriteRenderer.draw(flake.layer.texture, mvpMatrix);
    }
  }
  
  
  /**
   * Plays the snowball effect after a few seconds.
   * 
   * @param time
   *    The amount of elapsed time.
   */
  @Override
  public void update(long time, boolean radial) {
    // Update snow flake
    for (Flake flake : flakes) {
      // The speed is per update call, not per unit of time, so the fall rate follows the update
      // rate. At -0.025 per call, a flake takes 160 calls to fall 4 units.
      flake.y += flake.speed;
      // When a flake passes -height it jumps to +height and is randomly assigned to the front or
      // back again.
      if (flake.y <= -flake.height){
        flake.y = flake.height;
        flake.visible = chance();
      }
      
    }
    // Update tweens
    tweens.update(time);
    
    // Start a new tween
    if (!tweenStarted) {
      // This flag is cleared only by tweenCallback, so a new timeline starts only after the
      // previous one completes.
      tweenStarted = true;
      
      Timeline timeline;
      int delay = WatchFaceUtils.randomInt(1500, 3500);
      
      // randomInt(1, 3) is not 1 in two of its three outcomes if both bounds are included. In that
      // case the sheet plays once; otherwise it plays back and forth.
      if (WatchFaceUtils.randomInt(1, 3) != 1) {
        // Animate the sheet once after a random delay
        timeline = Timeline.createSequence()
            .pushPause(delay)
            .push(Tween.to(snowSheet, 0, 200f).target(1f));
      } else {
        // Animate the sheet back and forth after a random delay
        timeline = Timeline.createSequence()
            .pushPause(delay)
            .push(Tween.to(snowSheet, 0, 150f).target(1f))
            .push(Tween.to(snowSheet, 0, 200f).target(0f))
            .push(Tween.to(snowSheet, 0, 150f).target(1f));
      }
      
      // The final set puts the sheet back to frame 0. Its COMPLETE trigger fires the callback that
      // allows the next run.
      timeline
        .push(Tween.set(snowSheet, 0).target(0f).setCallbackTriggers(TweenCallback.COMPLETE))
        .setCallback(tweenCallback)
        .start(tweens);
    }
  }

  
  /**
   * Resets the renderer's transient state.
   * 
   */
  @Override
  public void reset() {
    snowSheet.setFrame(0);
    // The compound assignment stores 0 into the int timer and then widens it to 0f for the angle.
    tailAngle = tailTimer = 0;
  }
  
  private boolean chance(){
    // This returns true when randomInt yields 1 from the range 0 to 1.
    return WatchFaceUtils.randomInt(0, 1) == 1 ? true : false;
  }
}
