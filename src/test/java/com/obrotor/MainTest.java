/*
 * Robolectric tests of the menu screen: its twenty rows with their titles, images and locks, what
 * tapping a row opens, and the run record and reminder service started at launch. They also cover
 * the share and store buttons, and the exit dialog that Back opens with its promoted apps. A store
 * page opens only when an activity is registered for its address, which pageOpens does through the
 * shadow package manager. A last test checks that the touch-object screen's redraw messages stop
 * when it is destroyed.
 */
package com.obrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrotor.toddlerworld.games.BouncingBallActivity;
import com.obrotor.toddlerworld.games.ColorBurstActivity;
import com.obrotor.toddlerworld.games.DrawActivity;
import com.obrotor.toddlerworld.games.ObjectTouchGameActivity;
import com.obrotor.toddlerworld.games.model.CheckRecentRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Row titles in menu order; the last row is the placeholder.
	 */
	private static final List<String> TITLES = Arrays.asList("Counting", "Alphabet", "Colors", "Color Bursts!",
			"Animals - Farm", "Vehicles", "Animals - Safari", "Animals - Australia!", "Animals - Northern!", "Animals - Sea",
			"Reptiles", "Seasons", "Opposites", "Word Catch!", "Lets draw", "Shape Game", "Fruits", "Human Body", "Insects",
			"More Coming Soon..");

	private static View rowView(Main main, int row) {
		ListView list = main.findViewById(R.id.menuList);
		// Builds a fresh row view from the adapter with no view to reuse, so each check sees the
		// row as the adapter makes it now.
		return list.getAdapter().getView(row, null, list);
	}

	private static int image(View view, int id) {
		// Answers the resource id that the image's drawable was created from.
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** An activity, as a store app or a browser would have, that takes this page. */
	private static void pageOpens(Context context, String uri) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "store";
		info.activityInfo.name = "Page";
		// Without such an entry no activity resolves the address, and the menu then starts nothing
		// for it, as the first rate click shows.
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
	}

	private static String nextPage(Main main) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Takes the next started activity off the list, so each call sees a new one or null.
		return intent == null ? null : intent.getDataString();
	}

	@Test
	public void menuListsItsRowsInOrderAndTheLastRowIgnoresTaps() {
		Main main = Screens.menu();
		ListView list = main.findViewById(R.id.menuList);
		assertEquals(20, list.getAdapter().getCount());
		for (int i = 0; i < 20; i++) {
			View row = rowView(main, i);
			assertEquals(TITLES.get(i), ((TextView) row.findViewById(R.id.ModuleTitle)).getText().toString());
			// Row 19 shows the blank image, and each other row shows its module's image; no row
			// shows the lock.
			assertEquals(i == 19 ? R.drawable.menu_blank : main.Modules.get(i).Image, image(row, R.id.ModuleImage));
			assertEquals(View.GONE, row.findViewById(R.id.ModuleLocked).getVisibility());
		}
		assertEquals(R.drawable.module_counting_menu, image(rowView(main, 0), R.id.ModuleImage));
		// The placeholder row starts nothing when tapped.
		assertNull(Screens.tap(main, "More Coming Soon.."));
	}

	@Test
	public void rowsOpenTheirScreensAndTheMenuRecordsTheRunAndStartsTheReminder() {
		SharedPreferences settings = Screens.menu().getSharedPreferences(Main.PREFS, 0);
		assertTrue(settings.getBoolean("enabled", false));
		// Turns the reminder off and backdates the last run, so the next launch can be seen to
		// change the one and keep the other.
		settings.edit().putBoolean("enabled", false).putLong("lastRun", 1).commit();

		long before = System.currentTimeMillis();
		Main main = Screens.menu();
		// Launching records the time of the run but keeps the choice to disable reminders.
		assertTrue(settings.getLong("lastRun", 0) >= before);
		assertFalse(settings.getBoolean("enabled", true));
		assertEquals(CheckRecentRun.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

		Intent module = Screens.tap(main, "Vehicles");
		assertEquals(ModuleView.class.getName(), module.getComponent().getClassName());
		// A module row stores its module in the static SelectedModule before the module screen
		// opens, and each game row sets it to null.
		assertSame(main.Modules.get(Screens.row(main, "Vehicles")).Module, Main.SelectedModule);

		Class<?>[] games = { ColorBurstActivity.class, ObjectTouchGameActivity.class, DrawActivity.class, BouncingBallActivity.class };
		String[] titles = { "Color Bursts!", "Word Catch!", "Lets draw", "Shape Game" };
		for (int i = 0; i < games.length; i++) {
			assertEquals(games[i].getName(), Screens.tap(main, titles[i]).getComponent().getClassName());
			assertNull(Main.SelectedModule);
		}
	}

	@Test
	public void aPaidModuleShowsTheLockAndOpensTheFullAppsStorePage() {
		Main main = Screens.menu();
		int row = Screens.row(main, "Reptiles");
		// Marking the module paid makes its row show the lock, and tapping the row then goes to
		// the full app's store page instead of the module screen.
		main.Modules.get(row).Module.Paid = true;
		assertEquals(View.VISIBLE, rowView(main, row).findViewById(R.id.ModuleLocked).getVisibility());

		pageOpens(main, "market://details?id=com.appledoresoft.toddlerworld");
		Intent intent = Screens.tap(main, "Reptiles");
		assertEquals("market://details?id=com.appledoresoft.toddlerworld", intent.getDataString());
		main.Modules.get(row).Module.Paid = false;
	}

	@Test
	public void shareOffersTheShareTextWithTheStoreLink() {
		Main main = Screens.menu();
		main.findViewById(R.id.ShareButton).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(main.getString(R.string.ShareSubject), send.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString());
		// The share text ends with the app's store web address.
		assertEquals(main.getString(R.string.ShareText) + "https://market.android.com/details?id=com.obrotor",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void storeButtonsOpenTheStorePageElseTheWebPageElseNothing() {
		Main main = Screens.menu();
		View rate = main.findViewById(R.id.RateButton);
		rate.performClick();
		// Nothing is registered yet, so rate opens nothing.
		assertNull(nextPage(main));

		pageOpens(main, "https://market.android.com/details?id=com.obrotor");
		rate.performClick();
		assertEquals("https://market.android.com/details?id=com.obrotor", nextPage(main));

		pageOpens(main, "market://details?id=com.obrotor");
		rate.performClick();
		// When both addresses are registered, the market address wins over the web page.
		assertEquals("market://details?id=com.obrotor", nextPage(main));

		pageOpens(main, "market://details?id=com.appledoresoft.toddlerworld");
		main.findViewById(R.id.DonateButton).performClick();
		assertEquals("market://details?id=com.appledoresoft.toddlerworld", nextPage(main));

		String[] promos = { "com.appledoresoft.animals3d", "com.appledoresoft.zoohunt", "com.appledoresoft.drawwithshapes" };
		int[] buttons = { R.id.PromoButton1, R.id.PromoButton2, R.id.PromoButton3 };
		for (int i = 0; i < 3; i++) {
			pageOpens(main, "market://details?id=" + promos[i]);
			// The promotion buttons are invisible, yet performClick still runs their handler and
			// opens each store page.
			assertEquals(View.INVISIBLE, main.findViewById(buttons[i]).getVisibility());
			main.findViewById(buttons[i]).performClick();
			assertEquals("market://details?id=" + promos[i], nextPage(main));
		}
	}

	private static View backShowsExitDialog(Main main) {
		// The menu consumes Back. Idling the main looper lets the fragment transaction commit
		// before the dialog is looked up by its tag.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Screens.idle();
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("exit_dialog");
		assertTrue(dialog.getDialog().isShowing());
		return dialog.getView();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void backShowsTheExitDialogWithTheNextTwoAppsAndYesOpensOnesStorePage() {
		Main main = Screens.menu();
		View dialog = backShowsExitDialog(main);
		// From the start of its list, the dialog shows the first two promoted apps, with their
		// titles broken over lines.
		assertEquals("3D\nAnimals", text(dialog, R.id.txtAppTitle1));
		assertEquals("Learn\nTo\nRead 2", text(dialog, R.id.txtAppTitle2));
		assertEquals(R.drawable.promo_icon1, image(dialog, R.id.imgTitle1));
		assertEquals(R.drawable.promo_kltr2_icon128x128, image(dialog, R.id.imgTitle2));

		pageOpens(main, "market://details?id=air.com.appledoresoft.kltr2");
		dialog.findViewById(R.id.btnYes2).performClick();
		Screens.idle();
		// Yes on the second app opens its store page and dismisses the dialog without finishing
		// the menu.
		assertEquals("market://details?id=air.com.appledoresoft.kltr2", nextPage(main));
		assertNull(main.getSupportFragmentManager().findFragmentByTag("exit_dialog"));
		assertFalse(main.isFinishing());
	}

	@Test
	public void theExitDialogsPlaceIsKeptAcrossLaunchesAndWrapsAndNotNowClosesTheMenu() {
		Main main = Screens.menu();
		backShowsExitDialog(main).findViewById(R.id.btnNotNow).performClick();
		Screens.idle();
		// Not now finishes the menu.
		assertTrue(main.isFinishing());

		new Prefs(main).WriteInt("current_item_index", 17);
		View dialog = backShowsExitDialog(Screens.menu());
		assertEquals("Trace Letters", text(dialog, R.id.txtAppTitle1));
		assertEquals("3D\nAnimals", text(dialog, R.id.txtAppTitle2));
		// With the stored place at 17, the dialog shows that app and wraps to the first for the
		// second slot; the place is then stored as 0.
		assertEquals(0, new Prefs(main).ReadInt("current_item_index"));
	}

	@Test
	public void gameTouchObjectsRedrawStopsWhenItsScreenIsDestroyed() {
		ActivityController<GameTouchObject> screen = Robolectric.buildActivity(GameTouchObject.class).setup();
		Handler redraw = ReflectionHelpers.getField(screen.get(), "mRedrawHandler");
		// Right after setup a redraw message with what 0 is queued; destroy removes it, so the
		// loop does not outlive the screen.
		assertTrue(redraw.hasMessages(0));
		screen.destroy();
		assertFalse(redraw.hasMessages(0));
	}
}
