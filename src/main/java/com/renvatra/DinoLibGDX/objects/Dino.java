/*
 * Simulates the player body: it falls under constant gravity, jumps only from rest, and reports
 * which of two hit boxes overlaps a rectangle. Each frame the caller runs update to integrate
 * velocity and height, then tests hits and passes the result to action, which zeroes velocity and
 * snaps the body to a given height. draw(batch, status) then chooses a running, airborne, crash or
 * empty frame. setCat swaps in a cat look with its own sprites and box offsets; it rebuilds the
 * rectangles and resets the position.
 */
package com.renvatra.DinoLibGDX.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.renvatra.DinoLibGDX.GameStatus;
import com.renvatra.DinoLibGDX.tools.TextureManager;

public class Dino extends GameObject {

    float deltaTime;

    public Rectangle full;
    public Rectangle top;
    public Rectangle bottom;

    int action;

    float velocityY;

    /**
     * With startVelocityY 1000, a jump peaks after 1000 / 2400 ≈ 0.42 s at about 1000² / (2 ×
     * 2400) ≈ 208 units above its start.
     */
    private float gravity = 2400f;

    private float startVelocityY = 1000f;

    boolean isGlass = false;
    boolean isCat = false;

    private boolean gameStart = false;

    /**
     * Field initializers run before the constructor body, so these sprites already exist when
     * setStartPrefs calls setPosition.
     */
    Sprite spriteD1 = new Sprite(TextureManager.dino1, 0, 0, 88, 94);
    Sprite spriteD2 = new Sprite(TextureManager.dino2, 0, 0, 88, 94);
    Sprite spriteD3 = new Sprite(TextureManager.dino3, 0, 0, 88, 94);
    Sprite spriteD4 = new Sprite(TextureManager.dino4, 0, 0, 88, 94);

    Sprite spriteDF = new Sprite(TextureManager.dinofail, 0, 0, 88, 94);

    Sprite glass = new Sprite(TextureManager.glass, 0, 0, 60, 13);

    Sprite spriteC1 = new Sprite(TextureManager.cat, 0, 0, 126, 79);
    Sprite spriteC2 = new Sprite(TextureManager.cat, 0, 79, 126, 79);
    Sprite spriteC3 = new Sprite(TextureManager.cat, 0, 158, 126, 79);
    Sprite spriteC4 = new Sprite(TextureManager.cat, 0, 237, 126, 79);

    Sprite spriteCF = new Sprite(TextureManager.cat, 0, 316, 126, 79);

    /**
     * Milliseconds accumulated by draw(batch, status); this drives the run-cycle frames, each
     * lasting 100 ms.
     */
    int animationTime;

    public Dino() {
        setStartPrefs();
    }

    // 1 when the lower hitbox touches, 4 when the upper one does, -1 otherwise
    @Override
    public int hits(Rectangle rectangle) {
            // bottom is tested first, so a rectangle that touches both boxes reports 1.
            if (bottom.overlaps(rectangle))
                return 1;
            else if (top.overlaps(rectangle))
                return 4;
        return -1;
    }

    @Override
    public void action(int type, float x, float y) {

        // Only the two contact codes from hits have an effect here; -1 or any other value leaves
        // the state unchanged. Zeroing the velocity lets jump fire again and makes draw show the
        // running frames.
        if (type == 1 || type == 4) {
            velocityY = 0;
            setPosition(full.x, y);

        }

    }

    @Override
    public void update(float deltaTime) {
        // A frame longer than 0.2 s is treated as 0.05 s, so one long frame moves the body no
        // farther than a 0.05 s step would.
        if (deltaTime>0.2f) deltaTime = 0.05f;
        // Velocity is updated before position. For example, at velocity 1000 and deltaTime 0.016,
        // velocity becomes 961.6 and y rises by about 15.4.
        velocityY -= gravity * deltaTime;
        setPosition(full.x, full.y + velocityY * deltaTime);

    }

    @Override
    public void setPosition(float x, float y) {
        // The box offsets differ per look. The cat's bottom box starts 30 right of x and its top
        // box sits at (x + 50, y + 50). The dino's bottom box starts at x + 20 and its top box
        // sits at (x + 40, y + 60). The glass sprite is also placed differently for each look.
        if(isCat) {
            full.x = x;
            full.y = y;
            bottom.x = 30 + x;
            bottom.y = y;
            top.x = x + 50;
            top.y = y + 50;
            spriteC1.setPosition(x, y);
            spriteC2.setPosition(x, y);
            spriteC3.setPosition(x, y);
            spriteC4.setPosition(x, y);

            spriteCF.setPosition(x, y);

            glass.setPosition(x + 53, y + 52);
        } else {
            full.x = x;
            full.y = y;
            bottom.x = 20 + x;
            bottom.y = y;
            top.x = 40 + x;
            top.y = 60 + y;

            spriteD1.setPosition(x, y);
            spriteD2.setPosition(x, y);
            spriteD3.setPosition(x, y);
            spriteD4.setPosition(x, y);

            spriteDF.setPosition(x, y);

            glass.setPosition(x + 31, y + 74);
        }
    }

    @Override
    public void moveLeft(float deltaTime, int speed) {

    }

    @Override
    public void moveRight(float deltaTime) {

    }

    @Override
    public float getX() {
        return full.x;
    }

    public float getY() {
        return full.y;
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        if(isCat) {
            spriteC1.draw(spriteBatch);
        } else {
            spriteD1.draw(spriteBatch);
        }
    }

    public void draw(SpriteBatch spriteBatch, GameStatus gameStatus) {

        deltaTime = Gdx.graphics.getDeltaTime();
        if (deltaTime > 0.2f) deltaTime = 0.05f;
        animationTime += deltaTime * 1000;

        // velocityY is exactly 0 only after action or a reset. In the air, the else branch
        // therefore shows the first standing frame, except in Collapse or Preferences.
        if(velocityY == 0 || gameStatus == GameStatus.Collapse || gameStatus == GameStatus.Preferences) {
            switch (gameStatus) {
                case Runnning:
                    // The run cycle has four 100 ms frames in the order D4, D2, D3, D1 (cat: C2,
                    // C3, C4, C1). For example, animationTime 250 gives 2 and 2 % 4 = 2, so D3 or
                    // C4 is drawn.
                    switch ((animationTime / 100) % 4) {
                        case 0:
                            if(isCat) {
                                spriteC2.draw(spriteBatch);
                            } else {
                                spriteD4.draw(spriteBatch);
                            }
                            break;
                        case 1:
                            if(isCat) {
                                spriteC3.draw(spriteBatch);
                            } else {
                                spriteD2.draw(spriteBatch);
                            }
                            break;
                        case 2:
                            if(isCat) {
                                spriteC4.draw(spriteBatch);
                            } else {
                                spriteD3.draw(spriteBatch);
                            }
                            break;
                        default:
                            if(isCat) {
                                spriteC1.draw(spriteBatch);
                            } else {
                                spriteD1.draw(spriteBatch);
                            }
                            break;
                    }
                    break;

                case Collapse: {
                    if(isCat) {
                        spriteCF.draw(spriteBatch);
                    } else {
                        spriteDF.draw(spriteBatch);
                    }

                    break;
                }

                // Nothing of the body is drawn in this state.
                case Preferences:
                    break;

                default:
                    if(isCat) {
                        spriteC1.draw(spriteBatch);
                    } else {
                        spriteD1.draw(spriteBatch);
                    }
                    break;
            }
        } else {
            if(isCat) {
                spriteC1.draw(spriteBatch);
            } else {
                spriteD1.draw(spriteBatch);
            }
        }

        // The glass is drawn over the body in every state except Collapse and Preferences.
        if( isGlass && gameStatus != GameStatus.Collapse && gameStatus != GameStatus.Preferences) {
            glass.draw(spriteBatch);
        }
    }

    @Override
    public void jump() {
        // The comparison is exact, so only a body put at rest by action or setStartPrefs can jump;
        // a second press in mid-air does nothing.
        if (velocityY == 0) velocityY = startVelocityY;
    }

    @Override
    public Rectangle getHitBox() {
        return null;
    }

    @Override
    public int hitAction(int type) {
        return 0;
    }

    public void setGlass(boolean glass) {
        isGlass = glass;
    }

    public void setCat(boolean setCat) {
        // isCat must be set before setStartPrefs runs, because setStartPrefs reads it to choose
        // the cat or dino box sizes.
        isCat = setCat;
        setStartPrefs();
    }

    private void setStartPrefs() {
        // Each call builds new rectangles. Only the sizes given here matter, because setPosition
        // overwrites x and y. full stays 88 by 94 for both looks.
        full = new Rectangle(0, 0, 88, 94);
        if(isCat) {
            bottom = new Rectangle(40, 5, 25, 40);
            top = new Rectangle(40, 60, 35, 20);
        } else {
            bottom = new Rectangle(20, 5, 30, 50);
            top = new Rectangle(40, 60, 35, 20);
        }
        // This resets the body to (50, 100) at rest, so switching looks mid-run also puts the body
        // back at its start.
        setPosition(50, 100);
        velocityY = 0;
    }

}
