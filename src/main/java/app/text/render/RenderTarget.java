package app.text.render;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Offscreen framebuffer with a colour texture and a depth renderbuffer; it restores the
 * framebuffer that was bound when it was built.
 */
public class RenderTarget {
    public int previousFrameBuffer;
    public int frameBuffer;
    public Texture texture;

    public RenderTarget(int i, int i2) {
        int[] iArr = {0};
        // Reads the current binding so unbind() can return to it and not to 0.
        GLES20.glGetIntegerv(36006, iArr, 0);
        this.previousFrameBuffer = iArr[0];
        new StringBuilder("previousFrameBufferId = ").append(this.previousFrameBuffer).toString();
        GLES20.glGenFramebuffers(1, iArr, 0);
        this.frameBuffer = iArr[0];
        GLES20.glBindFramebuffer(36160, this.frameBuffer);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glGenTextures(1, iArr, 0);
        int i3 = iArr[0];
        this.texture = new Texture("none", i3, i, i2);
        GLES20.glBindTexture(3553, i3);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexImage2D(3553, 0, 6408, i, i2, 0, 6408, 5121, null);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, i3, 0);
        GLES20.glGenRenderbuffers(1, iArr, 0);
        int i4 = iArr[0];
        GLES20.glBindRenderbuffer(36161, i4);
        GLES20.glRenderbufferStorage(36161, 33189, i, i2);
        GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, i4);
        // On an incomplete framebuffer it only logs; the object is still built and used.
        if (GLES20.glCheckFramebufferStatus(36160) != 36053) {
            Log.e("RenderToTextureHelper", "!! Error creating framebuffer object !!");
        }
        unbind();
    }

    /**
     * Clears both colour and depth.
     */
    public void bindAndClear() {
        GLES20.glBindFramebuffer(36160, this.frameBuffer);
        GLES20.glClear(16640);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(36160, this.previousFrameBuffer);
    }
}
