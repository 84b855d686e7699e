/*
 * A background service that, each time it is started, either posts a reminder notification or
 * schedules itself to run again, then stops. It reads an enabled flag and a last-run time from the
 * Main.PREFS preferences; if the last run is older than Main.notificationDays days it posts a
 * notification that opens Main, otherwise it sets a wake-up alarm delay ms ahead that restarts
 * this service.
 */
package com.obrotor.toddlerworld.games.model;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.obrotor.Main;
import com.obrotor.R;

public class CheckRecentRun extends Service {

	private static Long MILLISECS_PER_DAY = 24l*60*60*1000;
	private static Long MILLISECS_PER_MIN = 60l*1000;
	/**
	 * Taken from Main.notificationDays each time the service runs. For example, 3 days gives
	 * 259,200,000 ms.
	 */
	private static long delay;
    /**
     * Shared by the alarm intent, the notification intent and the notification id, so each
     * replaces its earlier one.
     */
    private static int RequestID = 393727195;
    private static final String TAG = "LTWCheckRecentUse";

    @Override
    public void onCreate() {
        super.onCreate();
        // Recomputed on every start, so a changed notificationDays applies to the next check.
        delay = MILLISECS_PER_DAY * Main.notificationDays;
        SharedPreferences settings = getSharedPreferences(Main.PREFS, MODE_PRIVATE);
        boolean enabled = settings.getBoolean("enabled", true);
        if (enabled) {

            // With no recorded run the default Long.MAX_VALUE fails the test below, so only an
            // alarm is set.
            long lastRunTime = settings.getLong("lastRun", Long.MAX_VALUE);
            long curTime = System.currentTimeMillis();
            // With a one-day delay, a last run 30 hours ago posts the notification, and one 10
            // hours ago sets an alarm 24 hours ahead; no alarm follows a notification.
            if (lastRunTime < curTime - delay) {
                sendNotification();
            } else {
                setAlarm();
            }
        }

        // since we've finished running the service, we can kill it;
        // otherwise we just use memory and serve no purpose.
        stopSelf();
    }

    public void setAlarm() {
        Intent serviceIntent = new Intent(this, CheckRecentRun.class);

        // FLAG_CANCEL_CURRENT drops any earlier pending intent with this id, so only one alarm
        // stays pending.
        PendingIntent pi = PendingIntent.getService(this,
        		RequestID, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

        am.set(AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + delay,
            pi);
    }

    public void sendNotification() {
    	Intent mainIntent = new Intent(this, Main.class);
        // The later setDefaults call replaces the first, so the notification uses default sound
        // and lights.
        Notification noti = new Notification.Builder(this)
        .setAutoCancel(true)
        .setContentIntent(PendingIntent.getActivity(this,
        		RequestID, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT))
        .setContentTitle("We Miss You!")
        .setContentText("Come back and continue learning!")
        .setDefaults(Notification.DEFAULT_ALL)
        .setSmallIcon(R.drawable.icon)
        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
        .setVibrate(new long[1])
        .setWhen(System.currentTimeMillis())
        .build();

        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(RequestID, noti);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is not allowing any remote connections to the service.
        return null;
    }
}
