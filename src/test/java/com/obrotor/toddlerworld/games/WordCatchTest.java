/*
 * Tests the word catch game through its main panel, which is the first child of the screen's
 * content layout, with the banner as the second child. Touches are sent to the panel at an item's
 * own position. The last text spoken by the most recent speech engine and the panel's score, sound
 * and items are checked after each touch. drawn renders one frame and joins the texts that the
 * canvas shadow recorded. The panel's update is called by hand, so its movement, fading and banner
 * timing are counted in steps.
 */
package com.obrotor.toddlerworld.games;

import static com.obrotor.toddlerworld.games.ColorBurstTest.down;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.obrotor.R;
import com.obrotor.Screens;
import com.obrotor.toddlerworld.games.model.GameObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class WordCatchTest {

	private static ObjectTouchMainGamePanel panel(ObjectTouchGameActivity activity) {
		ViewGroup layout = (ViewGroup) Screens.content(activity);
		return (ObjectTouchMainGamePanel) layout.getChildAt(0);
	}

	private static String spoken() {
		// The most recent engine is the screen's, since each test opens one screen.
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	private static void touch(ObjectTouchMainGamePanel panel, GameObject item) {
		panel.onTouchEvent(down(item.getX(), item.getY()));
	}

	private static String drawn(ObjectTouchMainGamePanel panel) {
		// This class does not ask for native graphics, so the canvas shadow records each drawn
		// text; they are joined one per line for contains checks.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		panel.render(canvas);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			texts.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
		}
		return texts.toString();
	}

	@Test
	public void touchingTheNamedItemScoresAndNamesTheNextAndTheRoundsLastGivesABonus() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ObjectTouchMainGamePanel panel = panel(Screens.open("Word Catch!"));
		// A round deals five items, and one of them is current, the one named aloud.
		assertEquals(5, panel.gameObjects.size());
		GameObject first = panel.gameObjects.GetCurrent();
		assertEquals(first.Name, spoken());
		assertTrue(drawn(panel).contains("Touch the " + first.Name));

		touch(panel, first);
		assertTrue(first.getRemoving());
		assertEquals(1, panel.score);
		assertEquals(R.raw.pop, Screens.lastSound(panel.sfxManager));
		GameObject second = panel.gameObjects.GetCurrent();
		assertNotSame(first, second);
		// After a hit the next item is named with its Speak text, not its bare Name.
		assertEquals(second.Speak(), spoken());

		GameObject last = null;
		// Four more hits finish the round of five. Each correct item is worth 1, so 5 points plus
		// 1 for the round's last hit makes 6.
		for (int i = 0; i < 4; i++) {
			last = panel.gameObjects.GetCurrent();
			touch(panel, last);
		}
		assertFalse(panel.gameObjects.contains(last)); // a new round was dealt
		assertEquals(5, panel.gameObjects.ActiveCount());
		assertEquals(6, panel.score);
		assertEquals(R.raw.clapping, Screens.lastSound(panel.sfxManager));
	}

	@Test
	public void touchingAnotherItemCostsAPointAndTheScoreIsDrawnFromZero() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ObjectTouchMainGamePanel panel = panel(Screens.open("Word Catch!"));
		GameObject other = null;
		// Ends with the last item that is not current; this needs at least one such item in the
		// round.
		for (GameObject item : panel.gameObjects) {
			if (!item.Current) {
				other = item;
			}
		}
		touch(panel, other);
		// A wrong touch costs a point and the item stays in play.
		assertEquals(-1, panel.score);
		assertEquals(R.raw.wrong_answer, Screens.lastSound(panel.sfxManager));
		assertTrue(other.getActive());
		// The score field is -1, but the score drawn on screen reads 0.
		assertTrue(drawn(panel).contains("Score: 0"));

		GameObject named = panel.gameObjects.GetCurrent();
		touch(panel, named);
		// The item is still active after 11 updates and inactive after the 12th.
		for (int i = 0; i < 12; i++) {
			assertTrue(named.getActive()); // it fades out
			panel.update();
		}
		assertFalse(named.getActive());
	}

	@Test
	public void itemsMoveAndTurnAtTheEdgesAndTheBannerWaitsThreeSeconds() {
		ObjectTouchGameActivity activity = Screens.open("Word Catch!");
		ObjectTouchMainGamePanel panel = panel(activity);
		View banner = ((ViewGroup) panel.getParent()).getChildAt(1);
		GameObject item = panel.gameObjects.peek();
		// Direction 1 on both axes; one update moves x from 100 to 101.
		item.getSpeed().setxDirection(1);
		item.getSpeed().setyDirection(1);
		item.setX(100);
		item.setY(100);
		// A touch just now keeps the banner hidden.
		panel.LastTouchTime = System.currentTimeMillis();
		panel.update();
		assertEquals(101, item.getX());
		assertEquals(View.GONE, banner.getVisibility());

		// Right edge: with width 320 and a 64 px bitmap, x = 288. The update turns x's direction
		// to -1 and leaves x at the edge.
		item.setX(panel.getWidth() - item.getBitmap().getWidth() / 2);
		panel.update();
		assertEquals(-1, item.getSpeed().getxDirection());
		assertEquals(panel.getWidth() - item.getBitmap().getWidth() / 2, item.getX());

		// 3100 ms since the last touch is past the three seconds the banner waits.
		panel.LastTouchTime = System.currentTimeMillis() - 3100;
		panel.update();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
