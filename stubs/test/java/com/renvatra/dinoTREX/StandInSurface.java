package com.renvatra.dinoTREX;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.lang.reflect.Proxy;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GL surface and its GL thread, test classpath only: Robolectric never
 * creates a surface, so this shadow of GLSurfaceView runs that thread's part. Once the view is
 * attached with its window insets, the surface is created and changed to 800x480; then a frame
 * about every 16 ms, with the queued events run before it, drawing nothing while the view is
 * paused, until its activity is destroyed. Each frame holds {@link #FRAME}, so the phone can put a
 * touch between two frames.
 */
@Implements(GLSurfaceView.class)
public class StandInSurface extends ShadowGLSurfaceView {
    static final String VERSION = "OpenGL ES 2.0 stand-in";
    public static final ReentrantLock FRAME = new ReentrantLock(true);

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                if (!method.getName().equals("glGetString")) return null;
                int name = (Integer) args[0];
                return name == GL10.GL_VERSION ? VERSION : name == GL10.GL_EXTENSIONS ? "" : "stand-in";
            });

    @RealObject
    private GLSurfaceView view;
    private final Queue<Runnable> events = new ConcurrentLinkedQueue<>();
    private volatile boolean paused = false;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        Thread thread = new Thread(() -> run(renderer), "GLThread stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        events.add(event);
    }

    /**
     * Ignored: frames come every 16 ms, whereas GLSurfaceView in RENDERMODE_WHEN_DIRTY draws only
     * on requestRender.
     */
    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void requestRender() {
    }

    @Override
    @Implementation
    protected void onPause() {
        // Only stops drawing; GLSurfaceView also releases its surface and calls onSurfaceCreated
        // again on resume.
        paused = true;
    }

    @Override
    @Implementation
    protected void onResume() {
        paused = false;
    }

    private void run(GLSurfaceView.Renderer renderer) {
        Activity activity = (Activity) view.getContext();
        try {
            while (!view.isAttachedToWindow() || view.getRootWindowInsets() == null) {
                if (activity.isDestroyed()) return;
                Thread.sleep(16);
            }
            renderer.onSurfaceCreated(GL, null);
            renderer.onSurfaceChanged(GL, 800, 480);
            while (!activity.isDestroyed()) {
                FRAME.lock();
                try {
                    for (Runnable event; (event = events.poll()) != null; ) event.run();
                    if (!paused) renderer.onDrawFrame(GL);
                } finally {
                    FRAME.unlock();
                }
                Thread.sleep(16);
            }
        } catch (InterruptedException e) {
            // the phone is switched off
        }
    }
}
