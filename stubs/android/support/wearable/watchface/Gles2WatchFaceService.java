/*
 * Stand-in for the Wear support library's Gles2WatchFaceService (not served by any registry): its
 * Engine sets up EGL14 (under Robolectric, its EGL14 shadow), calls onGlContextCreated in
 * onCreate, then, once onCreate has returned, makes a window surface the size of the
 * SurfaceHolder's surface frame and calls onGlSurfaceCreated(width, height); each invalidate()
 * posts one onDraw() to the main looper (calls made before it runs share it), followed by a
 * buffer swap. The GL drawing itself goes to Robolectric's GLES20 shadow.
 */
package android.support.wearable.watchface;

import android.graphics.Rect;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class Gles2WatchFaceService extends WatchFaceService {
    private static final int[] EGL_CONFIG_ATTRIB_LIST = {
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_NONE,
    };

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends WatchFaceService.Engine {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        private EGLDisplay eglDisplay;
        private EGLConfig eglConfig;
        private EGLContext eglContext;
        private EGLSurface pbufferSurface;
        private EGLSurface eglSurface;
        private boolean drawRequested;
        private boolean destroyed;
        private int surfaceWidth;
        private int surfaceHeight;
        private int frameCount;

        public EGLConfig chooseEglConfig(EGLDisplay eglDisplay) {
            int[] numConfigs = new int[1];
            EGLConfig[] configs = new EGLConfig[1];
            if (!EGL14.eglChooseConfig(eglDisplay, EGL_CONFIG_ATTRIB_LIST, 0, configs, 0, configs.length, numConfigs, 0)) {
                throw new RuntimeException("eglChooseConfig failed");
            }
            if (numConfigs[0] == 0) {
                throw new RuntimeException("no matching EGL configs");
            }
            return configs[0];
        }

        @Override
        public void onCreate(final SurfaceHolder holder) {
            super.onCreate(holder);
            eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                throw new RuntimeException("eglInitialize failed");
            }
            eglConfig = chooseEglConfig(eglDisplay);
            eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // A 1x1 pbuffer lets the context be current before the window surface exists.
            pbufferSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig,
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(eglDisplay, pbufferSurface, pbufferSurface, eglContext);
            onGlContextCreated();
            // The system hands over the surface after onCreate has returned.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    createSurface(holder);
                }
            });
        }

        private void createSurface(SurfaceHolder holder) {
            if (destroyed) {
                return;
            }
            Rect frame = holder.getSurfaceFrame();
            surfaceWidth = frame.width();
            surfaceHeight = frame.height();
            eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, holder.getSurface(),
                    new int[]{EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
            onGlSurfaceCreated(surfaceWidth, surfaceHeight);
        }

        public void onGlContextCreated() {
        }

        public void onGlSurfaceCreated(int width, int height) {
        }

        public void onDraw() {
        }

        /**
         * The library's engine also has postInvalidate(), which this stub lacks.
         */
        public void invalidate() {
            if (!drawRequested && !destroyed) {
                drawRequested = true;
                mainHandler.post(drawRunnable);
            }
        }

        private void drawFrame() {
            drawRequested = false;
            // No frame can be drawn before the window surface exists.
            if (eglSurface == null || destroyed) {
                return;
            }
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
            onDraw();
            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
            frameCount++;
        }

        @Override
        public void onDestroy() {
            destroyed = true;
            mainHandler.removeCallbacksAndMessages(null);
            if (eglDisplay != null) {
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (eglSurface != null) {
                    EGL14.eglDestroySurface(eglDisplay, eglSurface);
                }
                EGL14.eglDestroySurface(eglDisplay, pbufferSurface);
                EGL14.eglDestroyContext(eglDisplay, eglContext);
                EGL14.eglTerminate(eglDisplay);
            }
            super.onDestroy();
        }

        // ---- Read back by the host ----

        public boolean isSurfaceCreated() {
            return eglSurface != null;
        }

        public int getSurfaceWidth() {
            return surfaceWidth;
        }

        public int getSurfaceHeight() {
            return surfaceHeight;
        }

        /** Frames drawn so far (onDraw calls followed by a buffer swap). */
        public int getFrameCount() {
            return frameCount;
        }
    }
}
