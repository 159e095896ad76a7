package com.renvatra.dinoTREX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.renvatra.DinoLibGDX.tools.TextureManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start and the services, through AndroidLauncher as Android creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private ActivityController<AndroidLauncher> phone;

    @After
    public void quit() {
        if (phone != null) Phone.quit(phone);
    }

    @Test
    public void launchLoadsTheGameAndSetsUpTheServices() {
        Texture before = TextureManager.score1500;
        phone = Phone.start();
        AndroidLauncher app = phone.get();

        // Frames are drawn only after create() has loaded every texture and the font.
        assertNotSame(before, TextureManager.score1500);
        assertEquals(80, TextureManager.score1500.getWidth());
        assertEquals("start application", AndroidLauncher.tracker.hits.get(0).get("action"));
        assertEquals(1800, AndroidLauncher.analytics.localDispatchPeriod);
        assertTrue(app.isSignedInGPG());
        assertTrue(app.isReadyAd());
    }
}
