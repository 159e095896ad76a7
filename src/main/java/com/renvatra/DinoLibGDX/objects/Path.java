/*
 * Makes one randomly chosen ground strip, 240 by 24, at y 100 that scrolls left with the
 * obstacles. It draws and moves, but its hits returns 0 and its update does nothing.
 */
package com.renvatra.DinoLibGDX.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.renvatra.DinoLibGDX.tools.TextureManager;

public class Path extends GameObject {

    Rectangle full;
    Rectangle top;
    Rectangle bottom;
    Rectangle left;
    Rectangle right;

    Sprite sprite;

    public Path(float x) {
        // full is 128 by 128 whatever the 240-wide sprite is. Only its x and y are used, as the
        // position that getX and moveLeft read.
        full = new Rectangle(0, 0, 128, 128);
        top = new Rectangle(0, 0, 1, 1);
        // MathUtils.random(10) returns 0 to 10 inclusive, and both 0 and 10 reach the default.
        // path10 therefore has 2 chances in 11, twice the chance of each other strip.
        switch (MathUtils.random(10)) {
            case 1: sprite = new Sprite(TextureManager.path1, 0, 0, 240, 24); break;
            case 2: sprite = new Sprite(TextureManager.path2, 0, 0, 240, 24); break;
            case 3: sprite = new Sprite(TextureManager.path3, 0, 0, 240, 24); break;
            case 4: sprite = new Sprite(TextureManager.path4, 0, 0, 240, 24); break;
            case 5: sprite = new Sprite(TextureManager.path5, 0, 0, 240, 24); break;
            case 6: sprite = new Sprite(TextureManager.path6, 0, 0, 240, 24); break;
            case 7: sprite = new Sprite(TextureManager.path7, 0, 0, 240, 24); break;
            case 8: sprite = new Sprite(TextureManager.path8, 0, 0, 240, 24); break;
            case 9: sprite = new Sprite(TextureManager.path9, 0, 0, 240, 24); break;

            default:
                sprite = new Sprite(TextureManager.path10, 0, 0, 240, 24);
        }

        // This call comes after the switch so that sprite is set before setPosition moves it.
        setPosition(x, 100);
    }

    @Override
    public int hits(Rectangle rectangle) {
        return 0;
    }

    @Override
    public void action(int type, float x, float y) {

    }

    @Override
    public void update(float deltaTime) {

    }

    @Override
    public void setPosition(float x, float y) {
        full.x = x;
        full.y = y;
        sprite.setPosition(x, y);
    }

    @Override
    public void moveLeft(float deltaTime, int speed) {
        // The step is the same as for the obstacles: speed 600 over 0.02 s moves the strip 12
        // units, so ground and obstacles move together when called with equal arguments.
        setPosition(full.x - speed * deltaTime, full.y);
    }

    @Override
    public void moveRight(float deltaTime) {

    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        sprite.draw(spriteBatch);
    }

    @Override
    public void jump() {

    }

    @Override
    public Rectangle getHitBox() {
        return null;
    }

    @Override
    public int hitAction(int type) {
        return 0;
    }

    @Override
    public float getX() {
        return full.x;
    }
}
