package com.obrotor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Drives the app as a user does: the menu first, then the screen its row opens.
 */
public final class Screens {
	private Screens() {
	}

	public static Main menu() {
		return Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup().get();
	}

	public static int row(Main main, String title) {
		for (int i = 0; i < main.Modules.size(); i++) {
			if (main.Modules.get(i).Title.equals(title)) {
				return i;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Taps the row on the menu and returns the intent that it starts, or null. */
	public static Intent tap(Main main, String title) {
		ListView list = main.findViewById(R.id.menuList);
		int row = row(main, title);
		list.performItemClick(null, row, row);
		return shadowOf(main).getNextStartedActivity();
	}

	/** Opens the screen of a menu row. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(String title) {
		Intent intent = tap(menu(), title);
		assertNotNull(intent);
		try {
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The host's part: the speech engine reports that it is ready. */
	public static TextToSpeech speechReady() {
		TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return engine;
	}

	/** The view that the screen set as its content. */
	public static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The raw resource of the sound that the manager played last. */
	public static int lastSound(SFXManager sfxManager) {
		return shadowOf(sfxManager.mp).getSourceResId();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
