package com.my.game.zuma.engine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.frog.Frog;

import java.util.ArrayList;
import java.util.List;

/**
 * One chain of balls rolling along one path, entering from its start. Ball 0 is the front. The
 * last ball rolls at a steady speed and pushes those ahead of it, so a gap left by removed balls
 * closes when the part behind it catches up.
 */
public class RollEngine {

	private static final float SPEED = 30;
	private static ArrayList<Ball> pool = new ArrayList<Ball>();
	private ArrayList<Ball> balls = new ArrayList<Ball>();
	private Frog frog;
	private float[] path;
	private float length = 0;
	// Each ball's distance along the path, in the order of balls.
	private ArrayList<Float> pos = new ArrayList<Float>();

	public RollEngine(Frog frog, float[] path, int number, int colours) {
		this.frog = frog;
		this.path = path;
		for (int k = 2; k < path.length; k += 2) {
			length += segment(k);
		}
		for (int i = 0; i < number; i++) {
			balls.add(getBallFromPool(MathUtils.random(colours - 1)));
			pos.add(-i * Ball.SIZE);
		}
		place();
	}

	public static Ball getBallFromPool(int id) {
		Ball b = pool.isEmpty() ? new Ball(id) : pool.remove(pool.size() - 1);
		b.SetPropType(Ball.PROP_TYPE.NoProp, false, id);
		return b;
	}

	private float segment(int k) {
		return Vector2.dst(path[k - 2], path[k - 1], path[k], path[k + 1]);
	}

	private boolean onPath(int i) {
		return pos.get(i) >= 0;
	}

	/** Puts each ball on its point of the path; balls not yet entered stand before its start. */
	private void place() {
		for (int i = 0; i < balls.size(); i++) {
			float s = pos.get(i);
			int k = 2;
			while (k < path.length - 2 && s > segment(k)) {
				s -= segment(k);
				k += 2;
			}
			float t = s / segment(k);
			balls.get(i).setX(path[k - 2] + (path[k] - path[k - 2]) * t);
			balls.get(i).setY(path[k - 1] + (path[k + 1] - path[k - 1]) * t);
		}
	}

	public void update(float delta) {
		if (!balls.isEmpty()) {
			pos.set(pos.size() - 1, pos.get(pos.size() - 1) + SPEED * delta);
		}
		push(pos.size() - 2);
	}

	/** Pushes ball i and those ahead of it so that none overlaps the ball behind it. */
	private void push(int i) {
		for (; i >= 0; i--) {
			pos.set(i, Math.max(pos.get(i), pos.get(i + 1) + Ball.SIZE));
		}
		place();
	}

	public void render(SpriteBatch[] batches) {
		for (int i = 0; i < balls.size() && onPath(i); i++) {
			Ball b = balls.get(i);
			batches[b.getId()].begin();
			b.render(batches[b.getId()], 0);
			batches[b.getId()].end();
		}
	}

	public boolean isEnd() {
		return !balls.isEmpty() && pos.get(0) >= length;
	}

	public boolean isEmpty() {
		return balls.isEmpty();
	}

	public boolean frogAdvanceAndcollisionJudge(float delta) {
		Ball shot = frog.getShootedBall();
		for (int i = 0; shot != null && i < balls.size() && onPath(i); i++) {
			Ball hit = balls.get(i);
			if (Vector2.dst(shot.getX(), shot.getY(), hit.getX(), hit.getY()) < Ball.SIZE) {
				hit(shot, i);
				return true;
			}
		}
		return false;
	}

	private void hit(Ball shot, int i) {
		int id = balls.get(i).getId();
		ArrayList<Ball> gone = new ArrayList<Ball>();
		if (shot.getPropType() == Ball.PROP_TYPE.UniversalProp) {
			shot.SetPropType(Ball.PROP_TYPE.NoProp, false, id);
		}
		if (shot.isArrowBall()) {
			gone.add(balls.get(i));
		} else if (shot.isLightBall()) {
			for (Ball b : balls) {
				if (b.getId() == id) {
					gone.add(b);
				}
			}
		} else {
			// The shot goes in just ahead of the ball it hit; a run of three or more of its colour goes.
			balls.add(i, shot);
			pos.add(i, pos.get(i) + Ball.SIZE);
			push(i - 1);
			int from = i, to = i;
			while (from > 0 && balls.get(from - 1).getId() == shot.getId()) {
				from--;
			}
			while (to < balls.size() - 1 && balls.get(to + 1).getId() == shot.getId()) {
				to++;
			}
			if (to - from >= 2) {
				gone.addAll(balls.subList(from, to + 1));
			}
		}
		if (!balls.contains(shot)) {
			pool.add(shot);
		}
		remove(gone);
	}

	public void checkFire() {
		ArrayList<Ball> gone = new ArrayList<Ball>();
		for (int i = 0; i < balls.size() && onPath(i); i++) {
			if (frog.ComputeCollision(balls.get(i))) {
				gone.add(balls.get(i));
			}
		}
		remove(gone);
	}

	private void remove(List<Ball> gone) {
		for (int i = balls.size() - 1; i >= 0; i--) {
			if (gone.contains(balls.get(i))) {
				balls.remove(i);
				pos.remove(i);
			}
		}
		if (!gone.isEmpty()) {
			pool.addAll(gone);
			frog.refushBall();
		}
	}

	public boolean haveColorBall(int id) {
		for (Ball b : balls) {
			if (b.getId() == id) {
				return true;
			}
		}
		return false;
	}

	public int getBallsNumber() {
		return balls.size();
	}

	public int getBallsCopyId(int i) {
		return balls.get(i).getId();
	}
}
