package com.obrotor.toddlerworld.games.model;

import android.os.Vibrator;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents a model of a ball bouncing in 2D space according to the forces of
 * gravity and any forces executed by moving the edge of the model (the edge of the screen,
 * in this case).
 * 
 */
public class BouncingBallModel {

	/**
	 * Guards all shared fields. updatePhysics copies them under the lock, computes outside it and
	 * writes back under it, so setters from other threads are blocked only briefly.
	 */
	public final Object LOCK = new Object();

	// When the ball hits the wall, the velocity is multiplied by
	// this value, in opposite direction to the wall's edge
	// In other words, 1 is an elastic collision, .5 is a non-elastic
	// collision, 0 is an inelastic collision
	private static final float rebound = .8f;	
	private static final float STOP_BOUNCING_VELOCITY = 2f;
	private AtomicReference<Vibrator> vibratorRef = new AtomicReference<Vibrator>();

	public float ballPixelX, ballPixelY;
	private float accelX, accelY;
	private float velocityX, velocityY;
	private final float pixelsPerMeter = 10;

	private int pixelWidth, pixelHeight;

	private int ballRadius;

	/**
	 * -1 means no update has run yet. The first call only records the time, so elapsed time is
	 * never measured from zero.
	 */
	private volatile long lastTimeMs = -1L;

	/**
	 * Constructs a BallModel, specifying the radius (in pixels) of the ball.
	 * 
	 * @param radius the radius of the ball in pixels
	 */
	public BouncingBallModel(int radius) {
		ballRadius = radius;
	}

	public void setAccel(float x, float y) {
		synchronized (LOCK) {
			accelX = x;
			accelY = y;
		}
	}

	/**
	 * Sets the size of the area the ball bounces in.
	 * 
	 * @param w
	 * @param h
	 */
	public void setSize(int w, int h) {
		synchronized (LOCK) {
			pixelWidth = w;
			pixelHeight = h;
		}
	}
	
	public int getBallRadius() {
		return ballRadius;
	}
	
	public void setBallRadius(int radius) {
		ballRadius = radius;
	}
	
	public void moveBall(int x, int y){
		synchronized (LOCK) {
			ballPixelX = x;
			ballPixelY = y;
			velocityX = 0;
			velocityY = 0;
		}
	}

	/**
	 * Updates the model based on how much time has elapsed since the last
	 * update.
	 */
	public void updatePhysics() {
		float lPixelWidth, lPixelHeight;
		float lBallPixelX, lBallPixelY, lVx, lVy, lAx, lAy;
		synchronized (LOCK) {
			lPixelWidth = pixelWidth;
			lPixelHeight = pixelHeight;
			lBallPixelX = ballPixelX;
			lBallPixelY = ballPixelY;
			lVx = velocityX;
			lVy = velocityY;
			lAx = accelX;
			lAy = -accelY;
		}

		// Until setSize gives a positive area nothing moves, and timing has not started yet.
		if (lPixelWidth <= 0 || lPixelHeight <= 0) {
			return;
		}

		long curTime = System.currentTimeMillis();
		if (lastTimeMs < 0) {
			// first update only records the time
			lastTimeMs = curTime;
			return;
		}
		long elapsedMs = curTime - lastTimeMs;
		lastTimeMs = curTime;

		// Update the velocity based on the current accelX/Y, and update the ball
		// position based on the new velocity.
		lVx += elapsedMs * lAx / 1000f * pixelsPerMeter;
		lVy += elapsedMs * lAy / 1000f * pixelsPerMeter;
		lBallPixelX += elapsedMs * lVx / 1000f * pixelsPerMeter;
		lBallPixelY += elapsedMs * lVy / 1000f * pixelsPerMeter;

		// Detect collision and reset physical parameters
		boolean bouncedX = false;
		boolean bouncedY = false;
		if (lBallPixelY - ballRadius < 0) {
			// Top of screen, if downward direction, then bounce to opposite
			lBallPixelY = ballRadius;
			// With rebound 0.8, a velocity of 10 leaves the wall as -8.
			lVy = -lVy * rebound;
			bouncedY = true;
		} else if (lBallPixelY + ballRadius > lPixelHeight) {
			// Bottom of screen, if upward direction, then bounce to opposite
			lBallPixelY = lPixelHeight - ballRadius;
			lVy = -lVy * rebound;
			bouncedY = true;
		}
		if (bouncedY) {
			// A weak bounce stops the ball on that axis instead of letting it jitter, and it does
			// not vibrate. For example, 2.4 becomes -1.92, which is below 2, so it becomes 0.
			if (Math.abs(lVy) < STOP_BOUNCING_VELOCITY) {
				lVy = 0;
				bouncedY = false; 
			}
		}
		if (lBallPixelX - ballRadius < 0) {
			// Left Edge, if rightward, then bounce to opposite
			lBallPixelX = ballRadius;
			lVx = -lVx * rebound;
			bouncedX = true;
		} else if (lBallPixelX + ballRadius > lPixelWidth) {
			// Right Edge, if leftward, then bounce to opposite
			lBallPixelX = lPixelWidth - ballRadius;
			lVx = -lVx * rebound;
			bouncedX = true;
		}
		if (bouncedX) {
			if (Math.abs(lVx) < STOP_BOUNCING_VELOCITY) {
				lVx = 0;
				bouncedX = false; 
			}
		}

		synchronized (LOCK) {
			ballPixelX = lBallPixelX;
			ballPixelY = lBallPixelY;
			velocityX = lVx;
			velocityY = lVy;
		}

		// A 20 ms buzz runs only for bounces that kept enough speed.
		if (bouncedX || bouncedY) {
			Vibrator v = vibratorRef.get();
			if (v != null) {
				v.vibrate(20);
			}
		}
	}
	public void setVibrator(Vibrator v) {
		vibratorRef.set(v);
	}
}
