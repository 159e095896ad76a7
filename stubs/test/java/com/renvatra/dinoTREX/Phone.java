package com.renvatra.dinoTREX;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the phone, run by the README's start command: Robolectric plays Android. It starts
 * AndroidLauncher as Android does, shows the app's log, taps once to start a run, lets the dino
 * run into an obstacle, taps restart, presses back and prints what the game saved and what the
 * services received. The tests use its hands: frames, touches and keys on an 800x480 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        ActivityController<AndroidLauncher> phone = start();
        AndroidLauncher app = phone.get();
        System.out.println("phone: the start screen is drawn; tap to run");
        tap(app, 600, 300);
        until(() -> saved(app).getInt("hiScore", 0) > 0, "a crash", 60);
        System.out.println("phone: crashed with a score of " + saved(app).getAll().get("hiScore") + "; tap restart");
        tap(app, 400, 260);
        frames(app, 10);
        System.out.println("phone: press back");
        key(app, KeyEvent.KEYCODE_BACK);
        quit(phone);
        System.out.println("phone: the activity is " + (app.isDestroyed() ? "closed" : "still open"));
        System.out.println("saved in \"Score\": " + new TreeMap<>(saved(app).getAll()));
        System.out.println("analytics hits: " + AndroidLauncher.tracker.hits);
        System.out.println("leaderboards: " + Games.Leaderboards.scores);
        System.out.println("achievements unlocked: " + Games.Achievements.unlocked + ", steps: " + Games.Achievements.steps);
    }

    /** Starts the app as Android does and waits until the game has drawn its first frames. */
    public static ActivityController<AndroidLauncher> start() {
        ActivityController<AndroidLauncher> phone = Robolectric.buildActivity(AndroidLauncher.class).setup();
        until(() -> graphics(phone.get()).getFrameId() >= 2, "the first frames", 20);
        return phone;
    }

    /** Pauses, stops and destroys the activity, as Android does once it is finishing. */
    public static void quit(ActivityController<AndroidLauncher> phone) {
        if (!phone.get().isDestroyed()) phone.pause().stop().destroy();
    }

    /** Leaves the app, and waits until the game has handled it. */
    public static void leave(ActivityController<AndroidLauncher> phone) {
        phone.pause();
        // The frame that takes the pause calls the game's pause() before it lets the next one in.
        betweenFrames(() -> true);
    }

    /** Comes back to the app, and waits until the game has handled it. */
    public static void comeBack(ActivityController<AndroidLauncher> phone) {
        phone.resume();
        frames(phone.get(), 2);
    }

    /** Lets the surface draw n more frames, running the main thread's messages meanwhile. */
    public static void frames(AndroidLauncher app, int n) {
        long end = graphics(app).getFrameId() + n;
        until(() -> graphics(app).getFrameId() >= end, n + " frames", 20);
    }

    /** A tap seen by one frame, at (x, y) of the screen, y from the top. */
    public static void tap(AndroidLauncher app, float x, float y) {
        touch(app, x, y, 1);
    }

    /** A finger held at (x, y) for n frames; it goes down and up between two frames. */
    public static void touch(AndroidLauncher app, float x, float y, int n) {
        View view = graphics(app).getView();
        long[] end = new long[1];
        betweenFrames(() -> {
            press(view, MotionEvent.ACTION_DOWN, x, y);
            end[0] = graphics(app).getFrameId() + n;
            return true;
        });
        until(() -> betweenFrames(() -> graphics(app).getFrameId() >= end[0] && press(view, MotionEvent.ACTION_UP, x, y)),
                "a touch of " + n + " frames", 20);
    }

    /** The textures that the frames drawn from now on show. */
    public static Set<Integer> drawn(AndroidLauncher app) {
        betweenFrames(() -> {
            StandInGLES20.bound.clear();
            return true;
        });
        frames(app, 2);
        return new HashSet<>(StandInGLES20.bound);
    }

    /** A key pressed and released. */
    public static void key(AndroidLauncher app, int keyCode) {
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's preferences file "Score". */
    public static SharedPreferences saved(Context app) {
        return app.getSharedPreferences("Score", Context.MODE_PRIVATE);
    }

    /** Waits, running the main thread's messages, until the condition holds. */
    public static void until(BooleanSupplier condition, String what, int seconds) {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no " + what + " in " + seconds + " s");
            shadowOf(Looper.getMainLooper()).idle();
            sleep(1);
        }
    }

    /** Real time passes, as it does on the phone (Robolectric's SystemClock.sleep only moves its clock). */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the step while no frame is being drawn. */
    public static boolean betweenFrames(BooleanSupplier step) {
        StandInSurface.FRAME.lock();
        try {
            return step.getAsBoolean();
        } finally {
            StandInSurface.FRAME.unlock();
        }
    }

    static AndroidGraphics graphics(AndroidLauncher app) {
        return (AndroidGraphics) app.getGraphics();
    }

    private static boolean press(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        return true;
    }
}
