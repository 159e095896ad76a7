/*
 * Builds a ground obstacle whose sprite and hit rectangle depend on an integer type, which is
 * either passed in or drawn at random. It then places the obstacle at y 100 and scrolls it left.
 * Types 1 to 7 and the default use cactus textures, and types 8 to 10 use the pir textures. top is
 * the collision box and sits 2 units right of the sprite, shorter than it. setPosition moves top,
 * full and the sprite together so they stay aligned.
 */
package com.renvatra.DinoLibGDX.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.renvatra.DinoLibGDX.tools.TextureManager;

public class Cactus extends GameObject {

    /**
     * This is 128 by 128 for every type. Only its x and y follow the position, and getX and
     * moveLeft read them.
     */
    public Rectangle full;
    /**
     * The constructor sets its width and height per type, and setPosition recomputes its x and y
     * on every move.
     */
    public Rectangle top;
    public Rectangle bottom;
    public Rectangle left;
    public Rectangle right;
    /**
     * Kept exactly as chosen, including 0 or any value outside 1 to 10; the switch sends those to
     * the default cactus8 look.
     */
    public int type;

    Sprite sprite;

    public Cactus(float x, int type) {
        this.type = type;
        full = new Rectangle(0, 0, 128, 128);
        // Each case sets a texture region and a box 2 units narrower. For example, type 2 gives a
        // 68 by 70 sprite and a 66 by 60 box.
        switch (type) {
            case 1:
                sprite = new Sprite(TextureManager.cactus1, 0, 0, 34, 70);
                top = new Rectangle(2, 0, 32, 60);
                break;

            case 2:
                sprite = new Sprite(TextureManager.cactus2, 0, 0, 68, 70);
                top = new Rectangle(2, 0, 66, 60);
                break;
            case 3:
                sprite = new Sprite(TextureManager.cactus3, 0, 0, 102, 70);
                top = new Rectangle(2, 0, 100, 60);
                break;
            case 4:
                sprite = new Sprite(TextureManager.cactus4, 0, 0, 50, 100);
                top = new Rectangle(2, 0, 48, 80);
                break;
            case 5:
                sprite = new Sprite(TextureManager.cactus5, 0, 0, 50, 100);
                top = new Rectangle(2, 0, 48, 80);
                break;
            case 6:
                sprite = new Sprite(TextureManager.cactus6, 0, 0, 50, 100);
                top = new Rectangle(2, 0, 48, 80);
                break;
            case 7:
                sprite = new Sprite(TextureManager.cactus7, 0, 0, 50, 100);
                top = new Rectangle(2, 0, 48, 80);
                break;
            case 8:
                sprite = new Sprite(TextureManager.pir1, 0, 0, 32, 44);
                top = new Rectangle(2, 0, 30, 40);
                break;
            case 9:
                sprite = new Sprite(TextureManager.pir2, 0, 0, 28, 62);
                top = new Rectangle(2, 0, 26, 56);
                break;
            case 10:
                sprite = new Sprite(TextureManager.pir3, 0, 0, 28, 49);
                top = new Rectangle(2, 0, 26, 45);
                break;
            default:
                sprite = new Sprite(TextureManager.cactus8, 0, 0, 102, 100);
                top = new Rectangle(2, 0, 100, 80);
                break;
        }

        // This call must come after the switch, because setPosition writes into top and sprite,
        // and those exist only once a case has run.
        setPosition(x, 100);
    }


    /**
     * Picks the type at random instead of taking it.
     */
    public Cactus(float x, boolean pirOpen) {
        if(pirOpen) {
            // MathUtils.random(int) returns a value from 0 up to the bound inclusive, so this
            // yields 0 to 10, and 0 falls through to the default cactus8 case. Without pirOpen the
            // range is 0 to 7, so the pir types 8 to 10 never appear.
            type = MathUtils.random(10);
        } else {
            type = MathUtils.random(7);
        }

        full = new Rectangle(0, 0, 128, 128);
        // This is the same table as in the constructor that takes a type, so any change to a case
        // must be made in both places to keep the two constructors consistent.
        switch (type) {
            case 1:
                sprite = new Sprite(TextureManager.cactus1, 0, 0, 34, 70);
                top = new Rectangle(2, 0, 32, 60);
                break;

            case 2:
                sprite = new Sprite(TextureManager.cactus2, 0, 0, 68, 70);
                top = new Rectangle(2, 0, 66, 60);
                break;
            case 3:
                sprite = new Sprite(TextureManager.cactus3, 0, 0, 102, 70);
                top = new Rectangle(2, 0, 100, 60);
                break;
            case 4:
                sprite = new Sprite(TextureManager.cactus4, 0, 0, 50, 100);
                top = new Rectangle(2, 0, 48, 80);
                break;
            case 5:
                sprite = new Sprite(TextureManager.cactus5, 0, 0, 50, 100);
                top = new Rectangle(2, 0, 48, 80);
                break;
            case 6:
                sprite = new Sprite(TextureManager.cactus6, 0, 0, 50, 100);
                top = new Rectangle(2, 0, 48, 80);
                break;
            case 7:
                sprite = new Sprite(TextureManager.cactus7, 0, 0, 50, 100);
                top = new Rectangle(2, 0, 48, 80);
                break;
            case 8:
                sprite = new Sprite(TextureManager.pir1, 0, 0, 32, 44);
                top = new Rectangle(2, 0, 30, 40);
                break;
            case 9:
                sprite = new Sprite(TextureManager.pir2, 0, 0, 28, 62);
                top = new Rectangle(2, 0, 26, 56);
                break;
            case 10:
                sprite = new Sprite(TextureManager.pir3, 0, 0, 28, 49);
                top = new Rectangle(2, 0, 26, 45);
                break;
            default:
                sprite = new Sprite(TextureManager.cactus8, 0, 0, 102, 100);
                top = new Rectangle(2, 0, 100, 80);
                break;
        }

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
        // The 2-unit offset matches the x of 2 given at construction, so the box keeps starting 2
        // units inside the sprite's left edge.
        top.x = 2 + x;
        top.y = y;
        sprite.setPosition(x, y);
    }

    @Override
    public void moveLeft(float deltaTime, int speed) {
        // The object moves speed × deltaTime units per call; for example, speed 500 over 0.016 s
        // moves it 8 units.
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
