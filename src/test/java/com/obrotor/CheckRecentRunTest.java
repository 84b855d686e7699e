/*
 * Robolectric tests of the reminder service that the menu starts. Each run opens the menu, takes
 * the service intent it started, rewrites the stored last run and enabled flag, then creates the
 * service, which must stop itself. A long enough absence gives one notification that opens the
 * menu. A recent run instead schedules an alarm to run the service again after
 * Main.notificationDays days, and a disabled reminder does neither.
 */
package com.obrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obrotor.toddlerworld.games.model.CheckRecentRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckRecentRunTest {
	/**
	 * One day in milliseconds, 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private Main main;

	/** Runs the reminder that the menu starts, after the given days away. */
	private CheckRecentRun runAfter(double daysAway, boolean enabled) {
		main = Screens.menu();
		Intent started = shadowOf(main).getNextStartedService();
		SharedPreferences settings = main.getSharedPreferences(Main.PREFS, 0);
		// This is written after the menu opens, because opening the menu records the current time
		// as the last run. For example, 15 days away stores now minus 1,296,000,000 ms.
		settings.edit().putLong("lastRun", System.currentTimeMillis() - (long) (daysAway * DAY)).putBoolean("enabled", enabled).commit();
		CheckRecentRun service = Robolectric.buildService(CheckRecentRun.class, started).create().get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		return service;
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private ShadowAlarmManager.ScheduledAlarm alarm() {
		return shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	@After
	public void defaultDays() {
		// notificationDays is static, and a test that lowers it would otherwise leave it lowered
		// for the next test.
		Main.notificationDays = 14;
	}

	@Test
	public void aLongAbsenceGivesTheReminderThatOpensTheMenu() {
		runAfter(15, true);
		assertEquals(1, notifications().size());
		Notification reminder = notifications().get(0);
		assertEquals("We Miss You!", shadowOf(reminder).getContentTitle().toString());
		Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(Main.class.getName(), opens.getComponent().getClassName());
		assertNull(alarm());
	}

	@Test
	public void aRecentRunSetsTheAlarmToCheckAgainAfterTheDaysThatTheAdSettingsGive() {
		long before = System.currentTimeMillis();
		runAfter(2, true);
		assertTrue(notifications().isEmpty());
		ShadowAlarmManager.ScheduledAlarm alarm = alarm();
		// At the default of 14 days, the alarm falls between 14 days after the test began and 14
		// days after now.
		assertTrue(alarm.triggerAtTime >= before + 14 * DAY && alarm.triggerAtTime <= System.currentTimeMillis() + 14 * DAY);
		assertEquals(CheckRecentRun.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		Main.notificationDays = 3;
		runAfter(2, true);
		// With 3 days, a run 2 days ago still only schedules an alarm, while 4 days away exceeds 3
		// and gives the notification.
		assertTrue(alarm().triggerAtTime <= System.currentTimeMillis() + 3 * DAY);
		runAfter(4, true);
		assertEquals(1, notifications().size());
	}

	@Test
	public void aDisabledReminderDoesNothing() {
		runAfter(30, false);
		assertTrue(notifications().isEmpty());
		assertNull(alarm());
	}
}
