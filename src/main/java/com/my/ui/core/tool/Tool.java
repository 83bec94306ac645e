/*
 * Places a sprite so that its centre lands on x, y.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class Tool {

	public static void center(Sprite s, float x, float y) {
		s.setPosition(x - s.getWidth() / 2, y - s.getHeight() / 2);
	}
}
