/*
 * Checks the color burst game end to end: the screen is opened from its menu row, its game panel
 * is the first child of the content layout and the banner the second. Touches go straight to the
 * panel's onTouchEvent, and render draws a frame into a plain bitmap with no game thread involved.
 * surfaceCreated and surfaceDestroyed bracket the parts that need the game thread, and await polls
 * for its results. The down and await helpers are also used by the other game tests.
 */
package com.obrotor.toddlerworld.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obrotor.R;
import com.obrotor.Screens;
import com.obrotor.toddlerworld.games.model.Explosion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorBurstTest {

	/**
	 * Down time and event time are the same moment, and the meta state is 0.
	 */
	static MotionEvent down(float x, float y) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
	}

	/** Waits for the game thread, letting the UI thread run what it posts. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// The 5 s limit is wall-clock time, and the condition is checked first, so a condition
		// that already holds returns at once.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			// Runs what the game thread posted to the main looper, such as view changes; without
			// this, conditions that depend on those posts never become true.
			Screens.idle();
		}
	}

	@Test
	public void touchesBurstFadingParticlesWithAnExplosionSoundAndAVibration() throws Exception {
		// Gives every sound source a 100 ms duration and no preparation delay, so the sound
		// manager's player can prepare and play it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ColorBurstActivity activity = Screens.open("Color Bursts!");
		ViewGroup layout = (ViewGroup) Screens.content(activity);
		ColorBurstGamePanel panel = (ColorBurstGamePanel) layout.getChildAt(0);

		// Five touches 50 px apart along y = 100, at x = 40, 90, 140, 190 and 240.
		for (int i = 0; i < 5; i++) {
			panel.onTouchEvent(down(40 + 50 * i, 100));
		}
		// Five touches leave four explosions, so the oldest is dropped once a fifth comes.
		assertEquals(4, panel.Explosions.size());
		// Which of the four sounds plays is not fixed, so the test only checks that the last one
		// is among them.
		assertTrue(Arrays.asList(R.raw.explosion1, R.raw.explosion2, R.raw.explosion3, R.raw.explosion4)
				.contains(Screens.lastSound(panel.sfxManager)));
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(30, shadowOf(vibrator).getMilliseconds());

		Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		panel.render(new Canvas(screen));
		// (40, 100) is where the first touch burst; (240, 100) is the fifth.
		assertEquals(Color.BLACK, screen.getPixel(40, 100)); // the oldest burst gave way
		assertNotEquals(Color.BLACK, screen.getPixel(240, 100));

		panel.surfaceCreated(panel.getHolder());
		// Waits on the game thread's updates until every particle has faded; surfaceDestroyed then
		// ends the thread's run.
		await(() -> panel.Explosions.stream().noneMatch(Explosion::isAlive));
		panel.surfaceDestroyed(panel.getHolder());
	}

	@Test
	public void theBannerShowsAfterTwoSecondsWithoutTouchesAndHidesOnATouch() throws Exception {
		ColorBurstActivity activity = Screens.open("Color Bursts!");
		ViewGroup layout = (ViewGroup) Screens.content(activity);
		ColorBurstGamePanel panel = (ColorBurstGamePanel) layout.getChildAt(0);
		View banner = layout.getChildAt(1);

		panel.surfaceCreated(panel.getHolder());
		// Taken before the touch, so the gap measured below is never shorter than the real one.
		long touched = System.currentTimeMillis();
		panel.onTouchEvent(down(100, 100));
		await(() -> banner.getVisibility() == View.GONE);
		await(() -> banner.getVisibility() == View.VISIBLE);
		assertTrue(System.currentTimeMillis() - touched > 2000);
		panel.surfaceDestroyed(panel.getHolder());
	}

	@Test
	public void particlesLeavingTheFrameDieAndTheRestFadeOut() {
		// The first explosion is updated inside a 10 by 10 frame, the second with no frame at all.
		Explosion inBox = new Explosion(20, 5, 5);
		Explosion free = new Explosion(20, 5, 5);
		for (int i = 0; i < 10; i++) {
			inBox.update(new Rect(0, 0, 10, 10));
			free.update(null);
		}
		// Ten updates are enough for every particle to leave the frame, yet not enough to fade the
		// free explosion; forty more updates do.
		assertFalse(inBox.isAlive());
		assertTrue(free.isAlive());
		for (int i = 0; i < 40; i++) {
			free.update(null);
		}
		assertFalse(free.isAlive());
	}
}
