/*
 * Draws with real touch events on the drawing screen and reads back its pixels. The screen is
 * opened from its menu row, and its content view receives the strokes through dispatchTouchEvent.
 * It is then drawn into a bitmap sized to the view, with native graphics so pixel colors are real.
 */
package com.obrotor.toddlerworld.games;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obrotor.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {

	/**
	 * The first pair of coordinates is the down point, each later pair is a move, and the last
	 * pair is also the up point; points needs an even length of at least 2, and with exactly 2
	 * there are no moves.
	 */
	private static void stroke(View view, float[] points) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
		for (int i = 2; i < points.length; i += 2) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
		}
		int last = points.length - 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, points[last], points[last + 1], 0));
	}

	@Test
	public void theFingersStrokesAreDrawnAndStay() {
		DrawActivity activity = Screens.open("Lets draw");
		View view = Screens.content(activity);
		// An L from (50, 100) right to (150, 100) and down to (150, 200), then a separate line
		// along y = 300.
		stroke(view, new float[] { 50, 100, 150, 100, 150, 200 });
		stroke(view, new float[] { 50, 300, 100, 300 });

		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		// Each sample is the middle of a drawn segment.
		assertEquals(Color.BLUE, screen.getPixel(100, 100));
		assertEquals(Color.BLUE, screen.getPixel(150, 150));
		assertEquals(Color.BLUE, screen.getPixel(75, 300));
		// Inside the L's corner, but on neither of its arms.
		assertEquals(Color.WHITE, screen.getPixel(100, 150));
		// A line from the first stroke's end (150, 200) to the second's start (50, 300) would
		// cross x = 100 at y = 250.
		assertEquals(Color.WHITE, screen.getPixel(100, 250)); // the strokes are not joined
	}
}
