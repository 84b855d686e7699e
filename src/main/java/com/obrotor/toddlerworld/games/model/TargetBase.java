/*
 * Base for ball-game targets: a bitmap drawn into rect at location, moving with a random
 * ±MAX_SPEED velocity. Drawing depends on visible, and a hit clears alive; each subclass decides
 * movement in update.
 */
package com.obrotor.toddlerworld.games.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Random;

public abstract class TargetBase {

    private Random rnd = new Random(System.currentTimeMillis());
    
	public static final int MAX_SPEED = 10;

	Point location;
	final int width;
	final int height;
	Rect rect;
	public boolean visible;
	public boolean alive;
	int[] speeds = { MAX_SPEED, -MAX_SPEED };
    float vx;
    float vy;

	Bitmap image;

	public TargetBase(Point location, int width, int height, Bitmap image) {
		this.width = width;
		this.height = height;
		this.location = location;
		this.alive = true;
		this.visible = true;
		this.rect = new Rect(location.x, location.y, location.x + this.width,
				location.y + this.height);
        this.vx = speeds[rnd.nextInt(speeds.length)];
        this.vy = speeds[rnd.nextInt(speeds.length)];

        this.image = image;

	}

	/**
	 * Tests a square of side 2·radius around (x,y): radius 10 at (50,50) checks 40 to 60.
	 * Rect.intersect also replaces rect with the overlap when it returns true.
	 */
	public boolean isHit(int x, int y, int radius) {
		// check to see if the bounding rects intersect
		return rect.intersect(x - radius, y - radius, x + radius, y + radius);
	}

	public abstract void update(int width, int height, BouncingBallModel Ball);

	public boolean isHit(int x, int y, int width, int height) {
		// check to see if the bounding rects intersect
		return rect.intersect(x, y, x + width, y + height);
	}

	/**
	 * Counts at most one hit: the first hit clears alive, and later calls return false.
	 */
	public boolean testHit(int x, int y, int radius) {
		boolean retVal = false;

		if (alive) {
			retVal = isHit(x, y, radius);

			if (retVal) {
				alive = false;
			}
		}

		return retVal;
	}

	public void draw(Canvas c) {
		if (visible) {
			c.drawBitmap(image, null, rect, null);
		}
	}
	
}
