/*
 * Starts the app as Android would and checks what its start leaves behind: loaded textures, the
 * first analytics hit, sign-in and a ready ad. It then drives score submission and the rewarded ad
 * through the public methods of AndroidLauncher. Each test keeps its activity controller in
 * `phone` so that quit() can shut it down afterwards.
 */
package com.renvatra.dinoTREX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.graphics.Texture;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.renvatra.DinoLibGDX.tools.TextureManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The start and the services, through AndroidLauncher as Android creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private ActivityController<AndroidLauncher> phone;

    @After
    public void quit() {
        // A test that fails before Phone.start leaves `phone` null.
        if (phone != null) Phone.quit(phone);
    }

    @Test
    public void launchLoadsTheGameAndSetsUpTheServices() {
        // Kept from before the start, so assertNotSame proves that launching loaded a new texture
        // object.
        Texture before = TextureManager.score1500;
        phone = Phone.start();
        AndroidLauncher app = phone.get();

        // Frames are drawn only after create() has loaded every texture and the font.
        assertNotSame(before, TextureManager.score1500);
        assertEquals(80, TextureManager.score1500.getWidth());
        assertEquals("start application", AndroidLauncher.tracker.hits.get(0).get("action"));
        // The dispatch period is in seconds, as the analytics setter takes it.
        assertEquals(1800, AndroidLauncher.analytics.localDispatchPeriod);
        assertTrue(app.isSignedInGPG());
        assertTrue(app.isReadyAd());
    }

    @Test
    public void achievementsFollowTheScoreOnlyWhenSignedIn() throws Exception {
        phone = Phone.start();
        AndroidLauncher app = phone.get();
        // These maps are static and outlive earlier tests, so they are cleared to count only this
        // test's submissions.
        Games.Leaderboards.scores.clear();
        Games.Achievements.unlocked.clear();
        Games.Achievements.steps.clear();

        app.sendScore(1000);
        assertEquals(Arrays.asList(1000L), Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID"));
        // A score of 1000 unlocks exactly these two achievements and adds one step to a third.
        assertEquals(new HashSet<>(Arrays.asList("YOUR_ACHIEVEMENT_ID_1", "YOUR_ACHIEVEMENT_ID_2")), Games.Achievements.unlocked);
        assertEquals(Integer.valueOf(1), Games.Achievements.steps.get("YOUR_ACHIEVEMENT_ID_6"));

        // The new client is never connected, and the Games calls reject an unconnected client, so
        // the unchanged counts below show that sendScore skips submitting when signed out.
        AndroidLauncher.gac = new GoogleApiClient.Builder(app).build();
        app.sendScore(20000);
        assertEquals(Arrays.asList(1000L), Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID"));
        assertEquals(2, Games.Achievements.unlocked.size());
        assertEquals(Integer.valueOf(1), Games.Achievements.steps.get("YOUR_ACHIEVEMENT_ID_6"));
    }

    @Test
    public void anAdIsShownOnceUntilItsCallbacksAndLoadsStopAfterTheirCount() throws Exception {
        phone = Phone.start();
        AndroidLauncher app = phone.get();
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(app);
        // The launch itself has already asked for one ad.
        assertEquals(1, ad.loadRequests);

        // The game asks from its own thread; the ad plays on the main one.
        Thread game = new Thread(() -> {
            app.showAd();
            app.showAd();
        });
        game.start();
        game.join();
        // Idling runs the posted main-thread work, so the reload finishes before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Two taps add only one load request: one ad plays, and only that ad is followed by a new
        // load.
        assertEquals(2, ad.loadRequests);
        assertTrue(app.isReadyAd());

        // The load that came in set the count to 10.
        for (int i = 0; i < 11; i++) app.loadVideoAd();
        // Eleven calls raise the count from 2 to 12, so only ten of them were sent and the
        // eleventh was refused.
        assertEquals(12, ad.loadRequests);

        // A tap while no ad is ready waits for the next load, and the ad after it still shows.
        shadowOf(Looper.getMainLooper()).idle();
        app.showAd();
        app.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        app.showAd();
        // Two more ads play here, one before and one after the idle, each adding one request,
        // which takes the count from 12 to 14.
        assertEquals(14, ad.loadRequests);
    }
}
