/*
 * Builds one level from a line of levels.txt and runs it. create splits the line into a header and
 * path parts, makes a RollEngine for each path on one EngineBridge, sets up the Frog, and routes
 * touches and number keys to it. Each frame rolls the chains, updates the frog, then draws the
 * chains with the frog on top.
 */
package com.miberen.marmer.zuma;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ScreenUtils;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.engine.EngineBridge;
import com.my.game.zuma.engine.RollEngine;
import com.my.game.zuma.frog.Frog;
import com.my.game.zuma.sound.GameSound;
import com.my.ui.core.tool.SimpleAssetManager;

/**
 * The start: opens the board in a desktop window with the level of levels.txt that the first
 * argument names (1 by default).
 */
public class FrogGame extends ApplicationAdapter {

	private int level;
	private OrthographicCamera camera;
	private SimpleAssetManager assetManager;
	/**
	 * One batch per colour, indexed by Ball id; RollEngine.render begins and ends the batch around
	 * each ball it draws, and create sets the projection once.
	 */
	SpriteBatch[] batches = new SpriteBatch[Ball.COLORS.length];
	EngineBridge bridge;
	Frog frog;

	public FrogGame(int level) {
		this.level = level;
	}

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Frog");
		config.setWindowedMode(EngineBridge.WIDTH, EngineBridge.HEIGHT);
		new Lwjgl3Application(new FrogGame(args.length > 0 ? Integer.parseInt(args[0]) : 1), config);
	}

	/**
	 * Trims, then splits on runs of whitespace, so "400  240 3" gives {400, 240, 3}; a blank
	 * string leaves one empty token, and Float.parseFloat throws on it.
	 */
	private static float[] numbers(String s) {
		String[] t = s.trim().split("\\s+");
		float[] f = new float[t.length];
		for (int i = 0; i < t.length; i++) {
			f[i] = Float.parseFloat(t[i]);
		}
		return f;
	}

	@Override
	public void create() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, EngineBridge.WIDTH, EngineBridge.HEIGHT);
		assetManager = new SimpleAssetManager();
		Ball.setResManager(assetManager);
		GameSound gameSound = new GameSound();
		for (int i = 0; i < batches.length; i++) {
			batches[i] = new SpriteBatch();
			batches[i].setProjectionMatrix(camera.combined);
		}
		// A level: frog x, y, colours, balls per chain, mode (fixed, slide maxX, hop x y ...);
		// then each path as x y points, parts split by ';'.
		String[] parts = Gdx.files.classpath("levels.txt").readString().split("\n")[level - 1].split(";");
		// Stripping the letters keeps only the numbers: a made-up header "400 240 3 40 slide 700"
		// gives {400, 240, 3, 40, 700}, so head[2] is the colour count, head[3] the chain length
		// and head[4] onward the mode's numbers.
		float[] head = numbers(parts[0].replaceAll("[a-z]", ""));
		frog = new Frog();
		bridge = new EngineBridge(frog);
		for (int i = 1; i < parts.length; i++) {
			// RollEngine takes the chain length before the colour count, the reverse of the
			// header's order; ids run from 0 to colours - 1 and index batches, so more colours
			// than Ball.COLORS.length would overrun it.
			bridge.getEngineList().add(new RollEngine(frog, numbers(parts[i]), (int) head[3], (int) head[2]));
		}
		frog.setCamera(camera);
		frog.setGameSound(gameSound);
		frog.setBridge(bridge);
		frog.setXY(head[0], head[1]);
		if (parts[0].contains("slide")) {
			frog.setCanmove(head[4]);
		}
		// Hop points are read in x y pairs from head[4]; an odd count would put head[i + 1] out of
		// range.
		for (int i = 4; parts[0].contains("hop") && i < head.length; i += 2) {
			frog.addMovePoint(head[i], head[i + 1]);
		}
		frog.setResManager(assetManager);
		frog.initFrogAnimation();
		// Where a press starts decides the release: if it starts on the frog, letting go swaps
		// balls; anywhere else, the press and each drag aim and letting go shoots.
		Gdx.input.setInputProcessor(new InputAdapter() {
			private boolean onFrog;

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// unproject turns window pixels, whose y runs downward, into the camera's world
				// units.
				Vector3 v = camera.unproject(new Vector3(screenX, screenY, 0));
				onFrog = frog.getSprite().getBoundingRectangle().contains(v.x, v.y);
				return touchDragged(screenX, screenY, pointer);
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				if (!onFrog) {
					frog.changeDegress(camera.unproject(new Vector3(screenX, screenY, 0)));
				}
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				if (onFrog) {
					frog.changeBall();
				} else {
					frog.shootBall();
				}
				return true;
			}

			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.NUM_1) {
					frog.changeToArrow();
				} else if (keycode == Keys.NUM_2) {
					frog.changeToBomb();
				} else if (keycode == Keys.NUM_3) {
					frog.changeToLightingBall();
				} else if (keycode == Keys.NUM_4) {
					frog.changeToUniversal();
				} else if (keycode == Keys.NUM_5) {
					frog.changeToAim();
				}
				return true;
			}
		});
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		ScreenUtils.clear(0.1f, 0.2f, 0.3f, 1);
		bridge.update(delta);
		frog.update(delta);
		for (RollEngine rollEngine : bridge.getEngineList()) {
			rollEngine.render(batches);
		}
		frog.render(batches, delta);
	}

	@Override
	public void dispose() {
		frog.dispose();
		for (SpriteBatch batch : batches) {
			batch.dispose();
		}
		assetManager.dispose();
	}
}
