package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/**
 * Texture atlases read from the classpath by name (effort.atlas), loaded on first use.
 */
public class SimpleAssetManager {

	private static final float FRAME_TIME = 0.1f;
	private HashMap<String, TextureAtlas> atlases = new HashMap<String, TextureAtlas>();

	private TextureAtlas getAtlas(String name) {
		if (!atlases.containsKey(name)) {
			atlases.put(name, new TextureAtlas(Gdx.files.classpath(name + ".atlas")));
		}
		return atlases.get(name);
	}

	public Sprite createSprite(String atlas, String region) {
		return getAtlas(atlas).createSprite(region);
	}

	/** A new animation of the effort atlas' frames of that name, each frame a new Sprite. */
	public Animation<Sprite> getAnimation(String name) {
		Array<Sprite> frames = new Array<Sprite>();
		for (AtlasRegion region : getAtlas("effort").findRegions(name)) {
			frames.add(new Sprite(region));
		}
		return new Animation<Sprite>(FRAME_TIME, frames);
	}

	public void dispose() {
		for (TextureAtlas atlas : atlases.values()) {
			atlas.dispose();
		}
	}
}
