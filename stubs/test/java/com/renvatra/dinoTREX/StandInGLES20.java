package com.renvatra.dinoTREX;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the phone's GL renderer, test classpath only: answers what libGDX checks, so that
 * every shader compiles and links (with no attributes or uniforms to report) and the strings it
 * asks for are there. It draws nothing, but keeps the textures bound to draw with, so the phone
 * can tell what is on the screen.
 */
@Implements(GLES20.class)
public class StandInGLES20 extends ShadowGLES20 {
    public static final Set<Integer> bound = ConcurrentHashMap.newKeySet();

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        bound.add(texture);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Always compiled, and every other query gives 0; real GL reports the shader's actual
        // state.
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? StandInSurface.VERSION : "";
    }
}
