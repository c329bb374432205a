/*
 * Draws one frame of a sprite sheet laid out as a grid of columns by rows. advance adds elapsed
 * milliseconds, moves frameIndex forward or back by whole frameDuration periods, and passes it to
 * setFrame, which clamps it and derives row and column. draw then calls buildFrameQuad, which
 * rewrites the mesh's texture coordinates to that grid cell, and hands the mesh to renderer.
 * renderer must already be assigned before draw; RendererInjector2 assigns it.
 */
package app.text.render;

import android.util.Log;

import app.text.di.AppComponent;
import app.render.shader.TintProgram;
import app.di.root.WatchFaceUtils;

import java.nio.FloatBuffer;

public class AnimatedSprite extends Sprite
{
  public static final String TAG2 = "a";

  public int columns;

  public int rows;

  public int frameCount;

  /**
   * Milliseconds per frame. advance divides by it, so setFrameDuration keeps it at 1 or more.
   */
  public long frameDuration = 40;

  public boolean playing = true;

  public boolean reversed = false;

  public long elapsed = 0;

  public int frameIndex = 0;

  public int row = 0;

  public int column = 0;

  public boolean looping = true;

  public TintProgram renderer;

  public AnimatedSprite(String textureFile, float width, float height, int columns, int rows, int frameCount)
  {
    super(textureFile, width, height, 0, 0);
    ((AppComponent) WatchFaceUtils.remoteConfig).sendEvent(this);

    // For a null or empty name only an error is logged, and columns, rows and frameCount stay 0.
    if (textureFile == null || textureFile.isEmpty())
    {
      Log.e(TAG2, "Call to AnimatedSprite constructor failed. The argument 'textureFile' is invalid.");
    }
    else
    {
      this.columns = columns;
      this.rows = rows;
      this.frameCount = frameCount;
    }
  }

  public AnimatedSprite(Texture texture, float width, float height, int columns, int rows, int frameCount)
  {
    super(texture, width, height, 0, 0);
    ((AppComponent) WatchFaceUtils.remoteConfig).sendEvent(this);

    if (texture == null)
    {
      Log.e(TAG2, "Call to AnimatedSprite constructor failed. The argument 'texture' is null");
    }
    else
    {
      this.columns = columns;
      this.rows = rows;
      this.frameCount = frameCount;
    }
  }

  public void setFrame(int index)
  {
    // Needs columns above zero for the division below. Example: with frameCount 8 and columns 4,
    // index 6 gives row 1, column 2, and index 12 clamps to 7, giving row 1, column 3.
    frameIndex = WatchFaceUtils.clampInt(index, 0, frameCount - 1);

    row = frameIndex / columns;
    column = frameIndex % columns;
  }

  public void setFrameDuration(long duration)
  {
    if (duration <= 0)
    {
      duration = 1;
    }

    this.frameDuration = duration;
  }

  public void setLooping(boolean looping)
  {
    this.looping = looping;
  }

  public void draw(float[] mvpMatrix)
  {
    float[] tint = TintProgram.DEFAULT_TINT;
    draw(mvpMatrix, tint);
  }

  public final void draw(float[] mvpMatrix, float[] tint)
  {
    Model mesh = buildFrameQuad();

    renderer.draw(mesh, mvpMatrix, tint);
  }

  public Model buildFrameQuad()
  {
    float invTextureWidth = 1.0f / textureWidth;
    // This reduces to width / textureWidth, the fraction of the texture one frame spans. For
    // example, a 64-wide frame on a 256-wide texture gives 0.25, so column 2 maps to u from 0.5 to
    // 0.75.
    float frameWidth = width * columns * invTextureWidth / columns;
    float tu0 = column * frameWidth;
    float tu1 = tu0 + frameWidth;

    float invTextureHeight = 1.0f / textureHeight;
    float frameHeight = height * rows * invTextureHeight / rows;
    // v is measured down from 1.0, so row 0 is the top strip of the texture and tv1 lies below
    // tv0.
    float tv0 = 1.0f - (frameHeight * row);
    float tv1 = tv0 - frameHeight;

    // Only positive offsets shift the texture coordinates
    if (offsetX > 0 || offsetY > 0)
    {
      float offsetU = invTextureWidth * offsetX;
      float offsetV = invTextureHeight * offsetY;
      tu0 += offsetU;
      tu1 += offsetU;
      tv0 -= offsetV;
      tv1 -= offsetV;
    }

    // Six (u, v) pairs are written in place into the mesh's buffer, forming two triangles that
    // cover the frame rectangle. Each pair belongs to the vertex at the same position in the mesh.
    FloatBuffer textureCoordinates = mesh.getPart(0).getMesh(0).texCoordBuffer;

    textureCoordinates.put(0, tu0);
    textureCoordinates.put(1, tv0);

    textureCoordinates.put(2, tu1);
    textureCoordinates.put(3, tv1);

    textureCoordinates.put(4, tu1);
    textureCoordinates.put(5, tv0);

    textureCoordinates.put(6, tu0);
    textureCoordinates.put(7, tv0);

    textureCoordinates.put(8, tu0);
    textureCoordinates.put(9, tv1);

    textureCoordinates.put(10, tu1);
    textureCoordinates.put(11, tv1);

    return mesh;
  }

  public void advance(long milliseconds)
  {
    if (playing)
    {
      elapsed += milliseconds;

      if (reversed)
      {
        // Example: frameDuration 40, frameCount 8, frameIndex 1 and elapsed 0. advance(100) steps
        // back 2 frames to -1, which looping wraps to 7; without looping, setFrame clamps it to 0.
        frameIndex -= (elapsed / frameDuration);

        if (looping)
        {
          frameIndex = (frameIndex + frameCount) % frameCount;
        }
      }
      else
      {
        frameIndex += (elapsed / frameDuration);

        if (looping)
        {
          // Forward example: frameIndex 7 plus two elapsed periods gives 9, which wraps to 1.
          // Without looping, setFrame holds it at frameCount - 1.
          frameIndex = frameIndex % frameCount;
        }
      }

      setFrame(frameIndex);

      // Keeps the leftover milliseconds (20 of the 100 in the example) so they count toward the
      // next frame.
      elapsed %= frameDuration;
    }
    else
    {
      // While paused, direct writes to frameIndex still change which cell is drawn.
      row = frameIndex / columns;
      column = frameIndex % columns;
    }
  }
}
