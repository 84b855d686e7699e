/*
 * Runs Main the way a launcher does, then walks its menu list and matches each row's title against
 * the row system property before saving a menu screenshot. When a title is given and found, the
 * row is reached with real touch events at its centre, sent through the activity rather than a
 * click call on the list, and the intent that this starts is read back. The opened screen is built
 * from that intent, its speech engine's start is completed by hand, and the looper is idled before
 * its visible texts are printed and its screenshot is saved.
 */
package com.obrotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrotor.toddlerworld.games.IGamePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start, run by ./start: Main, the launcher, under Robolectric as its host. It prints the menu
 * rows and saves target/main.png; given a row's title (-Drow=...), it taps that row, prints the
 * texts of the screen that opens and saves target/screen.png. It is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Main main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		ListView list = main.findViewById(R.id.menuList);
		System.out.println("Menu rows:");
		// Stays -1 unless a title matches; with no row property getProperty returns null, and
		// equals(null) is false, so nothing matches.
		int row = -1;
		for (int i = 0; i < list.getCount(); i++) {
			Main.MenuItem item = (Main.MenuItem) list.getItemAtPosition(i);
			System.out.println("  " + (i + 1) + ". " + item.Title);
			if (item.Title.equals(System.getProperty("row"))) {
				row = i;
			}
		}
		// Saved before the checks below, so the menu image exists even when no row was asked for.
		screenshot(main, "target/main.png");
		// The "" default makes a missing property and an empty one both stop here, after the menu.
		if (System.getProperty("row", "").isEmpty()) {
			return;
		}
		if (row < 0) {
			System.out.println("No row titled \"" + System.getProperty("row") + "\"");
			return;
		}

		// A user's tap: scroll the row into view, then press and lift on it.
		list.setSelection(row);
		// Runs the work waiting on the main looper, so the list has laid out the selected row
		// before its child views are read.
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts only the visible children, so the adapter position is shifted by the
		// first visible one: row 7 with position 5 first on screen is child 2.
		View rowView = list.getChildAt(row - list.getFirstVisiblePosition());
		int[] xy = new int[2];
		rowView.getLocationInWindow(xy);
		// The row's centre in window coordinates: a row at (0, 300) that is 320 by 48 gives x =
		// 160, y = 324.
		float x = xy[0] + rowView.getWidth() / 2f, y = xy[1] + rowView.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Both events share the same down time, so the list reads them as one gesture lifted 50 ms
		// later at the same point: a tap.
		main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Moves the looper's clock on by a second so that tap handling posted with a delay has run
		// before the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		Intent next = shadowOf(main).getNextStartedActivity();
		if (next == null) {
			System.out.println("The tap opens nothing.");
			return;
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
		// The speech engine's start is the host's part.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Null when no screen has created an engine yet.
		if (tts != null) {
			shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		}
		// Lets work posted while the screen started and the engine reported in run before its
		// texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Opened " + screenClass.getSimpleName() + ", texts:");
		printTexts(screen.getWindow().getDecorView());
		if (tts != null && shadowOf(tts).getLastSpokenText() != null) {
			System.out.println("  spoken: " + shadowOf(tts).getLastSpokenText());
		}
		screenshot(screen, "target/screen.png");
	}

	private static void printTexts(View view) {
		// A GONE or INVISIBLE view hides its whole subtree, so its children are skipped too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Line breaks become spaces so that each text prints on a single line.
			System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof IGamePanel) {
			System.out.println("  (a game surface)");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Draws the window, and the game surfaces' frames, which the host would put on screen.
	 */
	private static void screenshot(Activity activity, String path) throws IOException {
		View decor = activity.getWindow().getDecorView();
		// Bitmap.createBitmap throws on a zero width or height, so the decor view must already be
		// laid out.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		// Called after decor.draw so the panels' frames land on top of the window drawing.
		drawPanels(decor, canvas);
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + path);
	}

	private static void drawPanels(View view, Canvas canvas) {
		// A panel's own children are not visited; only its render output is drawn.
		if (view instanceof IGamePanel) {
			int[] xy = new int[2];
			view.getLocationInWindow(xy);
			// Save, translate and clip make render draw in the panel's own coordinates and inside
			// its bounds; a panel at (0, 60) has its (0, 0) drawn at window (0, 60), and restore
			// clears this before the next panel.
			canvas.save();
			canvas.translate(xy[0], xy[1]);
			canvas.clipRect(0, 0, view.getWidth(), view.getHeight());
			((IGamePanel) view).render(canvas);
			canvas.restore();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				drawPanels(((ViewGroup) view).getChildAt(i), canvas);
			}
		}
	}
}
