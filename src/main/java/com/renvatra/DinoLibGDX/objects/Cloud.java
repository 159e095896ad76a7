/*
 * Draws a cloud sprite and moves it left each frame by speed times frame time, keeping the
 * rectangle `full` and the sprite at one shared position through setPosition; every collision,
 * input and update hook does nothing or returns 0 or null.
 */
package com.renvatra.DinoLibGDX.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.renvatra.DinoLibGDX.tools.TextureManager;

/**
 * Background cloud that scrolls left at the caller's speed and never collides; draws the cloud or,
 * for the nyan look, the clouddog texture, chosen once at construction.
 */
public class Cloud extends GameObject {

    /**
     * Holds the cloud's position in x and y, which moveLeft reads back and getX returns; its size
     * is the sprite's size.
     */
    Rectangle full;

    Sprite sprite;

    public Cloud(float x, float y, boolean nyan) {
        sprite = new Sprite(nyan ? TextureManager.clouddog : TextureManager.cloud);
        // Sized to the chosen texture at origin 0, 0; the setPosition call next moves it and the
        // sprite together.
        full = new Rectangle(0, 0, sprite.getWidth(), sprite.getHeight());
        setPosition(x, y);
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
        // The sprite must move with `full`, since draw uses the sprite's position while moveLeft
        // and getX read `full`.
        sprite.setPosition(x, y);
    }

    @Override
    public void moveLeft(float deltaTime, int speed) {
        // For example, speed 240 and a 0.1 s frame move the cloud 24 units left, with y unchanged.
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
