/*
 * Runs an endless side-scrolling runner on libGDX: create loads textures and saved progress, then
 * each render frame draws the scene for the current GameStatus, moves objects and checks
 * collisions while Runnning, reads touch or space input against screen-fraction regions, and culls
 * objects scrolled past x -500. gameStatus is the shared state that every drawing and input branch
 * tests; the input code, collapse, switchPrefState, pause and resume move it. pause writes the
 * running world into Preferences under a gamePause flag, and resume rebuilds the lists from those
 * keys. savePrefs stores the high score and turns score thresholds into lasting unlocks of the
 * preferences screen's lower row.
 */
package com.renvatra.DinoLibGDX;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.renvatra.DinoLibGDX.objects.Bird;
import com.renvatra.DinoLibGDX.objects.Cactus;
import com.renvatra.DinoLibGDX.objects.Cloud;
import com.renvatra.DinoLibGDX.objects.Dino;
import com.renvatra.DinoLibGDX.objects.GameObject;
import com.renvatra.DinoLibGDX.objects.Path;
import com.renvatra.DinoLibGDX.tools.TextureManager;

import java.util.Iterator;

public class MyGdxGame extends ApplicationAdapter implements ApplicationListener {

	private BitmapFont font;
	private Array<Path> pathList;
	private Array<Cactus> cactusList;
	private Array<Bird> birdList;
	private Array<Cloud> cloudList;
	private Dino dino;
	
	/**
	 * Base scroll speed in world units per second; currentSpeed is recomputed from it and the
	 * score on each running frame.
	 */
	private final int startSpeed = 350;
	private int currentSpeed;
	/**
	 * Grows by 10 per second of running time; kept as a float so small per-frame increments add
	 * up, and truncated to int for display and saving.
	 */
	private float score;

	private long clickTime;
	private int hiScore;

	private GameStatus gameStatus;
	/**
	 * Status to return to when leaving the preferences screen; it also decides whether the cat
	 * option changes the dino at once.
	 */
	private GameStatus prevStatus = GameStatus.NewGame;

	private Preferences prefs;

	private IGoogleServices googleServices;

	private SpriteBatch batch;
	private OrthographicCamera camera;
	private Sprite spriteRestart;
	private Sprite bench;
	private Sprite green;
	private Sprite green80;
	private Sprite cup;
	private Sprite glassIcon;
	private Sprite faceIcon;
	private Sprite pteroIcon;
	private Sprite nyanIcon;
	private Sprite catIcon;
	private Sprite pirIcon;
	private Sprite cactusIcon;
	private Sprite dinoIcon;
	private Sprite score500;
	private Sprite score1100;
	private Sprite score1300;
	private Sprite score1500;
	private Sprite ads;
	private Sprite renvatra;
	private Sprite qdAd;
	private boolean alreadyClick = false;

	/**
	 * Preferences grid layout in world units: four columns 100 apart, default option on the upper
	 * row, unlockable option on the lower row, each icon 80 square.
	 */
	private final int prefColumn1x = 100;
	private final int prefColumn2x = 200;
	private final int prefColumn3x = 300;
	private final int prefColumn4x = 400;
	private final int prefRow1y = 240;
	private final int prefRow2y = 140;
	private final int prefIconSize = 80;
	/**
	 * Selected option per column, 0 for the upper default and 1 for the unlocked lower one; render
	 * uses them only to place the green80 highlight.
	 */
	private int prefState1 = 0;
	private int prefState2 = 0;
	private int prefState3 = 0;
	private int prefState4 = 0;
	/**
	 * Lasting unlock flags, loaded in create and set in savePrefs once hiScore passes the matching
	 * pref*th1 threshold.
	 */
	private boolean pref1unlock1 = false;
	private boolean pref2unlock1 = false;
	private boolean pref3unlock1 = false;
	private boolean pref4unlock1 = false;
	/**
	 * Active choices handed to newly spawned birds, clouds (isNyan) and cacti (isPiranha); isCat
	 * is applied to the dino in startGame.
	 */
	private boolean isNyan = false;
	private boolean isPiranha = false;
	private boolean isCat = false;

	/**
	 * Unlock thresholds; savePrefs compares strictly, so a hiScore of exactly 500 does not unlock
	 * column 1.
	 */
	private int pref1th1 = 500;
	private int pref2th1 = 1100;
	private int pref3th1 = 1300;
	private int pref4th1 = 1500;

	/**
	 * firstTime stays true until a save happens with score above adsBorderScore; while it is true
	 * the ad button is neither drawn nor clickable.
	 */
	private int adsBorderScore = 100;
	private boolean firstTime = false;

	/**
	 * Last pointer position as a 0..1 fraction of window width and height, with y measured from
	 * the top, so hit tests work at any resolution.
	 */
	private float partScreenX;
	private float partScreenY;

	public MyGdxGame(IGoogleServices googleServices) {
		this.googleServices = googleServices;
	}
	
	@Override
	public void create () {
		batch = new SpriteBatch();
		// TextureManager.create must run before any Sprite is built from its textures.
		TextureManager.create();
		spriteRestart = new Sprite(TextureManager.restart,0,0,70,62);
		spriteRestart.setPosition(365,190);

		ads = new Sprite(TextureManager.ads,0,0,70,70);
		ads.setPosition(365,300);

		bench = new Sprite(TextureManager.bench,0,0,64,64);
		bench.setPosition(8,411);
		// green is a 68-unit region that frames the 64-unit bench with a 2-unit margin (6,409
		// against 8,411); green80 is the 84-unit region framing the 80-unit option icons the same
		// way.
		green = new Sprite(TextureManager.green,6,6,68,68);
		green80 = new Sprite(TextureManager.green,0,0,84,84);
		green.setPosition(6, 409);
		glassIcon = new Sprite(TextureManager.glassIcon,0,0,80,80);
		faceIcon = new Sprite(TextureManager.faceIcon,0,0,80,80);
		pteroIcon = new Sprite(TextureManager.pteroIcon,0,0,80,80);
		nyanIcon = new Sprite(TextureManager.nyanIcon,0,0,80,80);
		catIcon = new Sprite(TextureManager.catIcon,0,0,80,80);
		pirIcon = new Sprite(TextureManager.pirIcon,0,0,80,80);
		cactusIcon = new Sprite(TextureManager.cactusIcon,0,0,80,80);
		dinoIcon = new Sprite(TextureManager.dinoIcon,0,0,80,80);
		score500 = new Sprite(TextureManager.score500,0,0,80,80);
		score1100 = new Sprite(TextureManager.score1100,0,0,80,80);
		score1300 = new Sprite(TextureManager.score1300,0,0,80,80);
		score1500 = new Sprite(TextureManager.score1500,0,0,80,80);

		cup = new Sprite(TextureManager.cup,0,0,64,64);
		cup.setPosition(80,411);

		// Создаём камеру и задаём ширину и высоту в пикселях
		camera = new OrthographicCamera();
		// World is 800 by 480 with y pointing up; every position and screen-fraction constant
		// below assumes this size.
		camera.setToOrtho(false, 800, 480);
		// Создаём динозавра
		dino = new Dino();
		dino.setPosition(200, 100);

		// High score, unlock flags, firstTime and the paused world all live in the Preferences
		// file named Score.
		prefs = Gdx.app.getPreferences("Score");
		hiScore = prefs.getInteger("hiScore");

		// Defaults to true, so a new install hides the ad button until the first qualifying save.
		firstTime = prefs.getBoolean("firstTime",true);
		pref1unlock1 = prefs.getBoolean("pref1unlock1", false);
		pref2unlock1 = prefs.getBoolean("pref2unlock1", false);
		pref3unlock1 = prefs.getBoolean("pref3unlock1", false);
		pref4unlock1 = prefs.getBoolean("pref4unlock1", false);

		font = new BitmapFont(Gdx.files.internal("font.fnt"));
		font.setColor(Color.DARK_GRAY);

		currentSpeed = startSpeed;

		// startGame needs dino and the services object, so it has to run after both are set.
		gameStatus = GameStatus.NewGame;
		startGame();

	}

	@Override
	public void render () {

		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Draws in camera coordinates so the 800x480 layout scales to the window.
		batch.setProjectionMatrix(camera.combined);
		
		batch.begin();
		// The preferences screen hides the world layers, which are drawn back to front: clouds,
		// path, cacti, birds.
		if (gameStatus != GameStatus.Preferences) {
			for (GameObject c : cloudList) {
				c.draw(batch);
			}

			for (GameObject t : pathList) {
				t.draw(batch);
			}

			for (GameObject t : cactusList) {
				t.draw(batch);
			}

			for (Bird b : birdList) {
				b.draw(batch, gameStatus);
			}

		}

		if (gameStatus == GameStatus.Collapse){
			spriteRestart.draw(batch);
			// The ad button shows only when an ad is ready and firstTime is false, the same
			// condition the click handler checks.
			if (googleServices.isReadyAd() && !firstTime) {
				ads.draw(batch);
			}
		}

		if (gameStatus != GameStatus.Runnning) {
			if (gameStatus == GameStatus.Preferences) {
				green.setPosition(6, 409);
				green.draw(batch);

				// Each highlight sits 2 units left of and below its icon: the lower row is at y
				// 140, so 138; the upper row is at 240, so 238.
				if (prefState1 == 1) {
					green80.setPosition(98, 138);
				} else {
					green80.setPosition(98, 238);
				}
				green80.draw(batch);

				if (prefState2 == 1) {
					green80.setPosition(198, 138);
				} else {
					green80.setPosition(198, 238);
				}
				green80.draw(batch);

				if (prefState3 == 1) {
					green80.setPosition(298, 138);
				} else {
					green80.setPosition(298, 238);
				}
				green80.draw(batch);

				if (prefState4 == 1) {
					green80.setPosition(398, 138);
				} else {
					green80.setPosition(398, 238);
				}
				green80.draw(batch);

				faceIcon.setPosition(prefColumn1x, prefRow1y);
				faceIcon.draw(batch);

				// A locked lower-row option shows the score it needs instead of the option icon.
				if (pref1unlock1) {
					glassIcon.setPosition(prefColumn1x, prefRow2y);
					glassIcon.draw(batch);
				} else {
					score500.setPosition(prefColumn1x, prefRow2y);
					score500.draw(batch);
				}

				pteroIcon.setPosition(prefColumn2x, prefRow1y);
				pteroIcon.draw(batch);

				if (pref2unlock1) {
					nyanIcon.setPosition(prefColumn2x, prefRow2y);
					nyanIcon.draw(batch);
				} else {
					score1100.setPosition(prefColumn2x, prefRow2y);
					score1100.draw(batch);
				}

				cactusIcon.setPosition(prefColumn3x, prefRow1y);
				cactusIcon.draw(batch);

				if (pref3unlock1) {
					pirIcon.setPosition(prefColumn3x, prefRow2y);
					pirIcon.draw(batch);
				} else {
					score1300.setPosition(prefColumn3x, prefRow2y);
					score1300.draw(batch);
				}

				dinoIcon.setPosition(prefColumn4x, prefRow1y);
				dinoIcon.draw(batch);

				if (pref4unlock1) {
					catIcon.setPosition(prefColumn4x, prefRow2y);
					catIcon.draw(batch);
				} else {
					score1500.setPosition(prefColumn4x, prefRow2y);
					score1500.draw(batch);
				}
			}

			// bench and cup are the preferences and leaderboard buttons; they are hidden while
			// Runnning, when their tap regions are also ignored.
			bench.draw(batch);
			if (googleServices.isSignedInGPG()) {
				cup.draw(batch);
			}
		}

		// Both scores are zero-padded to six digits, e.g. hiScore 1234 and score 57.8 print as HI
		// 001234  000057.
		font.draw(batch, "HI " + String.format("%06d", hiScore) + "  " + String.format("%06d", (int) score), 500, 430);
		dino.draw(batch, gameStatus);
		batch.end();
		
		
		// Movement, collision, spawning and scoring happen only while Runnning, so Pause, Collapse
		// and NewGame freeze the world.
		if (gameStatus == GameStatus.Runnning) {
			// Двигаем диного
			dino.update(Gdx.graphics.getDeltaTime());
			// Проверяем, не вышли ли мы за пределы поля
			// Keeps the dino from falling below the ground line at y 100.
			if (dino.hits(new Rectangle(0, 0, 800, 100)) != -1) {
				dino.action(1,0,100);
			}
			
			for (Path t : pathList) {
				t.moveLeft(Gdx.graphics.getDeltaTime(), currentSpeed);
			}

			for (Cactus t : cactusList) {
				t.moveLeft(Gdx.graphics.getDeltaTime(), currentSpeed);
				// Any hit ends the run through collapse; the other objects still move for the rest
				// of this frame.
				if (dino.hits(t.top) != -1) {
					collapse();
				}
			}

			for (Bird b : birdList) {
				b.moveLeft(Gdx.graphics.getDeltaTime(), currentSpeed);
				if (dino.hits(b.full) != -1) {
					collapse();
				}
			}

			for (Cloud c : cloudList) {
				// Clouds scroll at half speed; integer division drops the remainder, e.g. 351
				// gives 175.
				c.moveLeft(Gdx.graphics.getDeltaTime(), currentSpeed / 2);
			}

			// Path tiles are placed 240 apart; when the last tile's x drops below 960, a new one
			// is added 240 to its right, so tiles always reach past the 800-wide view.
			if (pathList.size != 0) {
				if (pathList.get(pathList.size - 1).getX() < 960) {
					pathList.add(new Path(pathList.get(pathList.size - 1).getX() + 240));

					// Skips spawning, clouds included, when the newest cactus stands on the tile
					// just before the new one, so cacti don't land on adjacent tiles; both x
					// values are truncated to int before comparing.
					if (cactusList.size==0 || (cactusList.size!=0 && (int)cactusList.get(cactusList.size - 1).getX()!=(int)pathList.get(pathList.size-1).getX()-240)) {
						if (score < 700) {
							// MathUtils.random(10) returns 0..10 inclusive, so below 700 points a
							// cactus spawns with chance 8 in 11.
							if (MathUtils.random(10) < 8) {
								cactusList.add(new Cactus(pathList.get(pathList.size - 1).getX(), isPiranha));
							}
						} else {
							// From 700 points a cactus comes with chance 6 in 11; otherwise a
							// second roll adds a bird at height 250..400 with chance 8 in 11.
							if (MathUtils.random(10) < 6) {
								cactusList.add(new Cactus(pathList.get(pathList.size - 1).getX(), isPiranha));
							} else if (MathUtils.random(10) < 8) {
								birdList.add(new Bird(pathList.get(pathList.size - 1).getX(), MathUtils.random(150) + 250, isNyan));
							}
						}

						// A cloud appears with chance 5 in 11 at height 250..450.
						if (MathUtils.random(10) < 5) {
							cloudList.add(new Cloud(pathList.get(pathList.size - 1).getX(), MathUtils.random(200) + 250, isNyan));
						}
					}
				}
			}

			score = score + Gdx.graphics.getDeltaTime() * 10;
			// hiScore follows the run live so the display updates mid-run; it is stored only by
			// savePrefs.
			if (score > hiScore) hiScore=(int)score;
			// Speed rises by 1 percent of startSpeed per 15 points: at score 300, 350 * (1 +
			// 300/1500) = 420.
			currentSpeed = (int)(startSpeed * (1+score/150/10));
		}

		updateCamera();

		// The space key acts like a touch.
		if (Gdx.input.isKeyPressed(Input.Keys.SPACE) || Gdx.input.isTouched()){
			// Converts the pointer to window fractions; y grows downward, so a small partScreenY
			// means the top of the screen.
			partScreenX = (float) Gdx.input.getX()/Gdx.graphics.getWidth();
			partScreenY = (float) Gdx.input.getY()/Gdx.graphics.getHeight();

			if (gameStatus != GameStatus.Runnning) {
				// Outside a run, a tap in the top 76 units with x below 76 (0.095 of 800) toggles
				// preferences, and x below 152 (0.19) opens the leaderboard; any other tap on a
				// NewGame screen starts the run.
				if (partScreenX < 0.095f && partScreenY < 0.15833333f) {
					switchPrefState();
				} else if (partScreenX < 0.19f && partScreenY < 0.15833333f) {
					if (checkClickTime()) openLeaderboard();
				} else if (gameStatus == GameStatus.NewGame) {
					gameStatus = GameStatus.Runnning;
				}
			}

			// jump is called on every frame the input is held, in every status, including the
			// frame a run starts.
			dino.jump();

			if (gameStatus == GameStatus.Collapse) {
				// Restart region is x 355..445 and y 220..320 from the top, which is world y
				// 160..260, around the 70x62 sprite at 365,190.
				if (partScreenX > 0.44375f && partScreenX < 0.55625f && partScreenY > 0.45833334f && partScreenY < 0.6666667f) {
					// The world is rebuilt before the status changes, so the next frame draws a
					// fresh track.
					startGame();
					gameStatus = GameStatus.NewGame;
				}
				// Ad region uses the same x span with y 120..210 from the top, world y 270..360,
				// around the sprite at 365,300.
				if (partScreenX > 0.44375f && partScreenX < 0.55625f && partScreenY > 0.25f && partScreenY < 0.4375f && !firstTime) {
					System.out.println("ads click");
					System.out.println("ads ready: "+googleServices.isReadyAd());
					if (googleServices.isReadyAd()) {
						googleServices.showAd();
					}
				}
			}

			// A touch on a Pause frame resumes the run unless the same touch has just opened
			// preferences.
			if (gameStatus == GameStatus.Pause) {
				gameStatus = GameStatus.Runnning;
			}

			if (gameStatus == GameStatus.Preferences) {

				// Sent on every frame a touch is held on the preferences screen, not once per
				// opening.
				googleServices.setAnaliticAction("Prefs", "prefs open");

				// Column 1 spans x 0.125..0.225 (100..180); y 160..240 from the top (world
				// 240..320) picks the upper default, and 260..340 (world 140..220) picks the lower
				// option. The other columns shift by 100 units.
				if (partScreenX > 0.125f && partScreenX < 0.225f) {
					if (partScreenY > 0.3333333f && partScreenY < 0.5f) {
						prefState1 = 0;
						dino.setGlass(false);
					}
					// The lower option can be picked only once unlocked; taps on a locked one
					// change nothing.
					if (pref1unlock1 && partScreenY > 0.5416666f && partScreenY < 0.7083334f) {
						prefState1 = 1;
						dino.setGlass(true);
						googleServices.setAnaliticAction("Prefs", "prefs1 set");
					}
				}

				if (partScreenX > 0.25f && partScreenX < 0.35f){
					if (partScreenY > 0.3333333f && partScreenY < 0.5f) {
						prefState2 = 0;
						isNyan = false;
					}
					if (pref2unlock1 && partScreenY > 0.5416666f && partScreenY < 0.7083334f) {
						prefState2 = 1;
						isNyan = true;
						googleServices.setAnaliticAction("Prefs", "prefs2 set");
					}
				}

				if (partScreenX > 0.375f && partScreenX < 0.475f) {
					if (partScreenY > 0.3333333f && partScreenY < 0.5f) {
						prefState3 = 0;
						isPiranha = false;
					}
					if (pref3unlock1 && partScreenY > 0.5416666f && partScreenY < 0.7083334f) {
						prefState3 = 1;
						isPiranha = true;
						googleServices.setAnaliticAction("Prefs", "prefs3 set");
					}
				}

				if (partScreenX > 0.5f && partScreenX < 0.6f) {
					if (partScreenY > 0.3333333f && partScreenY < 0.5f) {
						prefState4 = 0;
						isCat = false;
						// The cat look changes the dino at once only when preferences were opened
						// from NewGame; otherwise it applies at the next startGame through isCat.
						if (prevStatus == GameStatus.NewGame) {
							dino.setCat(false);
						}
					}
					if (pref4unlock1 && partScreenY > 0.5416666f && partScreenY < 0.7083334f) {
						prefState4 = 1;
						isCat = true;
						if (prevStatus == GameStatus.NewGame) {
							dino.setCat(true);
						}
						googleServices.setAnaliticAction("Prefs", "prefs4 set");
					}
				}
			}
		}

		// Removes objects whose x has passed -500, using the Array iterator so each list shrinks
		// in place; any exception is reported through the services object instead of ending the
		// frame.
		try {
			Iterator<Path> pathIter = pathList.iterator();
			while (pathIter.hasNext()) {
				GameObject obj = pathIter.next();
				if (obj.getX() < -500) {
					pathIter.remove();
				}
			}

			Iterator<Cactus> cactusIter = cactusList.iterator();
			while (cactusIter.hasNext()) {
				GameObject obj = cactusIter.next();
				if (obj.getX() < -500) {
					cactusIter.remove();
				}
			}

			Iterator<Bird> birdIterator = birdList.iterator();
			while (birdIterator.hasNext()) {
				GameObject obj = birdIterator.next();
				if (obj.getX() < -500){
					birdIterator.remove();
				}
			}

			Iterator<Cloud> cloudIterator = cloudList.iterator();
			while (cloudIterator.hasNext()) {
				GameObject obj = cloudIterator.next();
				if (obj.getX() < -500) {
					cloudIterator.remove();
				}
			}

		} catch (Exception e) {
			googleServices.sendError(e);
		}

	}

	public void updateCamera() {

		camera.update();
		
	}
	
	/**
	 * Ends a run: sends the score, clears gamePause so resume won't rebuild a finished run, and
	 * saves hiScore and unlocks.
	 */
	public void collapse() {
		gameStatus = GameStatus.Collapse;
		googleServices.sendScore((long) score);

		prefs.putBoolean("gamePause", false);
		savePrefs();

	}

	/**
	 * Resets the world with empty lists, five path tiles at x 0 to 960 spaced 240, and score 0;
	 * gameStatus is left for the caller to set, and currentSpeed is recomputed from the score on
	 * the next running frame.
	 */
	public void startGame() {

		pathList = new Array<>();
		cactusList = new Array<>();
		birdList = new Array<>();
		cloudList = new Array<>();

		pathList.add(new Path(0));
		pathList.add(new Path(240));
		pathList.add(new Path(480));
		pathList.add(new Path(720));
		pathList.add(new Path(960));
		score = 0;

		dino.setCat(isCat);
		googleServices.setAnaliticAction("Game", "Start Game");

	}

	/**
	 * Clears only the obstacles and keeps path, clouds and score, so the next tap resumes the run
	 * from the same score.
	 */
	public void continueGameAfterAd() {
		cactusList = new Array<>();
		birdList = new Array<>();
		googleServices.setAnaliticAction("Game", "Continue Game");
		gameStatus = GameStatus.NewGame;
	}

	@Override
	public void dispose() {
		TextureManager.dispose();
		batch.dispose();
		font.dispose();
	}

	@Override
	public void pause() {
		if (gameStatus == GameStatus.Runnning) {
			prefs.putBoolean("gamePause", true);

			// Setting Pause here means the game waits for a touch when it comes back.
			gameStatus = GameStatus.Pause;
			prefs.putInteger("pathSize", pathList.size);
			for (int i=0; i<pathList.size; i++) {
				prefs.putFloat("path"+i, pathList.get(i).getX());
			}
			prefs.putInteger("cactusSize", cactusList.size);
			for (int i=0; i<cactusList.size; i++) {
				prefs.putFloat("cactusX" + i, cactusList.get(i).getX());
				prefs.putInteger("cactusType" + i, cactusList.get(i).type);
			}
			prefs.putInteger("birdSize", birdList.size);
			for (int i=0;i<birdList.size; i++) {
				prefs.putFloat("birdX" + i, birdList.get(i).getX());
				prefs.putFloat("birdY" + i, birdList.get(i).getY());
			}

			prefs.putFloat("score", score);
			prefs.putFloat("dinoX", dino.getX());
			prefs.putFloat("dinoY", dino.getY());

		}

		// After a collapse only the score and dino position are written; collapse has already
		// cleared gamePause, so resume does not rebuild from them.
		if (gameStatus == GameStatus.Collapse) {
			prefs.putFloat("score", score);
			prefs.putFloat("dinoX", dino.getX());
			prefs.putFloat("dinoY", dino.getY());
		}

		// Flushes both branches' puts along with the high score and unlocks.
		savePrefs();

	}

	@Override
	public void resume() {
		// Reopens the Preferences handle and, only when gamePause is set, rebuilds the world from
		// the keys pause wrote; each count defaults to 0, so a missing count gives an empty list.
		prefs = Gdx.app.getPreferences("Score");
		if (prefs.getBoolean("gamePause", false)) {
			try {

				gameStatus = GameStatus.Pause;

				pathList = new Array<>();
				cactusList = new Array<>();
				birdList = new Array<>();
				cloudList = new Array<>();

				int pathSize = prefs.getInteger("pathSize", 0);
				for (int i=0; i<pathSize; i++) {
					float x = prefs.getFloat("path"+i);
					pathList.add(new Path(x));
				}

				int cactusSize = prefs.getInteger("cactusSize", 0);
				for (int i=0; i<cactusSize; i++) {
					int type = prefs.getInteger("cactusType"+i);
					float x = prefs.getFloat("cactusX"+i);
					cactusList.add(new Cactus(x, type));
				}

				int birdSize = prefs.getInteger("birdSize", 0);
				for (int i=0; i<birdSize; i++) {
					float x = prefs.getFloat("birdX"+i);
					float y = prefs.getFloat("birdY"+i);
					// Birds take the current isNyan rather than a stored value.
					birdList.add(new Bird(x, y, isNyan));
				}

				score = prefs.getFloat("score");
				float dinoX = prefs.getFloat("dinoX");
				float dinoY = prefs.getFloat("dinoY");
				dino.setPosition(dinoX, dinoY);

			} catch (Exception e){
				// On any failure while restoring, the world resets to a fresh game and the error
				// is reported.
				startGame();
				googleServices.sendError(e);
			}
		}
		super.resume();
	}

	/**
	 * Writes hiScore only if it beats the stored value, clears firstTime once a save happens above
	 * adsBorderScore, and sets each unlock once hiScore passes its threshold, e.g. hiScore 1200
	 * unlocks columns 1 and 2. Unlocks are never cleared here; flush at the end writes every put
	 * to storage.
	 */
	public void savePrefs() {
		if (hiScore > prefs.getInteger("hiScore")) {
			prefs.putInteger("hiScore", hiScore);
		}

		if (firstTime && score>adsBorderScore) {
			prefs.putBoolean("firstTime", false);
			firstTime = false;
		}

		if (!pref1unlock1 && hiScore>pref1th1){
			prefs.putBoolean("pref1unlock1", true);
			pref1unlock1 = true;
		}

		if (!pref2unlock1 && hiScore>pref2th1){
			prefs.putBoolean("pref2unlock1", true);
			pref2unlock1 = true;
		}

		if (!pref3unlock1 && hiScore>pref3th1){
			prefs.putBoolean("pref3unlock1", true);
			pref3unlock1 = true;
		}

		if (!pref4unlock1 && hiScore>pref4th1){
			prefs.putBoolean("pref4unlock1", true);
			pref4unlock1 = true;
		}

		prefs.flush();
	}

	/**
	 * Toggles between Preferences and the status it was opened from, kept in prevStatus; the
	 * debounce stops a held touch from flipping it every frame.
	 */
	private void switchPrefState() {

		if (checkClickTime()) {
			if (gameStatus == GameStatus.Preferences) {
				gameStatus = prevStatus;
			} else {
				prevStatus = gameStatus;
				gameStatus = GameStatus.Preferences;
			}
		}


	}

	/**
	 * Debounces the preferences toggle and the leaderboard button: a repeat within 300 ms is ignored
	 * so a held touch does not fire them each frame.
	 */
	private boolean checkClickTime() {

		// The first call always passes; later calls pass only more than 300 ms after the last
		// accepted one, so a call 250 ms later is refused.
		if (!alreadyClick){
			clickTime = System.currentTimeMillis();
			alreadyClick = true;
			return true;
		}
		else if (System.currentTimeMillis()-clickTime > 300) {
			clickTime = System.currentTimeMillis();
			alreadyClick = true;
			return true;
		}
		else {
			return false;
		}
	}

	private void openLeaderboard() {
		googleServices.openLeaderBoard();
		googleServices.setAnaliticAction("GPG", "open leaderboard");
	}

}
