/*
 * Robolectric tests of the learning-module model and of the fling listener. Items are stepped with
 * next and prev and expose what is shown, what is spoken and whether a sound exists. The fling
 * helper feeds one down and one up event with a chosen offset and speed, and collects the
 * directions the listener reports.
 */
package com.obrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.obrotor.toddlerworld.modules.ModuleAnimalsSafari;
import com.obrotor.toddlerworld.modules.ModuleColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LearningModuleTest {

	@Test
	public void itemsSayTheirRespellingShowTheirDisplayTextAndRecordUnderTheirWord() {
		LearningModule safari = new ModuleAnimalsSafari();
		for (int i = 0; i < 7; i++) {
			safari.next();
		}
		// This is the eighth item of the safari module, reached after 7 nexts from the first.
		assertEquals("Giraffe", safari.Item.DisplayText());
		// Speak gives the respelling passed to the speech engine, which can differ from the
		// displayed text.
		assertEquals("jiraffe", safari.Item.Speak());
		assertFalse(safari.HasSFX());
		safari.prev();
		assertEquals("Zebra", safari.Item.Speak());
		assertTrue(safari.HasSFX());

		LearningModule colors = new ModuleColors();
		assertEquals("Green", colors.Item.DisplayText());
		// The recording path is AudioPath followed by the item's audio file name.
		assertEquals("Colors_GreenTube.mp4", colors.GetAudioFilename());
		assertEquals(AudioRecorder.AudioPath + "Colors_GreenTube.mp4", colors.GetWordAudioFile().getPath());
	}

	private static List<CustomGestureListener.DIR> fling(float dx, float dy, float velocity) {
		List<CustomGestureListener.DIR> fired = new ArrayList<CustomGestureListener.DIR>();
		CustomGestureListener listener = new CustomGestureListener();
		listener.addClickListener(fired::add);
		long t = SystemClock.uptimeMillis();
		// Both events start at (300, 300). The up event comes 50 ms later, shifted by dx and dy,
		// and the same velocity is passed for both axes.
		MotionEvent from = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0);
		MotionEvent to = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0);
		listener.onFling(from, to, velocity, velocity);
		return fired;
	}

	@Test
	public void aFlingNeedsDistanceSpeedAndLittleVerticalTravel() {
		assertEquals(List.of(CustomGestureListener.DIR.LEFT), fling(-200, 100, 500));
		assertEquals(List.of(CustomGestureListener.DIR.RIGHT), fling(200, -100, 500));
		assertEquals(List.of(CustomGestureListener.DIR.DOWN), fling(50, 200, 500));
		// These give no direction: 260 down with 200 left, a move of only 100, or a speed of 150.
		assertEquals(List.of(), fling(-200, 260, 500));
		assertEquals(List.of(), fling(-100, 0, 500));
		assertEquals(List.of(), fling(-200, 0, 150));
	}
}
