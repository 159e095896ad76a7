/*
 * Plays the game as a player would, by tapping fixed screen spots, and judges it only from
 * outside: the saved preferences, the tracker's hits, the leaderboard and achievement maps, and
 * the textures drawn in a frame. A test sets up an earlier session in the "Score" preferences,
 * starts the app, taps, runs frames or waits for a crash, then leaves so that the game saves its
 * run. Seeding the random generator and clearing the static service maps before each test keeps
 * spawns and counts from leaking between tests.
 */
package com.renvatra.dinoTREX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.renvatra.DinoLibGDX.tools.TextureManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The game as a player taps through it on an 800x480 screen (y from the top), seen in what
 * the game saves, what the services receive and which textures it draws.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Tap spots in screen pixels with y measured from the top; START is where a tap starts or
     * resumes a run or makes the dino jump.
     */
    private static final float START_X = 600, START_Y = 300;
    /**
     * The restart and ad buttons on the crash screen share one x.
     */
    private static final float BUTTON_X = 400, RESTART_Y = 260, AD_Y = 165;
    /**
     * The skins bench and the leaderboard cup sit at the top left.
     */
    private static final float BENCH_X = 30, CUP_X = 110, TOP_Y = 30;
    /**
     * One x for each of the four skin columns on the skins screen.
     */
    private static final float[] COLUMN_X = {140, 240, 340, 440};
    /**
     * On the skins screen, rows for resetting skins and for choosing a skin.
     */
    private static final float RESET_Y = 200, CHOOSE_Y = 300;

    private ActivityController<AndroidLauncher> phone;
    private AndroidLauncher app;

    @Before
    public void freshServices() {
        // A fixed seed makes the random cactus and bird spawns repeat from run to run.
        MathUtils.random.setSeed(7);
        Games.Leaderboards.scores.clear();
        Games.Achievements.unlocked.clear();
        Games.Achievements.steps.clear();
    }

    @After
    public void quit() {
        if (phone != null) Phone.quit(phone);
    }

    private void start() {
        phone = Phone.start();
        app = phone.get();
    }

    /** What an earlier session of the game left in its preferences. */
    private static SharedPreferences.Editor earlierSession() {
        // The same preferences file that the game reads, so values committed before start or while
        // the app is away shape the game's state.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Score", Context.MODE_PRIVATE).edit();
    }

    private SharedPreferences saved() {
        return Phone.saved(app);
    }

    private void tap(float x, float y) {
        Phone.tap(app, x, y);
    }

    private void crash() {
        // A crash is seen once the game has stored gamePause as false; the limit of 60 is passed
        // to Phone.until.
        Phone.until(() -> saved().contains("gamePause") && !saved().getBoolean("gamePause", true), "crash", 60);
    }

    private int hits(String action) {
        return hits("action", action);
    }

    private int hits(String field, String value) {
        int count = 0;
        for (Map<String, String> hit : AndroidLauncher.tracker.hits) {
            // Hits without the field give null, which never equals the value, so they are not
            // counted.
            if (value.equals(hit.get(field))) count++;
        }
        return count;
    }

    private List<Integer> savedCactusTypes() {
        List<Integer> types = new ArrayList<>();
        // Reads the first cactusSize saved types in order; -1 marks a type that was not saved.
        for (int i = 0; i < saved().getInt("cactusSize", 0); i++) types.add(saved().getInt("cactusType" + i, -1));
        return types;
    }

    private static boolean shows(Set<Integer> drawn, Texture texture) {
        // Phone.drawn gives the GL handles that a frame drew, so a texture is matched by its
        // handle.
        return drawn.contains(texture.getTextureObjectHandle());
    }

    private static void waitOutToggleGuard() {
        // Waits 320 ms, just past the 300 ms in which a second tap on the skins toggle is ignored.
        Phone.sleep(320);
    }

    @Test
    public void runScrollsTheGroundSpawnsCactiAndCountsTenASecond() {
        start();
        long started = System.nanoTime();
        tap(START_X, START_Y);
        Phone.frames(app, 60);
        Phone.leave(phone);
        // Measured around the taps and frames, so it is at least the time the run lasted.
        float seconds = (System.nanoTime() - started) / 1e9f;

        float score = saved().getFloat("score", 0);
        // The score must fall between 5 and 10 points a second; for example, 6 s allows 30 to 60.
        assertTrue("score " + score + " after " + seconds + " s", score >= seconds * 5 && score <= seconds * 10);
        // The hi score is the run's score cut to an int, for example 47.8 becomes 47.
        assertEquals((int) score, saved().getInt("hiScore", -1));
        assertTrue(saved().getInt("pathSize", 0) > 5);
        // The first ground piece has scrolled past the left edge.
        assertTrue(saved().getFloat("path0", 0) < 0);
        assertTrue(saved().getInt("cactusSize", 0) > 0);
        // No birds appear below a score of 700.
        assertEquals(0, saved().getInt("birdSize", -1));
    }

    @Test
    public void birdsJoinTheCactiOnceTheScorePasses700() {
        start();
        Phone.leave(phone);
        SharedPreferences.Editor run = earlierSession().putBoolean("gamePause", true).putFloat("score", 750)
                .putInt("pathSize", 5).putInt("cactusSize", 0).putInt("birdSize", 0)
                .putFloat("dinoX", 50).putFloat("dinoY", 100);
        // Five ground pieces laid 240 apart, at x 0, 240, 480, 720 and 960.
        for (int i = 0; i < 5; i++) run.putFloat("path" + i, 240 * i);
        run.commit();
        // The run comes back paused at 750, and the tap resumes it.
        Phone.comeBack(phone);
        tap(START_X, START_Y);
        Phone.frames(app, 80);
        Phone.leave(phone);

        assertTrue(saved().getFloat("score", 0) > 750);
        assertTrue(saved().getInt("birdSize", 0) > 0);
    }

    @Test
    public void aTapJumpsAndGravityBringsTheDinoBackToTheGround() {
        start();
        tap(START_X, START_Y);
        Phone.frames(app, 10);
        Phone.leave(phone);
        // The ground is at y 100, so a higher y means the dino is still in the air.
        assertTrue(saved().getFloat("dinoY", 0) > 100);

        Phone.comeBack(phone);
        tap(START_X, START_Y);
        Phone.frames(app, 70);
        Phone.leave(phone);
        // Seventy frames are enough to land; the dino stands exactly at 100 again.
        assertEquals(100f, saved().getFloat("dinoY", 0), 0f);
    }

    @Test
    public void crashSendsTheScoreAndSavesTheHiScore() {
        start();
        tap(START_X, START_Y);
        crash();

        int hiScore = saved().getInt("hiScore", 0);
        assertTrue(hiScore > 0);
        // The first crash submits its score once, equal to the new hi score, and adds one step to
        // the run-count achievement.
        assertEquals(Arrays.asList((long) hiScore), Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID"));
        assertEquals(Integer.valueOf(1), Games.Achievements.steps.get("YOUR_ACHIEVEMENT_ID_6"));
        assertTrue(Games.Achievements.unlocked.isEmpty());
        Set<Integer> drawn = Phone.drawn(app);
        assertTrue(shows(drawn, TextureManager.restart));
        assertTrue(shows(drawn, TextureManager.dinofail));
        // A fresh install has not scored over 100 yet: no ad button.
        assertFalse(shows(drawn, TextureManager.ads));
    }

    @Test
    public void skinsUnlockStrictlyAboveTheirScoresAndTheHiScoreNeverDrops() {
        earlierSession().putInt("hiScore", 1300).commit();
        start();
        Phone.leave(phone);
        // With a hi score of 1300 the first two skins unlock and the last two stay locked.
        assertTrue(saved().getBoolean("pref1unlock1", false));
        assertTrue(saved().getBoolean("pref2unlock1", false));
        assertFalse(saved().getBoolean("pref3unlock1", false));
        assertFalse(saved().getBoolean("pref4unlock1", false));

        Phone.comeBack(phone);
        tap(START_X, START_Y);
        crash();
        // The lower score of the new run is still submitted to the leaderboard, while the saved hi
        // score keeps 1300.
        assertTrue(Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID").get(0) < 1300);
        assertEquals(1300, saved().getInt("hiScore", 0));
    }

    @Test
    public void restartGivesAFreshStartScreen() {
        start();
        tap(START_X, START_Y);
        crash();
        float crashScore = saved().getFloat("score", 0);
        tap(BUTTON_X, RESTART_Y);

        // The launch logged the first start and the restart logs the second.
        assertEquals(2, hits("Start Game"));
        Set<Integer> drawn = Phone.drawn(app);
        assertFalse(shows(drawn, TextureManager.restart));
        assertTrue(shows(drawn, TextureManager.dino1));
        tap(START_X, START_Y);
        Phone.frames(app, 3);
        Phone.leave(phone);
        // A missing score would return crashScore and fail, so the run must truly start again near
        // zero.
        assertTrue(saved().getFloat("score", crashScore) < 1);
    }

    @Test
    public void theRewardedAdContinuesTheRunWithItsScore() {
        // Marks the player as past the first run, so the ad button shows at the first crash.
        earlierSession().putBoolean("firstTime", false).commit();
        start();
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(app);
        tap(START_X, START_Y);
        crash();
        float crashScore = saved().getFloat("score", 0);
        assertTrue(shows(Phone.drawn(app), TextureManager.ads));

        tap(BUTTON_X, AD_Y);
        Phone.frames(app, 2);
        assertEquals(1, hits("onRewarded"));
        assertEquals(1, hits("Continue Game"));
        // The launch's ad and the one loaded after the video closed.
        assertEquals(2, hits("onRewardedVideoAdLoaded"));
        assertEquals(2, ad.loadRequests);
        assertTrue(app.isReadyAd());

        tap(START_X, START_Y);
        Phone.frames(app, 2);
        Phone.leave(phone);
        // The run goes on from the crash score rather than from zero.
        assertTrue(saved().getFloat("score", 0) >= crashScore);
        for (int i = 0; i < saved().getInt("cactusSize", 0); i++) {
            // The cacti left from the crash are placed beyond the 800-pixel screen width, so the
            // dino does not hit one at once.
            assertTrue(saved().getFloat("cactusX" + i, 0) > 800);
        }
    }

    @Test
    public void theAdButtonComesWithTheFirstRunOver100() {
        start();
        tap(START_X, START_Y);
        crash();
        tap(BUTTON_X, AD_Y);
        Phone.frames(app, 2);
        // A fresh install shows no ad button, so a tap there opens no ad.
        assertEquals(0, hits("onRewardedVideoAdOpened"));

        Phone.leave(phone);
        // A saved run at 101 with a cactus at the dino's feet.
        earlierSession().putBoolean("gamePause", true).putFloat("score", 101).putInt("pathSize", 1).putFloat("path0", 0)
                .putInt("cactusSize", 1).putFloat("cactusX0", 60).putInt("cactusType0", 1).putInt("birdSize", 0)
                .putFloat("dinoX", 50).putFloat("dinoY", 100).commit();
        Phone.comeBack(phone);
        tap(START_X, START_Y);
        crash();
        // Ending a run above 100 clears firstTime, and with it the ad button appears.
        assertFalse(saved().getBoolean("firstTime", true));
        assertTrue(shows(Phone.drawn(app), TextureManager.ads));
    }

    @Test
    public void skinsAreChosenAndResetOnTheirScreen() {
        // A hi score of 1600 with all four skins unlocked.
        earlierSession().putInt("hiScore", 1600).putBoolean("pref1unlock1", true).putBoolean("pref2unlock1", true)
                .putBoolean("pref3unlock1", true).putBoolean("pref4unlock1", true).commit();
        start();
        tap(BENCH_X, TOP_Y);
        assertTrue(shows(Phone.drawn(app), TextureManager.catIcon));
        for (float x : COLUMN_X) tap(x, CHOOSE_Y);
        // Each column's choose tap logs exactly one event.
        for (int column = 1; column <= 4; column++) assertEquals(1, hits("prefs" + column + " set"));
        // Without this wait the closing tap would fall inside the toggle guard and be ignored.
        waitOutToggleGuard();
        tap(BENCH_X, TOP_Y);

        Set<Integer> drawn = Phone.drawn(app);
        assertFalse(shows(drawn, TextureManager.catIcon));
        assertTrue(shows(drawn, TextureManager.cat));
        assertTrue(shows(drawn, TextureManager.glass));
        // Back in the game the chosen skins, such as the cat and the glasses, replace the default
        // dino texture.
        assertFalse(shows(drawn, TextureManager.dino1));

        waitOutToggleGuard();
        tap(BENCH_X, TOP_Y);
        // Reset in the first column clears the chosen skins, so the glasses are no longer drawn.
        tap(COLUMN_X[0], RESET_Y);
        waitOutToggleGuard();
        tap(BENCH_X, TOP_Y);
        assertFalse(shows(Phone.drawn(app), TextureManager.glass));
    }

    @Test
    public void aHeldTouchTogglesTheSkinsScreenOnceIn300Ms() {
        start();
        Phone.touch(app, BENCH_X, TOP_Y, 6);
        // Every touched frame on the skins screen reports it.
        assertEquals(6, hits("prefs open"));

        waitOutToggleGuard();
        tap(BENCH_X, TOP_Y);
        // The closing tap adds no more hits, so the held touch had opened the screen only once.
        assertEquals(6, hits("prefs open"));
        assertFalse(shows(Phone.drawn(app), TextureManager.catIcon));
    }

    @Test
    public void aLockedSkinCannotBeChosen() {
        earlierSession().putInt("hiScore", 500).commit();
        start();
        tap(BENCH_X, TOP_Y);
        for (float x : COLUMN_X) tap(x, CHOOSE_Y);

        // A hi score of 500 unlocks nothing, so no choose tap is logged.
        for (int column = 1; column <= 4; column++) assertEquals(0, hits("prefs" + column + " set"));
        Set<Integer> drawn = Phone.drawn(app);
        // A locked column shows its unlock score instead of the skin's icon.
        assertTrue(shows(drawn, TextureManager.score500));
        assertFalse(shows(drawn, TextureManager.glassIcon));
        waitOutToggleGuard();
        tap(BENCH_X, TOP_Y);
        assertFalse(shows(Phone.drawn(app), TextureManager.glass));
    }

    @Test
    public void theCupOpensTheLeaderboard() {
        start();
        assertTrue(shows(Phone.drawn(app), TextureManager.cup));
        tap(CUP_X, TOP_Y);
        Phone.frames(app, 1);

        assertEquals(1, hits("open leaderboard"));
        ShadowActivity.IntentForResult shown = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(1001, shown.requestCode);
        // The leaderboard screen is started for result with code 1001 and the board's id as an
        // extra.
        assertEquals("YOUR_LEADERBOARD_ID", shown.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void theCupConnectsWhenSignedOut() {
        start();
        // Swapping in an unconnected client makes the game treat the player as signed out and hide
        // the cup.
        AndroidLauncher.gac = new GoogleApiClient.Builder(app).build();
        assertFalse(shows(Phone.drawn(app), TextureManager.cup));
        tap(CUP_X, TOP_Y);
        Phone.frames(app, 1);

        assertTrue(app.isSignedInGPG());
        // Signed out, the tap connects the client instead of opening the leaderboard.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRunIsSavedOnLeavingAndRestoredPausedOnComingBack() {
        start();
        tap(START_X, START_Y);
        Phone.frames(app, 50);
        Phone.leave(phone);
        // Leaving mid-run saves the run as paused.
        assertTrue(saved().getBoolean("gamePause", false));
        float score = saved().getFloat("score", 0);
        List<Integer> types = savedCactusTypes();
        // Some cactus other than the default one, whose type is 0.
        assertTrue(types.stream().anyMatch(type -> type != 0));

        Phone.comeBack(phone);
        Phone.frames(app, 5);
        tap(START_X, START_Y);
        Phone.frames(app, 5);
        Phone.leave(phone);
        assertTrue(saved().getFloat("score", 0) > score);
        // The restored cacti keep their saved order and types, and new ones are only added after
        // them.
        assertEquals(types, savedCactusTypes().subList(0, types.size()));
    }

    @Test
    public void aBrokenSavedRunIsReportedAndANewGameStarts() {
        start();
        Phone.leave(phone);
        // A string where an int is expected makes SharedPreferences.getInt throw
        // ClassCastException when the game restores the run.
        earlierSession().putBoolean("gamePause", true).putString("pathSize", "broken").commit();
        Phone.comeBack(phone);

        assertEquals(1, hits("category", "Error"));
        // The broken run is logged as one error, and the game starts anew, logging a second start.
        assertEquals(2, hits("Start Game"));
    }

    @Test
    public void backClosesTheAppAndTheGameDisposesItsTextures() {
        start();
        Phone.key(app, KeyEvent.KEYCODE_BACK);
        assertTrue(app.isFinishing());

        Phone.quit(phone);
        assertTrue(app.isDestroyed());
        assertEquals(0, TextureManager.path1.getTextureObjectHandle());
        // A handle of 0 shows that the textures were disposed when the app was destroyed.
        assertEquals(0, TextureManager.score1500.getTextureObjectHandle());
    }
}
