/*
 * Runs the player's shooter. It holds two queued balls (slot 0 fires next, slot 1 waits behind
 * it), aims them from pointer input, launches one ball at a time into the roll engines listed by
 * the bridge, and draws the frog, its balls and the aim line. Every move, hop and recoil is a
 * tween on the private TweenManager, which update advances each frame. The lock flag blocks
 * shooting while a hop tween runs. frogState decides where the held ball sits, how shootBall
 * behaves and which render path runs. Call setXY before setResManager and setCanmove, because both
 * read x and y; camera, bridge and sound must be set before update, render or shootBall.
 */
package com.my.game.zuma.frog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.my.game.zuma.ball.Ball;
import com.my.game.zuma.engine.EngineBridge;
import com.my.game.zuma.engine.RollEngine;
import com.my.game.zuma.sound.GameSound;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.Tool;

import java.util.ArrayList;
import java.util.Random;

public class Frog {


	/**
	 * Supplies the engine list used for firing, collision stepping and picking ball colours.
	 */
	private EngineBridge bridge;
	private Sprite lotusSprite;
	private Sprite frogSprite;
	private Sprite frogSpriteTop;
	private Sprite frogSpriteCenter;
	private Animation lightAnimation;
	private Animation lightHeadAnimation;	
	private Sprite aimSprite;
	private GameSound gameSound;
	private float y;
	private float x;
	/**
	 * Home position; frogToCenter snaps back to it after a recoil or hop.
	 */
	private float backy;
	private float backx;
	/**
	 * Facing angle in degrees, offset by 90 from atan2, so 90 points along +x and 180 along +y.
	 */
	private float degress = 0;
	private Camera camera;
	private SpriteBatch spriteBatch ;
	/**
	 * Always holds two balls: index 0 is aimed and shot, index 1 is shown as the next ball.
	 */
	private ArrayList<Ball> bulletBall = new ArrayList<Ball>(2);
	/**
	 * Holds at most one ball, because shootBall adds only when this list is empty.
	 */
	private ArrayList<Ball> shootBall = new ArrayList<Ball>(1);

	/**
	 * Scratch arrays filled by calPosition as {x, y, angle}.
	 */
	private float bulletPos[] = new float[3];
	private float linePos[] = new float[3];
	private float ballPos[] = new float[3];
	private float shootPos[] = new float[3];
	private float frogPos[] = new float[3];

	/**
	 * Is 90 in normal states and 0 in arrow or lighting state; it is added to the held ball's
	 * angle and subtracted from the shot's angle.
	 */
	private float reviseDegress = 90;
	/**
	 * Distances along the facing direction: the next ball sits 10 behind the centre, and the held
	 * ball sits 45 ahead normally or 68 in arrow mode.
	 */
	private static final int BALL_NEX = -10;
	private static final int BALL_PRE = 45;
	private static final int BALL_ARROW = 68;
	private static final int BALL_LIGHT = 8;

	private ArrayList<Sprite> lotusArrayList = new ArrayList<Sprite>();

	enum FrogState {
		normalState, longAimState, lightingState, fireState, arrowState,  clearState,
		
	}

	private FrogState frogState = FrogState.normalState;
	/**
	 * Trace: changeToArrow sets arrowTimes to 5. Shots 1 to 5 lower it to 0 and each refills slot
	 * 0 with an arrow ball. Shot 6 makes it -1, so the state returns to normal.
	 */
	private final static int  ARROW_SUM_TIMES = 5;
	/**
	 * render subtracts its delta from aimTimes and draws the aim line while the value stays
	 * positive.
	 */
	private static final float SHOW_AIM_TIMES = 10;
	private int arrowTimes = 0;
	private float aimTimes = 0;
	private Random random = new Random();
	/**
	 * Slide mode: x follows the pointer and is clamped to [minX, maxX].
	 */
	private boolean canMove = false;
	private float maxX = 0;
	private float minX = 0;
	/**
	 * Hop spots of radius 40; the pointer must land inside one to move the frog there.
	 */
	private ArrayList<Circle> movePoint = new ArrayList<Circle>();
	private boolean lock = false;
	private boolean showLotus = false;
	private SimpleAssetManager assetManager;
	/**
	 * Animation clock for the lightning sprites; it is reset when the fire prop is discharged.
	 */
	float sumLight = 0;
	/**
	 * True while the fire prop is armed and looping; false from discharge until the one-shot
	 * animation ends.
	 */
	boolean looplight = true;
	ShapeRenderer renderer2 = new ShapeRenderer();
	/**
	 * The hop spot the frog stands on, skipped when hit-testing pointer positions.
	 */
	private Circle currentCircle;
	private TweenManager manager;
	public Frog() {
		// Both slots start with pool ball 0, before any engine exists to pick colours from.
		bulletBall.add(RollEngine.getBallFromPool(0));
		bulletBall.add(RollEngine.getBallFromPool(0));	
		manager = new TweenManager();
		Tween.registerAccessor(Frog.class,  new FrogAccessor());
		this.spriteBatch = new SpriteBatch(100);
		
	}

	public void setCamera(Camera c) {
		this.camera = c;
	}

	/**
	 * Lotus sprites are built only if addMovePoint or showLotus ran earlier. The final re-aim
	 * places the balls once sprites exist.
	 */
	public void setResManager(SimpleAssetManager m) {
		this.assetManager = m;
		frogSprite = m.createSprite("effort", "frog");
		frogSpriteCenter = m.createSprite("effort", "frog1");
		frogSpriteTop = m.createSprite("effort", "frog2");
		aimSprite = m.createSprite("effort", "frog_aim");
		lotusSprite = m.createSprite("effort", "lotus");
		lightAnimation =m.getAnimation("LightingAnimation");
		lightHeadAnimation = m.getAnimation("LightingAnimation");
		if (showLotus) {
			for (int i = 0; i < movePoint.size(); i++) {
				lotusArrayList.add(this.assetManager.createSprite("effort",
						"lotus"));
				Tool.center(lotusArrayList.get(lotusArrayList.size() - 1),
						movePoint.get(i).x, movePoint.get(i).y);
			}
		}
		Tool.center(frogSprite, x, y);
		Tool.center(frogSpriteCenter, x, y);
		Tool.center(lotusSprite, x, y);
		Tool.center(frogSpriteTop, x, y);
		aimSprite.setPosition(x, y - aimSprite.getHeight() / 2);
		updateFrogBallAim(false);
		
	}
	/**
	 * Intro animation that locks shooting until the timeline completes. With three hop spots it
	 * runs three laps of 1→2→0: nine hops of 1/3 s each, 3 s in total. In slide mode it bounces
	 * twice from maxX to minX, four tweens of 0.5 s, 2 s in total.
	 */
	public void initFrogAnimation(){	
		if(movePoint.size()>1){
		    lock = true;		   
            Timeline    frogTimeline = Timeline.createSequence();
            currentCircle = movePoint.get(0);
            for (int l =0;l<3;l++){
            	for (int k =1;k<movePoint.size();k++){		        
		            frogTimeline.push( Tween.to(this, FrogAccessor.POSITION, 1f/3.0f).ease(Bounce.OUT).target(movePoint.get(k).x, movePoint.get(k).y));
            	}
            	frogTimeline.push( Tween.to(this, FrogAccessor.POSITION, 1f/3.0f).ease(Bounce.OUT).target(movePoint.get(0).x,movePoint.get(0).y));
            }
		    frogTimeline.start(manager).setCallback(new TweenCallback() {
				public void onEvent(int type, BaseTween<?> source) {
					if (type == TweenCallback.COMPLETE) {
						lock = false;						
					}
				}
			});
                        	        	
		}else if(canMove){
		    lock = true;		   
		    Timeline frogTimeline = Timeline.createSequence();		    
		    for (int l =0;l<2;l++){
				frogTimeline.push( Tween.to(this, FrogAccessor.POSITION, 0.5f).ease(Bounce.OUT).target(maxX,y));
				frogTimeline.push( Tween.to(this, FrogAccessor.POSITION, 0.5f).ease(Bounce.OUT).target(minX,y));
            }
		    frogTimeline.start(manager).setCallback(new TweenCallback() {
				public void onEvent(int type, BaseTween<?> source) {
					if (type == TweenCallback.COMPLETE) {
						lock = false;						
					}
				}
			});
		    return;	
		}
    	return;
	}
	public void setGameSound(GameSound s) {
		this.gameSound = s;
	}
	/**
	 * Point r units along the current facing. Example: x=100, y=50, degress=90, r=45 gives
	 * cos(0)*45+100=145 and y 50.
	 */
	private void calPosition(float x,float y, float r,float[] rePos ){	
		rePos[0] = MathUtils.cosDeg(degress-90)*r+x;
		rePos[1] = MathUtils.sinDeg(degress-90)*r+y;
		rePos[2] = degress;
	}	
	/**
	 * Same as above with an explicit angle; used to place a flying ball along its own launch angle
	 * from its origin.
	 */
	private void calPosition(float x,float y, float de, float r,float[] rePos ){	
		rePos[0] = MathUtils.cosDeg(de-90)*r+x;
		rePos[1] = MathUtils.sinDeg(de-90)*r+y;
		rePos[2] = de;
	}	
	/**
	 * A discharged fire prop asks every engine to check its fire hit. Otherwise a flying ball
	 * takes two steps per frame, and the first engine that reports a hit ends the shot and re-arms
	 * shooting.
	 */
	public void update(float delta) {
		manager.update(delta);
		bulletBall.get(0).update(delta);
		if(isFire()){
			for (RollEngine rollEngine : this.bridge.getEngineList()) {
				rollEngine.checkFire();
			}
		}else if (shouldUpdateShootedBall(delta)) {
			for (int i = 0; i < 2; i++) {
				advance();
				for(RollEngine rollEngine: bridge.getEngineList()){
					boolean hittedRollEngine = rollEngine.frogAdvanceAndcollisionJudge(delta);	
					if(hittedRollEngine){
						clearShoot();
						nextShoot();
						return;
					}
				}			
			}		
		}
	}

	//the ball has not arrived in it's expected pos, route for smooth
		public boolean shouldUpdateShootedBall(float delta) {
		boolean updateShoot = false;
		if (!shootBall.isEmpty()) {
			Ball b = shootBall.get(0);		
			updateShoot = b.updateLine(delta);
		}
		return updateShoot;
	}

	/**
	 * Pushes the flying ball one unit further along its line and recomputes x and y from its
	 * origin. A dead ball empties the list.
	 */
	public void advance() {
		for (Ball b : shootBall) {
			b.addPOS(1);
			if(b.isDead()){
				shootBall.clear();
				break;
			}
			calPosition(b.getOrigX(), b.getOrigY(), b.getDegress(), b.getLinePOS(), shootPos);
			b.setXY(shootPos);
		}
	}

	/**
	 * Inclusive on both ends.
	 */
	public boolean checkBound(float x) {
		if (x >= minX && x <= maxX) {
			return true;
		}
		return false;
	}

	/**
	 * In slide mode the frog faces 180 and x is clamped. In hop mode, touching another spot starts
	 * a hop and returns without re-aiming. Any other touch rotates the frog toward the pointer.
	 */
	public void changeDegress(Vector3 v) {
		if (canMove ) {
			degress = 180;
			if (checkBound(v.x)) {
				this.x = v.x;
			} else {
				if (v.x > maxX) {
					this.x = maxX;
				}
				if (v.x < minX) {
					this.x = minX;
				}
			}
		} else {
			if(movePoint.size()>1){
	            for (int k =0;k<movePoint.size();k++){		            	
	            	if(currentCircle!=movePoint.get(k)){
	            		float dx =  movePoint.get(k).x-v.x;
	            		float dy =  movePoint.get(k).y-v.y;
	            		float dis = (float) Math.sqrt(dx*dx+dy*dy);
		            	if(dis<=movePoint.get(k).radius){
		            		
		            		currentCircle = movePoint.get(k);
		            		lock  =  true;
		            		Tween.to(this, FrogAccessor.POSITION, 1f/3.0f).ease(Bounce.OUT).
		            		target(movePoint.get(k).x, movePoint.get(k).y).setCallback(new TweenCallback() {				
								public void onEvent(int type, BaseTween<?> source) {
									if (type == TweenCallback.COMPLETE) {
										lock = false;	
									}
								}
							}).start(manager);
							 return;
		            	}	            		
	            	}
	            }           
			}
			float radians = MathUtils.atan2(v.y - this.y, v.x - this.x);
			// Example: pointer straight above gives atan2 = 90°, so degress = 180, and calPosition
			// then offsets along +y.
			degress = ((radians * 180) / MathUtils.PI) + 90;
		}
		updateFrogBallAim(false);
	}

	/**
	 * Pass moving=true during recoil so the frog is not snapped back home mid-tween.
	 */
	public void updateFrogBallAim(boolean moving) {
		reviseDegress = 0;
		if(!moving){
			frogToCenter();
		}
		if (frogState == FrogState.arrowState) {
			calPosition(x, y, BALL_ARROW, bulletPos);
		} else if(frogState == FrogState.lightingState){
			calPosition(x, y, BALL_LIGHT, ballPos);	
		}else {
			calPosition(x, y, BALL_PRE, bulletPos);
			reviseDegress = 90;
		}
		// The point 200 units ahead; its angle becomes the fire-prop shot direction.
		calPosition(x, y, 200, linePos);		
		bulletPos[2] += reviseDegress;
		bulletBall.get(0).setXYAll(bulletPos);		
		// bulletPos is reused for the next ball, which sits 10 units behind the centre.
		calPosition(x, y, BALL_NEX, bulletPos);
		bulletBall.get(1).setXYAll(bulletPos);
		frogSprite.setRotation(degress);
		frogSpriteCenter.setRotation(degress);
		frogSpriteTop.setRotation(degress);
		aimSprite.setRotation(degress - 90);
		// The aim sprite moves with the frog only in slide or hop mode; otherwise it stays where
		// setResManager put it.
		if (this.canMove||movePoint.size()>1) {
			aimSprite.setPosition(x, y - aimSprite.getHeight() / 2);
		}
	}

	public void shootBall() {		
		// Ignored during a hop, outside gameplay, while a ball is in flight, or after
		// clearShoot/over until nextShoot runs.
		if (lock||!bridge.gameIng() || !shootBall.isEmpty() || !nextBall) {
			return;
		}
		// Only the first call after arming acts: it records the aim angle, restarts the animation
		// clock and clears looplight, which makes isFire true.
		if (this.frogState == FrogState.fireState) {
			if (looplight) {
				if (looplight) {
					calPosition(x, y, 200, linePos);
					shootPos[2] =linePos[2];
				}
				sumLight = 0;
				looplight = false;
				gameSound.playLight();
			}

		} else {
			if (frogState == FrogState.arrowState) {
				arrowTimes--;
				if (arrowTimes < 0) {
					frogState = FrogState.normalState;
				}
			}
			// Records the ball's launch origin and starting line position. Subtracting
			// reviseDegress undoes the display offset added in updateFrogBallAim.
			Ball b = bulletBall.get(0).resetPos();
			b.updateOrighXY();	
			b.bakShootPoint();
			calPosition(b.getOrigX(), b.getOrigY(), b.getDegress(), b.getLinePOS(), shootPos); 			
			shootPos[2] -= reviseDegress;
			b.setXY(shootPos);		
			shootBall.add(b);			
			// Recoil: the frog is pushed 6 back and the offset tweens to 0 over 0.1 s, then the
			// frog re-aims from home.
			this.frogOffset = -6;
			Tween.to(this, FrogAccessor.OFFSET, 0.1f).ease(Linear.INOUT).
			target(0).setCallback(new TweenCallback() {				
				public void onEvent(int type, BaseTween<?> source) {
					if (type == TweenCallback.COMPLETE) {
						updateFrogBallAim(false);
					}
				}
			}).start(manager);	
			if(b.isBomb()){
				gameSound.playBomb();	
			}else{
				if (frogState == FrogState.arrowState) {
					gameSound.playShoot();
				}else if (frogState == FrogState.fireState) {
					gameSound.playLight();
				} else
					gameSound.playShoot();
			}			
			// Arrow mode keeps the waiting ball and refills slot 0 with a fresh arrow ball.
			if (frogState == FrogState.arrowState) {
				bulletBall.set(0, RollEngine.getBallFromPool(0));	
				bulletBall.get(0).SetPropType(Ball.PROP_TYPE.ArrowBall, false,-1);				
			} else  {
				// The held prop ball has gone, so a lightning ball's clearState ends here.
				frogState = FrogState.normalState;
				// The waiting ball moves up, and a new waiting ball takes a colour drawn from the
				// engines.
				bulletBall.set(0, bulletBall.get(1));	
				bulletBall.set(1, RollEngine.getBallFromPool(productBallFromEngine()));	
				Ball oBall = bulletBall.get(0);			
				calPosition(oBall.getOrigX(), oBall.getOrigY(), oBall.getDegress(), oBall.getLinePOS(), shootPos); 
				// The aim line shows the held colour; the top sprite shows the next colour.
				aimSprite.setColor(bulletBall.get(0).getColor());
				frogSpriteTop.setColor(bulletBall.get(1).getColor());
			}
			updateFrogBallAim(false);
		}
	}

	/**
	 * In slide mode x is kept, so only y returns home.
	 */
	private void frogToCenter() {
		if (!canMove) {
			x = backx;
		}
		y = backy;
		Tool.center(frogSprite, x, y);
		Tool.center(frogSpriteCenter, x, y);
		Tool.center(lotusSprite, x, y);
		Tool.center(frogSpriteTop, x, y);
	}

	/**
	 * Draws inside a batch the caller opened. Armed: the looping 128×64 head animation, centred
	 * and rotated. Discharged: the one-shot beam along the shot angle. When the beam finishes, the
	 * state falls back to arrow if arrows remain, otherwise to normal.
	 */
	public void renderLight(SpriteBatch b,float delta) {
		sumLight += delta;	
		for (int i = 0; i < lotusArrayList.size() && !canMove; i++) {
			lotusArrayList.get(i).draw(b);
		}
		if (looplight) {
			this.frogSpriteCenter.draw(b);
			Sprite sprite = (Sprite) lightHeadAnimation.getKeyFrame(sumLight,looplight);
			sprite.setSize(128, 64);
			sprite.setOrigin(64, 32);
			sprite.setPosition(this.x - 64, this.y - 32);
			sprite.setRotation(degress - 90);
			sprite.draw(b);
			frogSprite.draw(b);
			frogSpriteTop.draw(b);
		} else {
			frogSpriteCenter.draw(b);
			boolean draw = lightAnimation.isAnimationFinished(sumLight);	
			if (!draw) {
				Sprite sprite = (Sprite) lightAnimation.getKeyFrame(sumLight,false);
				sprite.setOrigin(0, sprite.getHeight() / 2 + 5);
				sprite.setPosition(x, y - sprite.getHeight() / 2);
				sprite.setRotation(shootPos[2] - 90);
				sprite.draw(b);
			}else{
				this.frogState = FrogState.normalState;
				if(arrowTimes>0) frogState = FrogState.arrowState;
				this.updateFrogBallAim(false);
			}
			frogSprite.draw(b);
			frogSpriteTop.draw(b);
		}
	}

	public void renderLine(SpriteBatch b) {
		b.begin();
		// Origin at the left middle so the line pivots on the frog.
		aimSprite.setOrigin(0, aimSprite.getHeight() / 2);
		aimSprite.draw(b);
		b.end();
	}

	public void renderFrog() {
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		for (int i = 0; i < lotusArrayList.size() && !canMove; i++) {
			lotusArrayList.get(i).draw(spriteBatch);
		}
		frogSpriteCenter.draw(spriteBatch);
		frogSprite.draw(spriteBatch);
		frogSpriteTop.draw(spriteBatch);
		spriteBatch.end();
	}

	/**
	 * batchs is indexed by ball id and needs an entry for each id in play. Draw order: next ball,
	 * frog body, held ball, flying ball, then the frog body and top sprite again so they cover the
	 * balls.
	 */
	public void render(SpriteBatch[] batchs,float delta) {
		spriteBatch.setProjectionMatrix(camera.combined);
		if (aimTimes > 0) {
			aimTimes -= delta;
			renderLine(spriteBatch);
		}
		switch (frogState) {
		case fireState:
			batchs[bulletBall.get(1).getId()].begin();
			bulletBall.get(1).render(batchs[bulletBall.get(1).getId()],0);
			batchs[bulletBall.get(1).getId()].end();			
			spriteBatch.begin();
			renderLight(spriteBatch,delta);
			spriteBatch.end();
			break;
		default:
			//Render the next ball shootin from frog			
				batchs[bulletBall.get(1).getId()].begin();
				bulletBall.get(1).render(batchs[bulletBall.get(1).getId()], 0);
				batchs[bulletBall.get(1).getId()].end();
			renderFrog();
			//render now ball shootting by frog
			Ball drawBall = bulletBall.get(0);
			// Arrow and lightning balls use the frog's own batch instead of a per-colour batch.
			if(drawBall.isArrowBall()||drawBall.isLightBall()){
				spriteBatch.begin();
				bulletBall.get(0).render(spriteBatch,delta);
				spriteBatch.end();				
			}else{
				batchs[drawBall.getId()].begin();
				bulletBall.get(0).render(batchs[drawBall.getId()],delta);
				batchs[drawBall.getId()].end();				
			}			
			// render ball shooting into the BallRollEngine
			if (!shootBall.isEmpty()) {
				Ball b = shootBall.get(0);
				batchs[b.getId()].begin();
				b.render(batchs[b.getId()],0);
				batchs[b.getId()].end();	
			}
			spriteBatch.begin();
			frogSprite.draw(spriteBatch);
			frogSpriteTop.draw(spriteBatch);
			spriteBatch.end();
			break;		
		}	
	}

	public Ball getShootedBall() {
		return shootBall.isEmpty() ? null : shootBall.get(0);
	}

	public boolean isFire() {
		return frogState == FrogState.fireState&&!looplight;
	}

	// remove the last ball
	public void clearShoot() {
		shootBall.clear();
		nextBall = false;
	}

	ArrayList<Integer> balls = new ArrayList<Integer>(2);
	boolean debugflag = false;

	// collision check
	public boolean ComputeCollision(Ball ball) {
		float dy = ball.getY() - y;
		float dx = ball.getX() - x;
		float rad = MathUtils.atan2(dy, dx);
		rad = ((rad * 180) / MathUtils.PI) + 90;
		float dis = (dy * dy + dx * dx) / 9000;
		float dv = shootPos[2] - rad;
		float tolerance = 12 - (float) Math.sqrt(dis);
		return (dv <= tolerance) && (dv >= -tolerance);

	}

	private boolean nextBall = true;

	public void nextShoot() {
		shootBall.clear();
		nextBall = true;
	}

	/**
	 * Also sets the home position restored by frogToCenter.
	 */
	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
		this.backx = x;
		this.backy = y;
	}

	public void setBridge(EngineBridge b) {
		this.bridge = b;
	}

	private boolean ballsListHaveBall(int id) {
		ArrayList<RollEngine> engines = bridge.getEngineList();
		for (RollEngine rollEngine : engines) {
			if (rollEngine.haveColorBall(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes one random ball from each non-empty engine, then one of those picks at random, so
	 * engines are weighted equally whatever their length. Returns 0 when every engine is empty.
	 */
	private int productBallFromEngine() {
		balls.clear();
		int randomIndex = 0;
		int ballId = 0;
		for (RollEngine rollEngine : bridge.getEngineList()) {
			if (rollEngine.getBallsNumber() > 0) {
				randomIndex = random.nextInt(rollEngine.getBallsNumber());
				ballId = rollEngine.getBallsCopyId(randomIndex);
				balls.add(ballId);
			}
		}
		if (balls.size() > 0) {
			ballId = balls.get(random.nextInt(balls.size()));
		} else {
			ballId = 0;
		}
		return ballId;

	}

	/**
	 * replace the frog's balls whose colour is no longer on any engine
	 * */
	public void refushBall() {
		// Only in normal state, so prop balls are never replaced. New balls start at the centre
		// and are placed by the re-aim.
		if (frogState == FrogState.normalState) {
			if (!ballsListHaveBall(bulletBall.get(0).getId())) {
				Ball b = RollEngine.getBallFromPool(productBallFromEngine());				
				b.setX(x);
				b.setY(y);
				bulletBall.set(0, b);
			}
			if (!ballsListHaveBall(bulletBall.get(1).getId())) {
				Ball b = RollEngine.getBallFromPool(productBallFromEngine());			
				b.setX(x);
				b.setY(y);
				bulletBall.set(1, b);
			}
			updateFrogBallAim(false);
		}
	}

	public void changeToLightingBall() {
		if (changeOk()) {
			this.frogState = FrogState.clearState;
			bulletBall.get(0).SetPropType(Ball.PROP_TYPE.LightBall, true,-1);
			updateFrogBallAim(false);
		}
	}

	/**
	 * fireState lasts until renderLight finishes the beam animation, so prop switches are refused
	 * until then.
	 */
	public boolean changeOk() {		
		return this.frogState != FrogState.fireState;
	}

	public void changeToBomb() {
		if (changeOk()) {
			this.frogState = FrogState.fireState;
			updateFrogBallAim(false);
			// Arms the fire prop; the next shootBall discharges it.
			looplight = true;
		}
	}

	public void changeToArrow() {
		if (changeOk()) {
			this.frogState = FrogState.arrowState;	
			bulletBall.get(0).SetPropType(Ball.PROP_TYPE.ArrowBall, true, -1);
			arrowTimes = ARROW_SUM_TIMES;
			updateFrogBallAim(false);
		}
	}

	/**
	 * Only allowed in normal state, unlike the other props.
	 */
	public void changeToUniversal() {
		if (this.frogState == FrogState.normalState) {
			bulletBall.get(0).SetPropType(Ball.PROP_TYPE.UniversalProp, true,-1);
			updateFrogBallAim(false);
		}
	}

	public void changeToAim() {
		aimTimes = SHOW_AIM_TIMES;
		updateFrogBallAim(false);
	}

	/**
	 * Leaves shooting blocked, since nextBall stays false.
	 */
	public void over() {
		clearShoot();
		nextBall = false;
		debugflag = true;

	}
	public void dispose(){
		this.manager.killAll();
		this.spriteBatch.dispose();
		this.renderer2.dispose();
	}
	float frogOffset = 0;
	public float getFrogOffset(){
		return frogOffset;
	}
	/**
	 * Moves the frog s units along its facing from its current position, so each call adds to the
	 * last. Example: degress=90 and s=-6 moves x back by 6. moving=true keeps the new spot.
	 */
	public void setFrogOffset(float s){
		this.frogOffset = s;
		calPosition(x,y,degress,s,frogPos);
		x=frogPos[0];
		y= frogPos[1];
		Tool.center(frogSprite, frogPos[0], frogPos[1]);
		Tool.center(frogSpriteCenter, frogPos[0], frogPos[1]);
		Tool.center(frogSpriteTop, frogPos[0], frogPos[1]);
		updateFrogBallAim(true);
	}
	public float getX(){
		return this.x;
	}
	public float getY(){
		return this.y;
	}
	/**
	 * Values above 100 enable sliding from the current x up to maxPos; others disable it.
	 */
	public void setCanmove(float maxPos){
		if(maxPos>100){
			this.canMove = true;
			degress = 180;
			this.maxX = maxPos;
			this.minX = x;
		}else{
			this.canMove = false;
		}
	}
	/**
	 * A second spot turns slide mode off, and the current spot resets to the first one added.
	 */
	public void addMovePoint(float x,float y){
		movePoint.add(new Circle(x,y,40));
		this.showLotus = true;
		if(movePoint.size()>1)  this.canMove = false;
		this.currentCircle = movePoint.get(0);
	}
	public Sprite getSprite() {
		return frogSprite;
	}
	public void changeBall(){
		Ball ball1 = bulletBall.get(0);
		Ball ball2 = bulletBall.get(1);
		// Swaps only when colours differ and the held ball carries no prop.
		if(ball1.getId()!=ball2.getId()&& ball1.getPropType()==Ball.PROP_TYPE.NoProp){
			gameSound.playChange();
			bulletBall.set(0, ball2);
			bulletBall.set(1, ball1);
			aimSprite.setColor(bulletBall.get(0).getColor());
			frogSpriteTop.setColor(bulletBall.get(1).getColor());
			this.updateFrogBallAim(false);
		}
	}
	public void showLotus(){
		this.showLotus = true;
	}
}
