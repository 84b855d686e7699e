/*
 * Tests the shape game, whose activity keeps the ball model, the target list, counters and the
 * game loop thread. The loop starts only after surfaceChanged has given the size, the tilt has
 * been set through onSensorChanged and surfaceCreated has been called, and surfaceDestroyed ends
 * it. Private fields are read by name with ReflectionHelpers, so renaming them breaks these tests.
 * The ball model and Target are also tested alone, with worked positions.
 */
package com.obrotor.toddlerworld.games;

import static com.obrotor.toddlerworld.games.ColorBurstTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.obrotor.R;
import com.obrotor.Screens;
import com.obrotor.toddlerworld.games.model.BouncingBallModel;
import com.obrotor.toddlerworld.games.model.Target;
import com.obrotor.toddlerworld.games.model.TargetBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShapeGameTest {

	@Test
	public void theTiltRollsTheBallWhichPopsEachShapeOnceAndANewSetComesAfterTwelve() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		BouncingBallActivity activity = Screens.open("Shape Game");
		// Read by its field name, "ball", since the test needs the live model that the loop moves.
		BouncingBallModel ball = ReflectionHelpers.getField(activity, "ball");
		SurfaceView surface = activity.findViewById(R.id.bouncing_ball_surface);
		assertEquals(12, activity.gameObjects.size());
		// Copied, so that later changes to gameObjects leave the first set intact for comparison.
		List<TargetBase> firstSet = new ArrayList<TargetBase>(activity.gameObjects);

		activity.surfaceChanged(surface.getHolder(), 0, 320, 470);
		ball.moveBall(20, 450); // in a corner clear of the shapes' middles
		// No tilt, so the ball only goes where the test puts it.
		activity.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 0, 0, 0 });
		activity.surfaceCreated(surface.getHolder());

		for (int i = 0; i < 12; i++) {
			TargetBase shape = firstSet.get(i);
			Point p = ReflectionHelpers.getField(shape, "location");
			// 30 px right of and below each shape's location.
			ball.moveBall(p.x + 30, p.y + 30);
			await(() -> !shape.alive);
			// Only the first pop is checked for the dead count, the sound and the flight off
			// screen.
			if (i == 0) {
				await(() -> activity.deadTargets > 0);
				assertEquals(R.raw.pop, Screens.lastSound(activity.sfxManager));
				await(() -> !shape.visible); // it flies off the screen
			}
		}
		// a new set: the ball may already be popping one of it
		await(() -> {
			// The game thread changes the list, so it is copied before being checked.
			List<TargetBase> shapes = new ArrayList<TargetBase>(activity.gameObjects);
			return shapes.size() == 12 && shapes.stream().noneMatch(firstSet::contains);
		});

		ball.moveBall(160, 20);
		// A tilt of 30 on x rolls the ball right, from x = 160 to past 200.
		activity.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 30, 0, 0 });
		await(() -> ball.ballPixelX > 200);
		Thread loop = ReflectionHelpers.getField(activity, "gameLoop");
		activity.surfaceDestroyed(surface.getHolder());
		// surfaceDestroyed has returned only after the loop thread ended.
		assertFalse(loop.isAlive()); // nothing draws on the surface once it is gone
	}

	@Test
	public void theSurfaceIsTheAreaThatTheShapesArePlacedIn() {
		BouncingBallActivity activity = Screens.open("Shape Game");
		SurfaceView surface = activity.findViewById(R.id.bouncing_ball_surface);
		assertEquals(activity.screenWidth, surface.getWidth());
		assertEquals(activity.screenHeight, surface.getHeight());
	}

	@Test
	public void theBallBouncesAtTheEdgesAndAStrongBounceVibrates() throws Exception {
		BouncingBallModel ball = new BouncingBallModel(20);
		Vibrator vibrator = (Vibrator) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		ball.setVibrator(vibrator);
		// The ball stops at 180, which is the 200 width minus the 20 given to the constructor;
		// that strong bounce gives a 20 ms vibration.
		ball.setSize(200, 200);
		ball.moveBall(170, 100);
		ball.setAccel(500, 0);
		ball.updatePhysics();
		// Real time has to pass between updates for the physics to move the ball.
		Thread.sleep(100);
		ball.updatePhysics();
		assertEquals(180, ball.ballPixelX, 0.001);
		assertEquals(20, shadowOf(vibrator).getMilliseconds());

		ball.setAccel(-500, 0);
		Thread.sleep(100);
		ball.updatePhysics();
		assertTrue(ball.ballPixelX < 180);
	}

	@Test
	public void aShapePopsOnlyWhenTheBallTouchesItAndOnlyOnce() {
		// The shape covers x and y from 100 to 160. A ball at x = 65 with 20 added reaches 85, 15
		// px short; at x = 85 it reaches 105, which overlaps.
		Target shape = new Target(new Point(100, 100), 60, 60, Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
		assertFalse(shape.testHit(65, 130, 20)); // the ball ends 15 px short of the shape
		assertFalse(shape.testHit(130, 65, 20));
		assertTrue(shape.testHit(85, 130, 20));
		// The ball is in the middle of the shape, but the shape already popped on the hit above.
		assertFalse(shape.testHit(130, 130, 20));
	}
}
