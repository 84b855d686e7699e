/*
 * Target that, on each update, hides itself and calls setBallRadius(5) on the ball, ignoring the
 * screen size.
 */
package com.obrotor.toddlerworld.games.model;

import android.graphics.Bitmap;
import android.graphics.Point;

public class Enemy extends TargetBase {
	
	public Enemy(Point location, int width, int height, Bitmap image) {
		super(location, width, height, image);
	}

	public void update(int width, int height, BouncingBallModel Ball) {
		visible = false;
		Ball.setBallRadius(5);
	}
}
