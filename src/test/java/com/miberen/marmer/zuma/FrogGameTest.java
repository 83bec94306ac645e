/*
 * Runs FrogGame.create under a headless backend with a mocked GL, then steps the bridge and the
 * frog by hand without drawing. Reflection reads the private lists of chain balls and the frog's
 * bulletBall, and balls are recoloured so each case starts from a known colour pattern. Each test
 * then aims or shoots and checks chain sizes, colours and frog state.
 */
package com.miberen.marmer.zuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.engine.RollEngine;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.stubbing.Answer;

/** Each job through the game as FrogGame.create() joins it, with no display. */
public class FrogGameTest {

	private static final float D = 1 / 60f;

	@BeforeClass
	public static void headless() {
		// The headless app fills the Gdx globals. The GL mock writes 1 into slot 0 of the
		// IntBuffer argument for compile and link status and returns nonzero handles, so
		// SpriteBatch and its shader can be built with no display.
		new HeadlessApplication(new ApplicationAdapter() {
		});
		GL20 gl = mock(GL20.class);
		Answer<Object> ok = i -> ((IntBuffer) i.getArgument(2)).put(0, 1);
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenBuffer()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		Gdx.gl = Gdx.gl20 = gl;
	}

	/** The level built as the start builds it, then run for the given seconds. */
	private static FrogGame game(int level, float seconds) {
		FrogGame g = new FrogGame(level);
		g.create();
		run(g, seconds);
		return g;
	}

	private static void run(FrogGame g, float seconds) {
		// Loops while t < seconds, so 0 runs no steps and 16 runs about 960, possibly one more
		// from float rounding.
		for (float t = 0; t < seconds; t += D) {
			g.bridge.update(D);
			g.frog.update(D);
		}
	}

	/** Frames, the chains standing still, until the shot has hit or died. */
	private static void fly(FrogGame g) {
		// The cap of 200 frames, at Ball's 600 units a second, covers over 2000 units, more than
		// any line across the 800 by 480 board.
		for (int i = 0; i < 200 && g.frog.getShootedBall() != null; i++) {
			g.frog.update(D);
		}
	}

	/**
	 * The shot is taken before fly, because once it has hit or died the frog's shot slot is empty.
	 */
	private static Ball shoot(FrogGame g, float x, float y) {
		g.frog.changeDegress(new Vector3(x, y, 0));
		g.frog.shootBall();
		Ball b = g.frog.getShootedBall();
		fly(g);
		return b;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField sees only the fields declared in the object's own class, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	private static List<Ball> chain(FrogGame g, int engine) throws Exception {
		return field(g.bridge.getEngineList().get(engine), "balls");
	}

	private static List<Ball> held(FrogGame g) throws Exception {
		return field(g.frog, "bulletBall");
	}

	/** Colours the chain 1, 2, 1, 2 ... */
	private static List<Ball> alternate(FrogGame g) throws Exception {
		// While 1 and 2 take turns no run of three exists, and colour 0 stays free for the shots.
		List<Ball> chain = chain(g, 0);
		for (int i = 0; i < chain.size(); i++) {
			colour(chain.get(i), 1 + i % 2);
		}
		return chain;
	}

	private static void colour(Ball b, int id) {
		b.SetPropType(Ball.PROP_TYPE.NoProp, false, id);
	}

	@Test
	public void heldBallSitsOnTheAimLine() throws Exception {
		FrogGame g = game(1, 0);
		g.frog.changeDegress(new Vector3(500, 340, 0));
		Ball b = held(g).get(0);
		// The expected values put the frog at (400, 240): aiming at (500, 340) is 45 degrees, and
		// the held ball sits 45 units out, 400 + 45 / √2 ≈ 431.82 on each axis.
		assertEquals(400 + 45 / (float) Math.sqrt(2), b.getX(), 0.01f);
		assertEquals(240 + 45 / (float) Math.sqrt(2), b.getY(), 0.01f);
	}

	@Test
	public void shotFliesJoinsTheChainAndAThirdOfOneColourRemovesTheRun() throws Exception {
		FrogGame g = game(1, 16);
		List<Ball> chain = alternate(g);
		int n = chain.size();
		for (int shot = 1; shot <= 3; shot++) {
			// Every shot is colour 0 and aimed straight up: the test expects the first two to join
			// (n + 1, then n + 2) and the third to complete a run of three that goes, leaving n.
			colour(held(g).get(0), 0);
			g.frog.changeDegress(new Vector3(400, 420, 0));
			g.frog.shootBall();
			Ball b = g.frog.getShootedBall();
			float y = b.getY();
			g.frog.update(D);
			assertTrue(b.getY() > y && b == g.frog.getShootedBall());
			fly(g);
			assertEquals(shot == 3 ? n : n + shot, chain.size());
			assertEquals(shot < 3, chain.contains(b));
		}
	}

	@Test
	public void swapsOnlyDifferentColours() throws Exception {
		FrogGame g = game(1, 0);
		List<Ball> held = held(g);
		Ball a = held.get(0), b = held.get(1);
		colour(a, 1);
		colour(b, 1);
		g.frog.changeBall();
		assertSame(a, held.get(0));
		colour(b, 2);
		g.frog.changeBall();
		assertSame(b, held.get(0));
		assertSame(a, held.get(1));
	}

	@Test
	public void colourGoneFromEveryChainLeavesTheFrogsBalls() throws Exception {
		FrogGame g = game(1, 16);
		List<Ball> chain = chain(g, 0);
		for (int i = 0; i < chain.size(); i++) {
			// Chain balls 1 to 3 are colour 0 and all others colour 1; a colour-0 shot there makes
			// a run of four. With no colour 0 left in any chain, both held balls are expected to
			// turn to colour 1.
			colour(chain.get(i), i >= 1 && i <= 3 ? 0 : 1);
		}
		colour(held(g).get(0), 0);
		colour(held(g).get(1), 0);
		shoot(g, 400, 420);
		assertEquals(1, held(g).get(0).getId());
		assertEquals(1, held(g).get(1).getId());
	}

	@Test
	public void sixArrowsEachRemoveTheBallTheyHitThenNormalShots() throws Exception {
		FrogGame g = game(1, 16);
		List<Ball> chain = chain(g, 0);
		g.frog.changeToArrow();
		for (int shot = 0; shot < 6; shot++) {
			int n = chain.size();
			assertTrue(held(g).get(0).isArrowBall());
			shoot(g, 400, 420);
			assertEquals(n - 1, chain.size());
			// Two seconds between shots let the chain roll on before the next arrow.
			run(g, 2);
		}
		assertFalse(held(g).get(0).isArrowBall());
	}

	@Test
	public void beamRemovesTheBallsOnItsLineOnly() throws Exception {
		FrogGame g = game(1, 16);
		List<Ball> chain = chain(g, 0);
		g.frog.changeToBomb();
		g.frog.changeDegress(new Vector3(400, 420, 0));
		g.frog.shootBall();
		// The balls on the beam are counted before the frame, because that frame removes them.
		int n = chain.size(), onLine = 0;
		for (Ball b : chain) {
			onLine += g.frog.ComputeCollision(b) ? 1 : 0;
		}
		g.frog.update(D);
		assertTrue(g.frog.isFire() && onLine > 0);
		assertEquals(n - onLine, chain.size());
	}

	@Test
	public void lightningBallClearsTheColourItHits() throws Exception {
		FrogGame g = game(1, 16);
		alternate(g);
		g.frog.changeToLightingBall();
		shoot(g, 400, 420);
		RollEngine e = g.bridge.getEngineList().get(0);
		// Exactly one of the two colours must survive, whichever colour the bolt hit.
		assertTrue(e.haveColorBall(1) != e.haveColorBall(2));
		g.frog.changeToUniversal();
		assertEquals(Ball.PROP_TYPE.UniversalProp, held(g).get(0).getPropType());
	}

	@Test
	public void universalBallTakesTheColourItHits() throws Exception {
		FrogGame g = game(1, 16);
		List<Ball> chain = alternate(g);
		g.frog.changeToUniversal();
		Ball b = shoot(g, 400, 420);
		assertEquals(Ball.PROP_TYPE.NoProp, b.getPropType());
		// The shot goes in just ahead of the ball it hit, so that ball follows it. In an
		// alternating chain, matching one neighbour makes a run of only two, so the shot stays and
		// indexOf finds it.
		assertEquals(chain.get(chain.indexOf(b) + 1).getId(), b.getId());
	}

	@Test
	public void slidingFrogIsHeldBetweenMinXAndMaxX() {
		FrogGame g = game(2, 2.5f);
		// Level 2's slide is expected to hold x between 100 and 700 as the aim moves.
		g.frog.changeDegress(new Vector3(900, 200, 0));
		assertEquals(700, g.frog.getX(), 0);
		g.frog.changeDegress(new Vector3(-50, 200, 0));
		assertEquals(100, g.frog.getX(), 0);
		g.frog.changeDegress(new Vector3(300, 200, 0));
		assertEquals(300, g.frog.getX(), 0);
	}

	@Test
	public void hoppingFrogMovesToTheTouchedPointAndHoldsFireWhileItHops() {
		FrogGame g = game(3, 3.5f);
		g.frog.changeDegress(new Vector3(210, 250, 0));
		g.frog.shootBall();
		// No shot is allowed while the hop is under way; 30 frames, half a second, are expected to
		// land the frog at (200, 240).
		assertNull(g.frog.getShootedBall());
		for (int i = 0; i < 30; i++) {
			g.frog.update(D);
		}
		assertEquals(200, g.frog.getX(), 0.01f);
		assertEquals(240, g.frog.getY(), 0.01f);
	}

	@Test
	public void chainReachingItsEndStopsTheGame() {
		// At RollEngine's 30 units a second, 90 seconds are expected to carry the front to its
		// path's end; after that, a shot is refused.
		FrogGame g = game(1, 90);
		assertFalse(g.bridge.gameIng());
		g.frog.shootBall();
		assertNull(g.frog.getShootedBall());
	}

	@Test
	public void eachLevelBuildsItsEnginesAndFrogMode() throws Exception {
		// Expected for each level: the number of engines, the balls in the first chain, a slide on
		// level 2 only and three hop points on level 3 only.
		int[] engines = { 1, 1, 2 }, balls = { 40, 30, 20 };
		for (int level = 1; level <= 3; level++) {
			FrogGame g = game(level, 0);
			assertEquals(engines[level - 1], g.bridge.getEngineList().size());
			assertEquals(balls[level - 1], g.bridge.getEngineList().get(0).getBallsNumber());
			assertEquals(level == 2, field(g.frog, "canMove"));
			assertEquals(level == 3 ? 3 : 0, ((List<?>) field(g.frog, "movePoint")).size());
		}
	}

	@Test
	public void shotLeavingTheBoardDiesAndNoSecondShotWhileOneFlies() throws Exception {
		FrogGame g = game(1, 16);
		int n = chain(g, 0).size();
		// Aiming at (400, 0) sends the shot down off the board; a second shootBall while it flies
		// must not take the next held ball.
		g.frog.changeDegress(new Vector3(400, 0, 0));
		g.frog.shootBall();
		Ball next = held(g).get(0);
		g.frog.shootBall();
		assertSame(next, held(g).get(0));
		fly(g);
		assertNull(g.frog.getShootedBall());
		assertEquals(n, chain(g, 0).size());
		g.frog.shootBall();
		assertNotNull(g.frog.getShootedBall());
	}
}
