/*
 * Draws a flying obstacle that scrolls left, in one of two looks fixed at construction: a
 * two-frame bird or a two-frame strip cut from one wide texture. moveLeft shifts the rectangle and
 * all four sprites together through setPosition. Each frame, draw(batch, status) advances the
 * object's own millisecond clock from the frame delta and picks a frame from the game status.
 */
package com.renvatra.DinoLibGDX.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.renvatra.DinoLibGDX.GameStatus;
import com.renvatra.DinoLibGDX.tools.TextureManager;

public class Bird extends GameObject {

    /**
     * Set only by the constructor; it makes draw(batch, status) take drawNyan instead of drawBird.
     */
    private boolean isNyan = false;
    int animationTime;
    float deltaTime;

    /**
     * Only the width 72 and height 20 last, because setPosition overwrites x and y; those x and y
     * are what getX, getY and moveLeft read.
     */
    public Rectangle full = new Rectangle(10, 30, 72,20);

    Sprite spriteB1 = new Sprite(TextureManager.bird1, 0, 0, 92, 80);
    Sprite spriteB2 = new Sprite(TextureManager.bird2, 0, 0, 92, 80);
    /**
     * Both nyan frames come from one texture, split into two regions 202 wide that sit side by
     * side at x 0 and x 202.
     */
    Sprite spriteN1 = new Sprite(TextureManager.nyan, 0, 0, 202, 80);
    Sprite spriteN2 = new Sprite(TextureManager.nyan, 202, 0, 202, 80);

    public Bird(float x, float y, boolean nyan) {
        setPosition(x, y);
        isNyan = nyan;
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
        spriteB1.setPosition(x, y);
        spriteB2.setPosition(x, y);
        spriteN1.setPosition(x, y);
        spriteN2.setPosition(x, y);
    }

    @Override
    public void moveLeft(float deltaTime, int speed) {
        // Example: speed 600 with deltaTime 0.02 moves the bird 12 units to the left.
        setPosition(full.x - speed * deltaTime, full.y);
    }

    @Override
    public void moveRight(float deltaTime) {

    }

    public void draw(SpriteBatch batch, GameStatus gameStatus) {

        // A frame longer than 0.2 s counts as 0.05 s, so a stall advances the animation by at most
        // 50 ms. The int compound assignment drops the fractional milliseconds.
        deltaTime = Gdx.graphics.getDeltaTime();
        if (deltaTime > 0.2f) deltaTime = 0.05f;
        animationTime += deltaTime * 1000;

        if(isNyan) {
            drawNyan(batch,gameStatus);
        } else {
            drawBird(batch,gameStatus);
        }

    }

    private void drawBird(SpriteBatch batch, GameStatus gameStatus) {
        switch (gameStatus) {
            case Runnning:
                // Frames alternate every 400 ms. For example, animationTime 850 gives 850 / 400 =
                // 2 and 2 % 2 = 0, so spriteB1 is drawn.
                switch ((animationTime / 400) % 2) {
                    case 0:
                        spriteB1.draw(batch);
                        return;
                    case 1:
                        spriteB2.draw(batch);
                        return;
                    default:
                        spriteB2.draw(batch);
                        return;
                }

            // Outside Runnning the first frame is drawn without animating.
            case Preferences:
            case Collapse:
                spriteB1.draw(batch);
                break;

            default:
                spriteB1.draw(batch);
                break;

        }
    }

    private void drawNyan(SpriteBatch batch, GameStatus gameStatus) {
        switch (gameStatus) {
            case Runnning:
                switch ((animationTime /  400) % 2) {
                    case 0:spriteN1.draw(batch); return;
                    case 1:spriteN2.draw(batch); return;
                    default: spriteN2.draw(batch);return;
                }

            case Preferences:
            case Collapse:
            default:
                spriteN1.draw(batch);
                break;

        }
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        // This ignores isNyan and always draws the first bird frame.
        spriteB1.draw(spriteBatch);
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

    public float getY() {
        return full.y;
    }
}
