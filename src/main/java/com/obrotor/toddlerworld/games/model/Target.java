/*
 * Moves ±10 pixels per update on each axis and hides itself on reaching any screen edge.
 */
package com.obrotor.toddlerworld.games.model;

import android.graphics.Bitmap;
import android.graphics.Point;

public class Target extends TargetBase {
	
	public Target(Point location, int width, int height, Bitmap image) {
		super(location, width, height, image);
	}

	public void update(int width, int height, BouncingBallModel Ball) {
        // rect follows the new location; for example, x 5 with vx -10 becomes -5, so the target is
        // hidden on that update.
        location.x += vx;
        location.y += vy;
        rect.top = location.y;
        rect.left = location.x;
        rect.right = location.x + this.width;
        rect.bottom = location.y + this.height;
        
        if ((location.x >= width) ||
        	(location.y >= height) ||
        	(location.y <= 0) ||
        	(location.x <= 0))
        {
        	visible = false;
        }
	}
}
