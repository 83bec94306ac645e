/*
 * Lets the tween engine animate a Frog: OFFSET reads and writes its one offset value, and any
 * other type, POSITION included, its x and y, each move followed by updateFrogBallAim(false).
 */
package com.my.game.zuma.frog;

import aurelienribon.tweenengine.TweenAccessor;

public class FrogAccessor implements TweenAccessor<Frog> {

	public static final int OFFSET = 5;
	public static final int POSITION = 6;

	public int getValues(Frog frog, int tweenType, float[] returnValues) {
		if (tweenType == OFFSET) {
			returnValues[0] = frog.getFrogOffset();
			return 1;
		}
		returnValues[0] = frog.getX();
		returnValues[1] = frog.getY();
		return 2;
	}

	public void setValues(Frog frog, int tweenType, float[] newValues) {
		if (tweenType == OFFSET) {
			frog.setFrogOffset(newValues[0]);
		} else {
			frog.setXY(newValues[0], newValues[1]);
			frog.updateFrogBallAim(false);
		}
	}
}
