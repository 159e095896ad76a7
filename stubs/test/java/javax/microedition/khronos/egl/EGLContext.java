package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the phone's EGL, test classpath only: Robolectric never instruments javax.*, so
 * Android's own class reaches native code that a JVM lacks. Its EGL finds one config, succeeds at
 * every call and has no current context.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                // Always one config, whatever attributes were asked.
                if (method.getName().equals("eglChooseConfig")) ((int[]) args[4])[0] = 1;
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
