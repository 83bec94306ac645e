/*
 * Loads four classpath .wav sounds as it is constructed, so Gdx.audio must already be ready; each
 * play method fires one of them.
 */
package com.my.game.zuma.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class GameSound {

	private Sound shoot = load("shoot");
	private Sound bomb = load("bomb");
	private Sound light = load("light");
	private Sound change = load("change");

	private static Sound load(String name) {
		return Gdx.audio.newSound(Gdx.files.classpath(name + ".wav"));
	}

	public void playShoot() {
		shoot.play();
	}

	public void playBomb() {
		bomb.play();
	}

	public void playLight() {
		light.play();
	}

	public void playChange() {
		change.play();
	}
}
