package com.my.game.zuma.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.my.game.zuma.engine.EngineBridge;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.Tool;

public class Ball {

	public enum PROP_TYPE {
		NoProp, ArrowBall, LightBall, UniversalProp
	}

	public static final Color[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN };
	public static final float SIZE = 32;
	// One addPOS step, a quarter of a ball, so a shot never jumps over a chain ball.
	private static final float STEP = 8;
	private static final float SPEED = 600;
	private static SimpleAssetManager assetManager;
	private int id;
	private PROP_TYPE propType = PROP_TYPE.NoProp;
	private float x;
	private float y;
	private float degress;
	private float origX;
	private float origY;
	private float shootX;
	private float shootY;
	private float linePOS;
	private float flyTime;
	private float stateTime;
	private Sprite sprite;

	public Ball(int id) {
		this.id = id;
	}

	public static void setResManager(SimpleAssetManager m) {
		assetManager = m;
	}

	public int getId() {
		return id;
	}

	public Color getColor() {
		return COLORS[id];
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	/** x, y and the angle from slots 0 to 2, as Frog's calPosition fills them. */
	public void setXY(float[] pos) {
		x = pos[0];
		y = pos[1];
		degress = pos[2];
	}

	/** As setXY, and the point becomes the flight's origin too. */
	public void setXYAll(float[] pos) {
		setXY(pos);
		updateOrighXY();
	}

	public Ball resetPos() {
		linePOS = 0;
		flyTime = 0;
		return this;
	}

	public void updateOrighXY() {
		origX = x;
		origY = y;
	}

	public void bakShootPoint() {
		shootX = x;
		shootY = y;
	}

	public float getOrigX() {
		return origX;
	}

	public float getOrigY() {
		return origY;
	}

	public float getDegress() {
		return degress;
	}

	public float getLinePOS() {
		return linePOS;
	}

	public void addPOS(int steps) {
		linePOS += steps * STEP;
	}

	/** True while the ball is behind where its speed should have it by now. */
	public boolean updateLine(float delta) {
		flyTime += delta;
		return linePOS < flyTime * SPEED;
	}

	/** Off the board: the point linePOS along the shot's line from its start point. */
	public boolean isDead() {
		float px = shootX + MathUtils.cosDeg(degress - 90) * linePOS;
		float py = shootY + MathUtils.sinDeg(degress - 90) * linePOS;
		return px < -SIZE || py < -SIZE || px > EngineBridge.WIDTH + SIZE || py > EngineBridge.HEIGHT + SIZE;
	}

	public void update(float delta) {
		stateTime += delta;
	}

	public void render(SpriteBatch batch, float delta) {
		if (sprite == null) {
			sprite = assetManager.createSprite("effort", isArrowBall() ? "arrow" : isLightBall() ? "light" : "ball");
		}
		// A universal ball cycles through the colours, four a second.
		if (propType == PROP_TYPE.UniversalProp) {
			sprite.setColor(COLORS[(int) (stateTime * 4) % COLORS.length]);
		} else if (propType == PROP_TYPE.NoProp) {
			sprite.setColor(getColor());
		}
		Tool.center(sprite, x, y);
		sprite.setRotation(degress);
		sprite.draw(batch);
	}

	/** Gives the ball a prop; colourId, unless -1, is the colour it takes. */
	public void SetPropType(PROP_TYPE type, boolean fromProp, int colourId) {
		propType = type;
		if (colourId != -1) {
			id = colourId;
		}
		sprite = null;
	}

	public PROP_TYPE getPropType() {
		return propType;
	}

	public boolean isArrowBall() {
		return propType == PROP_TYPE.ArrowBall;
	}

	public boolean isLightBall() {
		return propType == PROP_TYPE.LightBall;
	}

	/** The ball that blasts a colour away on hit. */
	public boolean isBomb() {
		return isLightBall();
	}
}
