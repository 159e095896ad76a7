/*
 * Loads every sprite image of the game into public static libGDX Texture fields, so any class can
 * draw them without holding its own reference. create() must run first, on the thread that owns
 * the OpenGL context, because each Texture is uploaded to the GPU when it is constructed.
 * dispose() then frees exactly the same set of textures. The two methods share nothing but these
 * fields, so a texture added to one list must also be added to the other, or it either stays null
 * or is never freed.
 */
package com.renvatra.DinoLibGDX.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class TextureManager {
    /**
     * Each field is null until create() runs, so drawing with one any earlier fails. The groups
     * are ten path images, eight cactus images, three piranha images, four dino images plus a fail
     * image, two bird images, and a set of icon textures.
     */
    public static Texture path1, path2,path3,path4, path5, path6, path7, path8, path9, path10, cactus1, cactus2,cactus3,cactus4,cactus5,cactus6,cactus7,cactus8, dino1, dino2,dino3,dino4,dinofail, pir1,pir2,pir3,
            cat, bird1, bird2, nyan, cloud, clouddog, restart, cup, ads, bench, glass, glassIcon,faceIcon,pteroIcon,nyanIcon,catIcon,pirIcon, dinoIcon, cactusIcon, green;
    /**
     * These four are created and freed together with the rest of the textures.
     */
    static public Texture score500, score1100, score1300, score1500;

    /**
     * Each file is read from the internal assets under sprites/. A missing or unreadable file
     * makes the Texture constructor throw, which stops loading there and leaves every later field
     * null. Calling create() again without dispose() replaces the references and leaves the old
     * GPU textures allocated.
     */
    public static void create(){
        path1 = new Texture(Gdx.files.internal("sprites/path1.png"));
        path2 = new Texture(Gdx.files.internal("sprites/path2.png"));
        path3 = new Texture(Gdx.files.internal("sprites/path3.png"));
        path4 = new Texture(Gdx.files.internal("sprites/path4.png"));
        path5 = new Texture(Gdx.files.internal("sprites/path5.png"));
        path6 = new Texture(Gdx.files.internal("sprites/path6.png"));
        path7 = new Texture(Gdx.files.internal("sprites/path7.png"));
        path8 = new Texture(Gdx.files.internal("sprites/path8.png"));
        path9 = new Texture(Gdx.files.internal("sprites/path9.png"));
        path10 = new Texture(Gdx.files.internal("sprites/path10.png"));
        cactus1 = new Texture(Gdx.files.internal("sprites/cactus1.png"));
        cactus2 = new Texture(Gdx.files.internal("sprites/cactus2.png"));
        cactus3 = new Texture(Gdx.files.internal("sprites/cactus3.png"));
        cactus4 = new Texture(Gdx.files.internal("sprites/cactus4.png"));
        cactus5 = new Texture(Gdx.files.internal("sprites/cactus5.png"));
        cactus6 = new Texture(Gdx.files.internal("sprites/cactus6.png"));
        cactus7 = new Texture(Gdx.files.internal("sprites/cactus7.png"));
        cactus8 = new Texture(Gdx.files.internal("sprites/cactus8.png"));

        pir1 = new Texture(Gdx.files.internal("sprites/piranha1.png"));
        pir2 = new Texture(Gdx.files.internal("sprites/piranha2.png"));
        pir3 = new Texture(Gdx.files.internal("sprites/piranha3.png"));

        dino1 = new Texture(Gdx.files.internal("sprites/dino1.png"));
        dino2 = new Texture(Gdx.files.internal("sprites/dino2.png"));
        dino3 = new Texture(Gdx.files.internal("sprites/dino3.png"));
        dino4 = new Texture(Gdx.files.internal("sprites/dino4.png"));
        dinofail = new Texture(Gdx.files.internal("sprites/dinofail.png"));
        cat = new Texture(Gdx.files.internal("sprites/cat.png"));

        bird1 = new Texture(Gdx.files.internal("sprites/bird1.png"));
        bird2 = new Texture(Gdx.files.internal("sprites/bird2.png"));
        nyan = new Texture(Gdx.files.internal("sprites/nyan.png"));

        cloud = new Texture(Gdx.files.internal("sprites/cloud.png"));
        clouddog = new Texture(Gdx.files.internal("sprites/clouddog.png"));
        restart = new Texture(Gdx.files.internal("sprites/restart.png"));
        cup = new Texture(Gdx.files.internal("sprites/cup.png"));
        ads = new Texture(Gdx.files.internal("sprites/ads.png"));
        bench = new Texture(Gdx.files.internal("sprites/bench.png"));

        // Several field names differ from their file names (green is green-frame.png, glass is
        // sunglass.png, faceIcon is icondino.png, pteroIcon is bird_icon.png), so when replacing
        // art, search by the file name.
        green = new Texture(Gdx.files.internal("sprites/green-frame.png"));
        glass = new Texture(Gdx.files.internal("sprites/sunglass.png"));
        glassIcon = new Texture(Gdx.files.internal("sprites/iconglass.png"));
        faceIcon = new Texture(Gdx.files.internal("sprites/icondino.png"));
        pteroIcon = new Texture(Gdx.files.internal("sprites/bird_icon.png"));
        nyanIcon = new Texture(Gdx.files.internal("sprites/nyan_icon.png"));
        catIcon = new Texture(Gdx.files.internal("sprites/caticon.png"));
        dinoIcon = new Texture(Gdx.files.internal("sprites/dinoicon.png"));
        cactusIcon = new Texture(Gdx.files.internal("sprites/cactusicon.png"));
        pirIcon = new Texture(Gdx.files.internal("sprites/piranhaicon.png"));

        score500 = new Texture(Gdx.files.internal("sprites/500score.png"));
        score1100 = new Texture(Gdx.files.internal("sprites/1100score.png"));
        score1300 = new Texture(Gdx.files.internal("sprites/1300score.png"));
        score1500 = new Texture(Gdx.files.internal("sprites/1500score.png"));
    }

    /**
     * Releases the GPU memory of every texture that create() builds, in a different order. It
     * calls dispose() directly on each field, so running it before create(), or after a create()
     * that threw partway, ends in a NullPointerException at the first null field. The fields still
     * point at the disposed textures afterwards, so nothing may draw with them until create() runs
     * again.
     */
    public static void dispose(){
        path1.dispose();
        path2.dispose();
        path3.dispose();
        path4.dispose();
        path5.dispose();
        path6.dispose();
        path7.dispose();
        path8.dispose();
        path9.dispose();
        path10.dispose();

        cactus1.dispose();
        cactus2.dispose();
        cactus3.dispose();
        cactus4.dispose();
        cactus5.dispose();
        cactus6.dispose();
        cactus7.dispose();
        cactus8.dispose();

        pir1.dispose();
        pir2.dispose();
        pir3.dispose();

        dino1.dispose();
        dino2.dispose();
        dino3.dispose();
        dino4.dispose();
        dinofail.dispose();
        cat.dispose();

        bird1.dispose();
        bird2.dispose();
        nyan.dispose();

        cloud.dispose();
        clouddog.dispose();
        restart.dispose();
        cup.dispose();
        ads.dispose();
        bench.dispose();
        green.dispose();
        glass.dispose();
        glassIcon.dispose();
        faceIcon.dispose();
        pteroIcon.dispose();
        nyanIcon.dispose();
        catIcon.dispose();
        pirIcon.dispose();
        cactusIcon.dispose();
        dinoIcon.dispose();
        score500.dispose();
        score1100.dispose();
        score1300.dispose();
        score1500.dispose();
    }
}
