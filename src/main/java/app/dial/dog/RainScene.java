/*
 * Draws the rain dial: background, a looping raindrop sheet, then a breed-specific rain body
 * sprite. The drop sprite plays on its own, advanced in draw from the frame time, while the body
 * sprite changes only through tween timelines. update schedules one timeline at a time under the
 * raining flag, which RainSceneCallback clears when the timeline fires it. switchBreed replaces
 * only the body sprite and its matrix.
 */
package app.dial.dog;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.TintProgram;
import app.text.render.AnimatedSprite;
import app.text.render.AnimatedSpriteAccessor;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.text.render.TextureManager;

import android.opengl.GLES20;
import android.opengl.Matrix;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

public class RainScene extends BaseRenderer {

    public Model background;

    public final SpriteMatrix camera = new SpriteMatrix(320f);

    public TintProgram renderer;

    public AnimatedSprite rainSprite;
    public AnimatedSprite dropSprite;

    public final float [] mvpMatrix4 = new float[16];

    /**
     * Set when update schedules a timeline and cleared by RainSceneCallback; update schedules only
     * while it is false.
     */
    public boolean raining = false;

    public final TweenManager tweenManager = new TweenManager();

    public int frameWidth = 236;
    public int frameHeight = 317;
    public float offsetX = -2.0f;
    public float offsetY = -1.5f;

    public RainScene(int breed) {
        super(breed);

        ((AppComponent2) WatchFaceUtils.statusHelper).rainSceneInjector.injectMembers(this);

        Tween.registerAccessor( AnimatedSprite.class, new AnimatedSpriteAccessor() );

        background = ModelFactory.replaceTexture( "fs_dog_dial/clouds_bg.png");

        rainSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture ("fs_dog_dial/ewok_rain_spritesheet.png", GLES20.GL_CLAMP_TO_EDGE ), frameWidth, frameHeight, 2, 1, 2);
        rainSprite.playing = false;
        rainSprite.setFrame( 0 );

        int size = Math.max( frameWidth, frameHeight );
        camera.fillTranslatedMatrix( mvpMatrix4, size, size, offsetX, offsetY );

        // Drop sheet with 320 × 320 frames, playing from the start with frame duration 333; the
        // only sprite here advanced by time, not tweens.
        dropSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture ("fs_dog_dial/raindrops_spritesheet.png", GLES20.GL_CLAMP_TO_EDGE ), 320, 320, 3, 1, 3);
        dropSprite.playing = true;
        dropSprite.setFrame( 0 );
        dropSprite.setFrameDuration( 333 );

        // Breed 0 keeps 236 × 317 at (-2.0, -1.5); any other breed uses 232 × 271 at (2, -24.5),
        // and the provisional body sprite is replaced by the breed-named sheet.
        if ( 0 == breed ) {
            frameWidth = 236;
            frameHeight = 317;
            offsetX = -2.0f;
            offsetY = -1.5f;
        }
        else {
            frameWidth = 232;
            frameHeight = 271;
            offsetX = 2f;
            offsetY = -24.5f;
        }

        rainSprite.texture.delete();

        rainSprite = new AnimatedSprite(TextureManager.getInstance().loadTextureFromFile (
                "fs_dog_dial/" + getBreedName() + "_rain_spritesheet.png" ), frameWidth, frameHeight, 2, 1, 2);

        rainSprite.playing = false;
        rainSprite.setFrame( 0 );

        // Square of the larger side: 317 for breed 0, 271 otherwise.
        size = Math.max( frameWidth, frameHeight );
        camera.fillTranslatedMatrix( mvpMatrix4, size, size, offsetX, offsetY );

    }

    @Override
    public void release() {
        background.release();
        rainSprite.texture.delete();
        dropSprite.texture.delete();
    }

    @Override
    public void switchBreed(int newBreed) {

        if ( 0 == newBreed ) {
            frameWidth = 236;
            frameHeight = 317;
            offsetX = -2.0f;
            offsetY = -1.5f;
        }
        else {
            frameWidth = 232;
            frameHeight = 271;
            offsetX = 2f;
            offsetY = -24.5f;
        }

        rainSprite.texture.delete();

        rainSprite = new AnimatedSprite(TextureManager.getInstance().loadTextureFromFile (
                "fs_dog_dial/" + getBreedName() + "_rain_spritesheet.png" ), frameWidth, frameHeight, 2, 1, 2);

        rainSprite.playing = false;
        rainSprite.setFrame( 0 );

        int size = Math.max( frameWidth, frameHeight );
        camera.fillTranslatedMatrix( mvpMatrix4, size, size, offsetX, offsetY );

    }

    @Override
    public void draw(long currentTimeMillis, boolean inAmbientMode) {

        Matrix.multiplyMM( mvpMatrix, 0, viewProjectionMatrix, 0, baseScaleMatrix, 0);
        renderer.drawWhite( background, mvpMatrix );

        // The drop sprite is advanced with the draw time before drawing and uses baseScaleMatrix,
        // the same as the background.
        dropSprite.advance( currentTimeMillis );
        Matrix.multiplyMM( mvpMatrix, 0, viewProjectionMatrix, 0, baseScaleMatrix, 0);
        dropSprite.draw( mvpMatrix );

        Matrix.multiplyMM( mvpMatrix, 0, viewProjectionMatrix, 0, mvpMatrix4, 0);
        rainSprite.draw( mvpMatrix );

    }

    @Override
    public void update(long currentTime, boolean notEnterAmbient ) {

        tweenManager.update( currentTime );

        if ( !raining ) {
            raining = true;

            int nextAnimationDelay = WatchFaceUtils.randomInt( 1500, 3500 );

            Timeline timeline = null;

            // Label order does not matter: case 1 gives value 1, 0, 1, 0 with pauses of 150, 200
            // and 150, and any other result one flip to 1 for 200.
            switch( WatchFaceUtils.randomInt( 1, 3 ) ) {
                default:
                    timeline = Timeline.createSequence()
                            .pushPause( nextAnimationDelay )
                            .push( Tween.set( rainSprite, 0 ).target( 1f ) ).pushPause( 200 )
                            .push( Tween.set( rainSprite, 0 ).target( 0f ).setCallbackTriggers( TweenCallback.COMPLETE ) )
                            .setCallback( tweenCallback );
                    break;
                case 1:
                    timeline = Timeline.createSequence()
                            .pushPause( nextAnimationDelay )
                            .push( Tween.set( rainSprite, 0 ).target( 1f ) ).pushPause( 150 )
                            .push( Tween.set( rainSprite, 0 ).target( 0f ) ).pushPause( 200 )
                            .push( Tween.set( rainSprite, 0 ).target( 1f ) ).pushPause( 150 )
                            .push( Tween.set( rainSprite, 0 ).target( 0f ).setCallbackTriggers( TweenCallback.COMPLETE ) )
                            .setCallback( tweenCallback );
                    break;

            }
            // Every branch assigns timeline, so it is non-null; starting it on tweenManager hands
            // it to the update call above.
            timeline.start(tweenManager);

        }
    }

    @Override
    public void reset() {
        // Only the body sprite frame goes back to 0; the drop sprite keeps playing.
        rainSprite.setFrame(0);
    }

    /**
     * Set by field initialization before the constructor body runs, so it is ready for the first
     * timeline.
     */
    public final TweenCallback tweenCallback = new RainSceneCallback( this );

}
