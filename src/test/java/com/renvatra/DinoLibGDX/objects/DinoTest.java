package com.renvatra.DinoLibGDX.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.renvatra.dinoTREX.AndroidLauncher;
import com.renvatra.dinoTREX.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The dino's hit codes and jump, on a dino at its start, (50, 100): lower box x 70 to 100, y 100
 * to 150; upper box x 90 to 125, y 160 to 180.
 */
@RunWith(RobolectricTestRunner.class)
public class DinoTest {
    private ActivityController<AndroidLauncher> phone;
    private Dino dino;

    @Before
    public void loadTextures() {
        phone = Phone.start();
        dino = new Dino();
    }

    @After
    public void quit() {
        Phone.quit(phone);
    }

    @Test
    public void hitsTellTheLowerBoxFromTheUpperOne() {
        // This box spans x 60 to 80 and y 90 to 110, so it meets only the lower box.
        assertEquals(1, dino.hits(new Rectangle(60, 90, 20, 20)));
        // x 110 to 130 and y 170 to 190 meet only the upper box.
        assertEquals(4, dino.hits(new Rectangle(110, 170, 20, 20)));
        // This box covers both boxes, and the lower one's code, 1, wins.
        assertEquals(1, dino.hits(new Rectangle(60, 90, 80, 100)));
        // The ground below y 100 only touches the dino.
        assertEquals(-1, dino.hits(new Rectangle(0, 0, 800, 100)));
    }

    @Test
    public void theDinoJumpsOnlyFromRest() {
        dino.jump();
        dino.update(0.1f);
        float firstStep = dino.getY();
        // From y 100, the first 0.1 s frame rises 76 units.
        assertEquals(176f, firstStep, 0.01f);

        // In the air a jump is ignored: 1000 - 2 * 240 units a second up.
        dino.jump();
        dino.update(0.1f);
        assertEquals(firstStep + 52f, dino.getY(), 0.01f);

        // Type 1 at y 100 puts the dino back on the ground at rest, so the next jump repeats the
        // first step.
        dino.action(1, 0, 100);
        assertEquals(100f, dino.getY(), 0f);
        dino.jump();
        dino.update(0.1f);
        assertEquals(firstStep, dino.getY(), 0.01f);
    }
}
