/*
 * Wraps an offscreen framebuffer whose colour goes into an RGBA texture, exposed as a Texture,
 * with a 16-bit depth buffer. The constructor builds it and then restores the framebuffer that was
 * bound before, so drawing into it needs bindAndClear first and unbind afterwards. All calls need
 * a current GL context on the calling thread.
 */
package app.text.render;

import android.opengl.GLES20;
import android.util.Log;

public class RenderTarget {
    public int previousFrameBuffer;
    public int frameBuffer;
    public Texture texture;

    public RenderTarget(int i, int i2) {
        int[] iArr = {0};
        // Saved so unbind returns to whatever framebuffer was active when this target was built,
        // not when bindAndClear was called.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, iArr, 0);
        this.previousFrameBuffer = iArr[0];
        new StringBuilder("previousFrameBufferId = ").append(this.previousFrameBuffer).toString();
        GLES20.glGenFramebuffers(1, iArr, 0);
        this.frameBuffer = iArr[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffer);
        // Clear colour is context state, not framebuffer state, so bindAndClear clears with
        // whatever colour is set at that time.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glGenTextures(1, iArr, 0);
        int i3 = iArr[0];
        this.texture = new Texture("none", i3, i, i2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, i3);
        // Without this the default mipmapped minification filter would leave the texture
        // incomplete, since no mipmaps are made.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, i, i2, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, i3, 0);
        GLES20.glGenRenderbuffers(1, iArr, 0);
        int i4 = iArr[0];
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, i4);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, i, i2);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, i4);
        // An incomplete framebuffer is only logged; construction still finishes.
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e("RenderToTextureHelper", "!! Error creating framebuffer object !!");
        }
        unbind();
    }

    public void bindAndClear() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffer);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.previousFrameBuffer);
    }
}
