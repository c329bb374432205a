/*
 * Draws the night dial: a breed-named background with one animated body sprite over it, whose
 * texture and frame layout depend on whether breed is 0. The constructor injects renderer, loads
 * provisional assets, then reloads background and sprite for the current breed; switchBreed
 * repeats that reload. update schedules one random tween timeline at a time, guarded by started,
 * with a TweenEndCallback attached to each timeline.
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

public class DogNightScene extends BaseRenderer {

    public Model background;

    public final SpriteMatrix camera = new SpriteMatrix(320f);

    public TintProgram renderer;

    public AnimatedSprite cloudSprite;

    /**
     * Sprite model-view-projection, refilled from frame size and offsets; draw multiplies it by
     * viewProjectionMatrix.
     */
    public final float [] mvpMatrix2 = new float[16];

    /**
     * Set when update schedules a timeline; update builds a new one only while this is false.
     */
    public boolean started = false;

    public final TweenManager tweenManager = new TweenManager();

    /**
     * Breed 0 defaults, used for the provisional sprite before the breed branch runs.
     */
    public int frameWidth = 238;
    public int frameHeight = 287;
    public float offsetX = -2.5f;
    public float offsetY = -20f;

    public DogNightScene(int breed) {
        super(breed);

        ((AppComponent2) WatchFaceUtils.statusHelper).dogNightSceneInjector.injectMembers(this);

        // Needed for the Tween.set calls on cloudSprite in update.
        Tween.registerAccessor( AnimatedSprite.class, new AnimatedSpriteAccessor() );

        background = ModelFactory.replaceTexture( "fs_dog_dial/ewok_night_bg.png" );

        cloudSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture ("fs_dog_dial/ewok_clouds_body.png", GLES20.GL_CLAMP_TO_EDGE ), frameWidth, frameHeight, 1, 4, 4);
        cloudSprite.playing = false;
        cloudSprite.setFrame( 0 );

        int size = Math.max( frameWidth, frameHeight );
        camera.fillTranslatedMatrix( mvpMatrix2, size, size, offsetX, offsetY );

        // Breed 0 keeps 238 × 287 at (-2.5, -20); any other breed uses 206 × 288 shifted to (13,
        // -16).
        if ( 0 == this.breed ) {
            frameWidth = 238;
            frameHeight = 287;
            offsetX = -2.5f;
            offsetY = -20f;
        }
        else {
            frameWidth = 206;
            frameHeight = 288;
            offsetX = 13f;
            offsetY = -16f;
        }

        // The default background is released before the breed-named one replaces it, so release
        // later frees only the current model.
        background.release();
        background = ModelFactory.replaceTexture( "fs_dog_dial/" + getBreedName() + "_night_bg.png" );

        cloudSprite.texture.delete();
        // Breed 0 reloads the clouds sheet with AnimatedSprite arguments 1, 4, 4; other breeds
        // load a separate night sheet with 2, 1, 2.
        if ( 0 == this.breed ) {
            cloudSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture ("fs_dog_dial/ewok_clouds_body.png", GLES20.GL_CLAMP_TO_EDGE ), frameWidth, frameHeight, 1, 4, 4);
        }
        else {
            cloudSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture ("fs_dog_dial/bulldog_night_body.png", GLES20.GL_CLAMP_TO_EDGE ), frameWidth, frameHeight, 2, 1, 2);
        }
        cloudSprite.playing = false;
        cloudSprite.setFrame( 0 );

        // Square of the larger side: 287 for breed 0, max(206, 288) = 288 otherwise.
        size = Math.max( frameWidth, frameHeight );
        camera.fillTranslatedMatrix( mvpMatrix2, size, size, offsetX, offsetY );
    }

    @Override
    public void release() {
        background.release();
        cloudSprite.texture.delete();
    }

    @Override
    public void reset() {
        // Only the sprite frame goes back to 0; a running timeline keeps going.
        cloudSprite.setFrame(0);
    }

    @Override
    public void switchBreed(int newBreed) {

        if ( 0 == breed ) {
            frameWidth = 238;
            frameHeight = 287;
            offsetX = -2.5f;
            offsetY = -20f;
        }
        else {
            frameWidth = 206;
            frameHeight = 288;
            offsetX = 13f;
            offsetY = -16f;
        }

        background.release();
        background = ModelFactory.replaceTexture( "fs_dog_dial/" + getBreedName() + "_night_bg.png" );

        cloudSprite.texture.delete();
        if ( 0 == breed ) {
            cloudSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture ("fs_dog_dial/ewok_clouds_body.png", GLES20.GL_CLAMP_TO_EDGE ), frameWidth, frameHeight, 1, 4, 4);
        }
        else {
            cloudSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture ("fs_dog_dial/bulldog_night_body.png", GLES20.GL_CLAMP_TO_EDGE ), frameWidth, frameHeight, 2, 1, 2);
        }
        cloudSprite.playing = false;
        cloudSprite.setFrame( 0 );

        int size = Math.max( frameWidth, frameHeight );
        camera.fillTranslatedMatrix( mvpMatrix2, size, size, offsetX, offsetY );

    }

    @Override
    public void draw(long currentTimeMillis, boolean inAmbientMode ) {

        // Background with the base scale matrix first, then the sprite with its own matrix so it
        // lands on top; time and ambient flag are not read.
        Matrix.multiplyMM( mvpMatrix, 0, viewProjectionMatrix, 0, baseScaleMatrix, 0);
        renderer.drawWhite( background, mvpMatrix );

        Matrix.multiplyMM( mvpMatrix, 0, viewProjectionMatrix, 0, mvpMatrix2, 0);
        cloudSprite.draw( mvpMatrix );

    }

    @Override
    public void update(long currentTime, boolean notEnterAmbient ) {
        // Advances any running timeline before the check below.
        tweenManager.update( currentTime );

        if ( !started ) {
            started = true;

            // Pause before the first value change, drawn from 1500 to 3500 for every sequence.
            int nextAnimationDelay = WatchFaceUtils.randomInt( 1500, 3500 );

            Timeline timeline = null;

            // Breed 0 chooses among four sequences; other breeds choose between a double flip in
            // case 1 and a single flip otherwise.
            if ( breed == 0 ) {
                switch (WatchFaceUtils.randomInt(1, 6)) {
                    case 1:
                        // Value 1, 0, 1, 0 with pauses of 150, 200 and 150 after the delay, e.g.
                        // 2000 in total for a 1500 delay.
                        timeline = Timeline.createSequence()
                            .pushPause( nextAnimationDelay )
                            .push( Tween.set( cloudSprite, 0 ).target( 1f ) ).pushPause( 150 )
                            .push( Tween.set( cloudSprite, 0 ).target( 0f ) ).pushPause( 200 )
                            .push( Tween.set( cloudSprite, 0 ).target( 1f ) ).pushPause( 150 )
                            .push( Tween.set( cloudSprite, 0 ).target( 0f ).setCallbackTriggers( TweenCallback.COMPLETE ) )
                            .setCallback( tweenCallback );
                        break;
                    case 2:
                        // Cases 2 and 3 hold value 2 or 3 for a random 1800 to 2500 before
                        // returning to 0.
                        timeline = Timeline.createSequence().pushPause( nextAnimationDelay )
                                        .push( Tween.set( cloudSprite, 0 ).target( 2f ) )
                                        .pushPause( WatchFaceUtils.randomInt( 1800, 2500 ) )
                                        .push( Tween.set( cloudSprite, 0 ).target( 0f ).setCallbackTriggers( TweenCallback.COMPLETE ) )
                                        .setCallback( tweenCallback );
                        break;
                    case 3:
                        timeline = Timeline.createSequence().pushPause( nextAnimationDelay )
                                            .push( Tween.set( cloudSprite, 0 ).target( 3f ) )
                                            .pushPause( WatchFaceUtils.randomInt( 1800, 2500 ) )
                                            .push( Tween.set( cloudSprite, 0 ).target( 0f ).setCallbackTriggers( TweenCallback.COMPLETE ) )
                                            .setCallback( tweenCallback );
                        break;
                    default:
                        // Single flip to 1 for 200, then back to 0.
                        timeline = Timeline.createSequence()
                                        .pushPause( nextAnimationDelay )
                                        .push( Tween.set( cloudSprite, 0 ).target( 1f ) ).pushPause( 200 )
                                        .push( Tween.set( cloudSprite, 0 ).target( 0f ).setCallbackTriggers( TweenCallback.COMPLETE ) )
                                        .setCallback( tweenCallback );
                        break;
                }
            }
            else {
                switch( WatchFaceUtils.randomInt(1, 3) ) {
                    case 1:
                        timeline = Timeline.createSequence()
                                        .pushPause( nextAnimationDelay )
                                        .push( Tween.set( cloudSprite, 0 ).target( 1f ) ).pushPause( 150 )
                                        .push( Tween.set( cloudSprite, 0 ).target( 0f ) ).pushPause( 200 )
                                        .push( Tween.set( cloudSprite, 0 ).target( 1f ) ).pushPause( 150 )
                                        .push( Tween.set( cloudSprite, 0 ).target( 0f ).setCallbackTriggers( TweenCallback.COMPLETE ) )
                                        .setCallback( tweenCallback );
                        break;
                    default:
                        timeline = Timeline.createSequence()
                                        .pushPause( nextAnimationDelay )
                                        .push( Tween.set( cloudSprite, 0 ).target( 1f ) ).pushPause( 200 )
                                        .push( Tween.set( cloudSprite, 0 ).target( 0f ).setCallbackTriggers( TweenCallback.COMPLETE ) )
                                        .setCallback( tweenCallback );
                        break;
                }
            }
            // Every switch has a default, so timeline is non-null here.
            timeline.start( tweenManager );

        }
    }

    /**
     * Field initializers run before the constructor body, so this is ready before any timeline is
     * built.
     */
    public final TweenCallback tweenCallback = new TweenEndCallback( this );

}
