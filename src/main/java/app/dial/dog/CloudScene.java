/*
 * Draws the cloud dial: a background, six scrolling clouds and a breed-specific body sprite placed
 * between two passes of clouds. The constructor gets its TintProgram from the injector, loads
 * every texture and lays out two clouds per layer texture. update moves the clouds and, while no
 * timeline is scheduled, starts one random tween timeline on the sprite; CloudSceneCallback, set
 * on that timeline, clears started so a later update schedules the next one. switchBreed swaps
 * only the sprite and its matrix.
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

import java.util.ArrayList;

public class CloudScene extends BaseRenderer {

    public Model background;

    public final SpriteMatrix camera = new SpriteMatrix(320f);

    public TintProgram renderer;

    public AnimatedSprite cloudSprite;

    /**
     * Sprite model-view-projection, refilled by fillTranslatedMatrix whenever frame size or
     * offsets change; draw multiplies it by viewProjectionMatrix.
     */
    public final float [] mvpMatrix3 = new float[16];

    /**
     * Set when update schedules a timeline and cleared by CloudSceneCallback; update builds a new
     * timeline only while this is false.
     */
    public boolean started = false;

    public final TweenManager tweenManager = new TweenManager();

    /**
     * Breed 0 values, used for the provisional sprite; the constructor and switchBreed overwrite
     * them before building the final one.
     */
    public int frameWidth = 238;
    public int frameHeight = 287;
    public float offsetX = -2.5f;
    public float offsetY = -20f;
    public ArrayList< CloudTexture > layers = new ArrayList<>();
    public ArrayList< Cloud > clouds = new ArrayList<>();
    public final float [] whiteTint = { 1.0f, 1.0f, 1.0f, 1.0f };
    /**
     * Clouds drawn after the sprite get this tint, whose alpha is 0.8; the others get whiteTint.
     */
    public final float [] fadedTint = { 1.0f, 1.0f, 1.0f, 0.8f };

    /**
     * Pairs a cloud texture with a matrix filled once by camera.fillMatrix, so drawClouds only
     * adds a translation per cloud.
     */
    private  class CloudTexture {

        public Model texture = null;

        public float [] matrix = null;

        public CloudTexture (Model texture) {
            this.texture = texture;
            this.matrix = new float[16];
            camera.fillMatrix( matrix, texture );
        }


    }

    /**
     * One moving cloud: x and y become its translation, speed is added to x on each update, and
     * mirrored chooses the pass it is drawn in.
     */
    private class Cloud {

        public CloudTexture layer = null;

        public float x = 0;
        public float y = 0;
        public float speed = 0;

        public boolean mirrored = true;

        public float width = 0;

        public Cloud( CloudTexture layer ) {
            this.layer = layer;
            // Wrap distance: x restarts at -4.5 on reaching 4.5, and the constructor puts the
            // second cloud of each pair this far right of the first.
            width = 4.5f;
        }

    }

    public CloudScene(int breed) {
        super(breed);

        ((AppComponent2) WatchFaceUtils.statusHelper).cloudSceneInjector.injectMembers(this);

        // Tween.registerAccessor is static, so each scene re-registers AnimatedSprite with the
        // same accessor type; the Tween.set calls in update need it.
        Tween.registerAccessor( AnimatedSprite.class, new AnimatedSpriteAccessor() );

        background = ModelFactory.replaceTexture( "fs_dog_dial/clouds_bg.png" );

        // Provisional sprite from the breed 0 defaults; it is deleted and replaced below once the
        // breed values are chosen.
        cloudSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture ("fs_dog_dial/ewok_clouds_body.png", GLES20.GL_CLAMP_TO_EDGE ), frameWidth, frameHeight, 1, 4, 4);
        cloudSprite.playing = false;
        cloudSprite.setFrame( 0 );

        // The matrix uses a square of the larger side, e.g. max(238, 287) = 287 for breed 0.
        int size = Math.max( frameWidth, frameHeight );
        camera.fillTranslatedMatrix( mvpMatrix3, size, size, offsetX, offsetY );

        Model t = ModelFactory.replaceTexture( "fs_dog_dial/clouds_01.png" );
        Model t2 = ModelFactory.replaceTexture( "fs_dog_dial/clouds_02.png" );
        Model t3 = ModelFactory.replaceTexture( "fs_dog_dial/clouds_03.png" );

        layers.clear();
        layers.add( new CloudTexture( t ) );
        layers.add( new CloudTexture( t2 ) );
        layers.add( new CloudTexture( t3 ) );

        // Each pair shares y and speed and sits 4.5 apart on x, e.g. -0.125 and 4.375, half of the
        // 9-unit wrap cycle apart.
        clouds.clear();
        Cloud up = new Cloud( layers.get( 0 ) );
        up.x = -0.125f;
        up.y = 0.22500001f;
        up.speed = 0.01875f;
        up.mirrored = randomChance();
        clouds.add( up );
        up = new Cloud( layers.get( 0 ) );
        up.x = -0.125f + up.width;
        up.y = 0.22500001f;
        up.speed = 0.01875f;
        up.mirrored = randomChance();
        clouds.add( up );
        up = new Cloud( layers.get( 1 ) );
        up.x = -0.26875f;
        up.y = 0.83750004f;
        up.speed = 0.01875f;
        up.mirrored = randomChance();
        clouds.add( up );
        up = new Cloud( layers.get( 1 ) );
        up.x = -0.26875f + up.width;
        up.y = 0.83750004f;
        up.speed = 0.01875f;
        up.mirrored = randomChance();
        clouds.add( up );
        up = new Cloud( layers.get( 2 ) );
        up.x = 0.63125f;
        up.y = 0.2f;
        up.speed = 0.01875f;
        up.mirrored = randomChance();
        clouds.add( up );
        up = new Cloud( layers.get( 2 ) );
        up.x = 0.63125f + up.width;
        up.y = 0.2f;
        up.speed = 0.01875f;
        up.mirrored = randomChance();
        clouds.add( up );

        // Breed 0 keeps 238 × 287 at (-2.5, -20); any other breed uses 224 × 241 at (0, -40).
        if ( 0 == breed ) {
            frameWidth = 238;
            frameHeight = 287;
            offsetX = -2.5f;
            offsetY = -20f;
        }
        else {
            frameWidth = 224;
            frameHeight = 241;
            offsetX = 0f;
            offsetY = -40f;
        }

        // The provisional texture is deleted before the field is overwritten; after that release
        // reaches only the new one.
        cloudSprite.texture.delete();

        cloudSprite = new AnimatedSprite(TextureManager.getInstance().loadTextureFromFile (
                "fs_dog_dial/" + getBreedName() + "_clouds_body.png" ), frameWidth, frameHeight, 1, 4, 4);

        cloudSprite.playing = false;
        cloudSprite.setFrame( 0 );

        size = Math.max( frameWidth, frameHeight );
        camera.fillTranslatedMatrix( mvpMatrix3, size, size, offsetX, offsetY );
    }

    @Override
    public void release() {
        background.release();
        cloudSprite.texture.delete();
        for( CloudTexture t : layers ) {
            t.texture.release();
        }
    }

    @Override
    public void reset() {
        // Only the sprite frame goes back to 0; clouds and any running timeline keep their state.
        cloudSprite.setFrame(0);
    }

    @Override
    public void switchBreed(int newBreed) {

        if ( 0 == newBreed ) {
            frameWidth = 238;
            frameHeight = 287;
            offsetX = -2.5f;
            offsetY = -20f;
        }
        else {
            frameWidth = 224;
            frameHeight = 241;
            offsetX = 0f;
            offsetY = -40f;
        }

        cloudSprite.texture.delete();

        cloudSprite = new AnimatedSprite(TextureManager.getInstance().loadTextureFromFile (
                "fs_dog_dial/" + getBreedName() + "_clouds_body.png" ), frameWidth, frameHeight, 1, 4, 4);

        cloudSprite.playing = false;
        cloudSprite.setFrame( 0 );

        int size = Math.max( frameWidth, frameHeight );
        camera.fillTranslatedMatrix( mvpMatrix3, size, size, offsetX, offsetY );

    }

    @Override
    public void draw(long currentTimeMillis, boolean inAmbientMode ) {

        // Order gives the layering: background, clouds with mirrored false, body sprite, then
        // mirrored clouds faded on top of the sprite.
        Matrix.multiplyMM( mvpMatrix, 0, viewProjectionMatrix, 0, baseScaleMatrix, 0);
        renderer.drawWhite( background, mvpMatrix );

        drawClouds( false );

        Matrix.multiplyMM( mvpMatrix, 0, viewProjectionMatrix, 0, mvpMatrix3, 0);
        cloudSprite.draw( mvpMatrix );

        drawClouds( true );
    }

    /**
     * True when WatchFaceUtils.randomInt(0, 1) returns 1; it picks the draw pass of a cloud.
     */
    public final boolean randomChance( ) {

        return 1 == WatchFaceUtils.randomInt( 0, 1 );

    }

    public final void drawClouds( boolean mirror ) {

        // Set to identity once; each cloud overwrites only elements 12 and 13, the x and y
        // translation in OpenGL's column-major layout.
        Matrix.setIdentityM(overlayMatrix, 0);

        for ( Cloud cl : clouds ) {
            // Each call draws only clouds whose flag matches, so the two calls in draw cover every
            // cloud once.
            if ( cl.mirrored != mirror )
                continue;

            overlayMatrix[12] = cl.x;
            overlayMatrix[13] = cl.y;
            // Builds projection × view × translation × layer matrix: the layer matrix applies
            // first, then the cloud offset, then the camera.
            Matrix.multiplyMM(tailMatrix, 0, overlayMatrix, 0, cl.layer.matrix, 0);
            Matrix.multiplyMM(modelMatrix, 0, viewMatrix, 0, tailMatrix, 0);
            Matrix.multiplyMM( mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);

            renderer.draw( cl.layer.texture, mvpMatrix, mirror ? fadedTint : whiteTint );
        }

    }

    @Override
    public void update(long currentTime, boolean notEnterAmbient ) {

        for( Cloud cl : clouds ) {

            // The step is per call, not scaled by currentTime; e.g. a cloud starting at -4.5 needs
            // 9 / 0.01875 = 480 calls to reach 4.5.
            cl.x += cl.speed;

            // On wrapping, the pass is rerolled, so the cloud may come back drawn before or after
            // the sprite.
            if ( cl.x >= cl.width ) {
                cl.x = -cl.width;
                cl.mirrored = randomChance();
            }
        }

        tweenManager.update( currentTime );

        Timeline timeline = null;

        if ( !started ) {
            started = true;

            int nextAnimationDelay = WatchFaceUtils.randomInt( 1500, 3500 );

            // Cases 1 to 3 pick distinct sequences and any other result falls to default. Case 1
            // lasts delay + 150 + 200 + 150, e.g. 1500 + 500 = 2000 on the tween manager's clock.
            switch( WatchFaceUtils.randomInt( 1, 6 ) ) {
                case 1:
                    // Sets the sprite's tween value of type 0 to 1, 0, 1, 0 through the registered
                    // accessor.
                    timeline = Timeline.createSequence()
                            .pushPause( nextAnimationDelay )
                            .push( Tween.set( cloudSprite, 0 ).target( 1f ) ).pushPause( 150 )
                            .push( Tween.set( cloudSprite, 0 ).target( 0f ) ).pushPause( 200 )
                            .push( Tween.set( cloudSprite, 0 ).target( 1f ) ).pushPause( 150 )
                            .push( Tween.set( cloudSprite, 0 ).target( 0f ).setCallbackTriggers( TweenCallback.COMPLETE ) )
                            .setCallback( tweenCallback );
                    break;
                case 2:
                    // Cases 2 and 3 hold value 2 or 3 for a random 1800 to 2500 before returning
                    // to 0.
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
                    timeline = Timeline.createSequence()
                            .pushPause(nextAnimationDelay)
                            .push(Tween.set( cloudSprite, 0 ).target(1f)).pushPause(200)
                            .push(Tween.set( cloudSprite, 0).target(0f).setCallbackTriggers(TweenCallback.COMPLETE))
                            .setCallback(tweenCallback);
                    break;
            }
            // Every branch assigns timeline, so it is non-null here; starting it on tweenManager
            // hands it to the update call above.
            timeline.start(tweenManager);

        }
    }

    /**
     * Field initializers run before the constructor body, so this is set before update can attach
     * it.
     */
    public final TweenCallback tweenCallback = new CloudSceneCallback( this );

}
