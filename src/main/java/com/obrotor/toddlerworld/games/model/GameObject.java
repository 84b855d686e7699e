/*
 * Holds one moving sprite whose x and y mark its centre, with a random ±1 direction on each axis
 * chosen at construction. update moves active objects by speed times direction. After
 * setRemoving(true), each update fades the paint alpha by 3 and shrinks the drawn size by 4 until
 * either reaches zero; setRemoving(false) then leaves the object inactive. draw renders the bitmap
 * and, for the Current object, a "Touch the <Name>" prompt. hitTest and handleActionDown check
 * touches against the bitmap box widened by spacing.
 */
package com.obrotor.toddlerworld.games.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

public class GameObject {

	// The bitmap resource used to represent the GameObject
	private Bitmap bitmap;

	// The x coordinate of the GameObject (center of the GameObject)
	private int x;

	// The y coordinate of the GameObject (center of the GameObject)
	private int y;

	// Set when the user has touched the screen at a point inside the GameObject
	private boolean touched;

	// A Speed instance to hold the speed and direction of the GameObject
	private Speed speed;

	private boolean active;

	public String Name;

	public String Speak;

	public boolean Current;

	public boolean removing;

	Paint textPaint;
	Paint bitmapPaint;

	public GameObject(Bitmap bitmap, int x, int y, String name, String speak, float speed) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;

		this.speed = new Speed(speed, speed);

		Random rnd = new Random();

		this.speed.setxDirection(dirs[rnd.nextInt(dirs.length)]);
		this.speed.setyDirection(dirs[rnd.nextInt(dirs.length)]);

		active = true;

		Name = name;
		Speak = speak;
		
		Current = false;
		removing = false;
		
		textPaint = new Paint();
		
		textPaint.setARGB(255, 0, 0, 255);
		textPaint.setTextSize(32);
		
		bitmapPaint = new Paint();
		
		// scaleX and scaleY start at half the bitmap size and serve as the right and bottom
		// extents in draw.
		alpha = 255;
		scaleX = bitmap.getWidth() / 2;
		scaleY = bitmap.getHeight() / 2;
	}

	public GameObject(Bitmap bitmap, int x, int y, String name, float speed) {
		this(bitmap, x, y, name, "", speed);
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}	
	
	/**
	 * Objects still in their removal animation keep their bitmap; others are recycled and dropped,
	 * after which draw renders nothing.
	 */
	public void ClearBitmap() {
		if (!removing) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public void setBitmap(Bitmap bm) {
		bitmap = bm;
		
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public boolean isTouched() {
		return touched;
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
	}

	public Speed getSpeed() {
		return speed;
	}

	public void setSpeed(Speed speed) {
		this.speed = speed;
	}

	public void draw(Canvas canvas) {
		if (bitmap != null) {
			
			int left = x - (bitmap.getWidth() / 2);
			int top = y - (bitmap.getHeight() / 2);
				
			// Left and top use the fixed half-size while right and bottom use the shrinking scale
			// values, so removal contracts the image toward its top-left corner. For example, a
			// 100×80 bitmap at (200,150) spans 150,110–250,190, and after five removal updates
			// 150,110–230,170.
			int right = x + scaleX;
			int bottom = y + scaleY;
			
			Rect rect = new Rect(left, top, right, bottom);
					
	    	canvas.drawBitmap(bitmap, null, rect, bitmapPaint);

	    	if (Current == true) {			
				canvas.drawText(
						"Touch the " +
						Name, 
						10, 32, textPaint);
			}
		}
	}
	
	public void setActive(boolean active) {
		this.active = active;
		if (!active) {
			touched = false;
			Current = false;
		}
	}
	
	public boolean getActive() {
		return active;
	}
	
	/**
	 * Starting removal clears touched and Current; ending it deactivates the object.
	 */
	public void setRemoving(boolean removing) {
		this.removing = removing;
		if (removing) {
			touched = false;
			Current = false;
		} else {
			active = false;
		}
	}
	
	public boolean getRemoving() {
		return removing;
	}

	int alpha;
	int scaleX, scaleY;
	
	public void update() {

		
		if (getActive() && !getRemoving()) {
			
			// The cast truncates toward zero: x 100 with speed 2.5 and direction -1 gives 97.
			x = (int)(x + speed.getXv() * speed.getxDirection());
	
			y = (int)(y + speed.getYv() * speed.getyDirection());
		
		}
		if (removing) {
			alpha -= 3;
	
			scaleX -= 4;
			scaleY -= 4;
		
			// Removal ends at whichever limit comes first: a 100×80 bitmap reaches scaleY 0 after
			// 10 updates, long before alpha would after 85.
			if (alpha <= 0) {
				setRemoving(false);
			}
			
			if (Math.min(scaleX, scaleY) <=0) {
				setRemoving(false);
			}
			
			bitmapPaint.setAlpha(alpha);		
		}
	}

	public void handleActionDown(int eventX, int eventY, int spacing) {
		if (getActive()) {
			if (hitTest(eventX, eventY, spacing)) {
				setTouched(true);
			} else {
				setTouched(false);
			}
		}
	}

	/**
	 * Inclusive box test: a 40-wide bitmap at x 100 with spacing 5 accepts x from 75 to 125.
	 */
	public Boolean hitTest(int eventX, int eventY, int spacing) {
		if (eventX >= (x - bitmap.getWidth() / 2) - spacing && 
				eventX <= (x + bitmap.getWidth() / 2) + spacing) {
			if (eventY >= (y - bitmap.getHeight() / 2) - spacing
					&& eventY <= (y + bitmap.getHeight() / 2) + spacing) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Falls back to Name when Speak is empty, which is what the five-argument constructor leaves.
	 */
	public String Speak() {
		return "".equals(Speak) ? Name : Speak;
	}
	
	/**
	 * Math.random stays below 1, so results run from min up to but not including max.
	 */
	public static float randInRangeInc(float min, float max) {
	    return (float) (Math.random() * (max - min) + min); 
	}
		
	final static int dirs[] = {1, -1}; 
	
}
