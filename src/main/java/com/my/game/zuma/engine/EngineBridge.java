package com.my.game.zuma.engine;

import com.badlogic.gdx.Gdx;
import com.my.game.zuma.frog.Frog;

import java.util.ArrayList;

public class EngineBridge {

	/** The board's size in world units. */
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	private Frog frog;
	private ArrayList<RollEngine> engineList = new ArrayList<RollEngine>();
	private boolean gameIng = true;

	public EngineBridge(Frog frog) {
		this.frog = frog;
	}

	public ArrayList<RollEngine> getEngineList() {
		return engineList;
	}

	public boolean gameIng() {
		return gameIng;
	}

	/** Rolls the chains; the game is lost when a front reaches its path's end, won when all are empty. */
	public void update(float delta) {
		if (!gameIng) {
			return;
		}
		boolean won = true;
		for (RollEngine rollEngine : engineList) {
			rollEngine.update(delta);
			if (rollEngine.isEnd()) {
				over("lost: a chain reached the end of its path");
				return;
			}
			won &= rollEngine.isEmpty();
		}
		if (won) {
			over("won: every chain is cleared");
		}
	}

	private void over(String result) {
		gameIng = false;
		frog.over();
		Gdx.app.log("EngineBridge", result);
	}
}
