/*
 * Declares the methods every scene object provides: positioning, scrolling left, a per-frame
 * update, drawing, jumping, and collision queries coded as integers through hits, action and
 * hitAction.
 */
package com.renvatra.DinoLibGDX.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public abstract class GameObject {

    /**
     * Dino returns 1, 4 or -1 here, and Bird, Cactus and Path return 0.
     */
    public abstract int hits(Rectangle rectangle);

    public abstract void action(int type, float x, float y);

    public abstract void update(float deltaTime);

    public abstract void  setPosition(float x, float y);

    public abstract float getX();

    public abstract void moveLeft(float deltaTime, int speed);

    public abstract void draw(SpriteBatch spriteBatch);

    public abstract void moveRight(float deltaTime);

    public abstract void jump();

    public abstract Rectangle getHitBox();

    public abstract int hitAction(int type);

}
