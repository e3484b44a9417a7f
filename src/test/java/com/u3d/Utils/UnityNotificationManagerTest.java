/*
 * Tests UnityNotificationManager's static scheduling and cancelling against Robolectric's shadow
 * AlarmManager and NotificationManager while MainActivity runs. Alarms are fired by hand, then the
 * main looper is idled so whatever the alarm posted runs before the shadows are read. Whether the
 * game is in front is faked beforehand through the shadow ActivityManager's task list and the game
 * process's importance.
 */
package com.u3d.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Looper;
import android.os.Process;

import com.melmetor.elvatix.R;
import com.u3d.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

/** UnityNotificationManager's static calls as Unity makes them while the game's activity runs. */
@RunWith(RobolectricTestRunner.class)
public class UnityNotificationManagerTest {
    private MainActivity activity;
    /**
     * The shadow, not the manager: it lists the scheduled alarms and can fire them.
     */
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the game is running when
        // the static calls are made.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        notifications = activity.getSystemService(NotificationManager.class);
    }

    /** The game's process, in front or not. */
    private void gameProcess(int importance) {
        // One entry with this package and this test's pid; setProcesses replaces the list set
        // before, so each call changes only the importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), Process.myPid(), null);
        process.importance = importance;
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }

    /**
     * The alarm shows nothing while the game is the top activity in front, else the notification with
     * push_icon, in a channel, with the text the last call for its id gave.
     */
    @Test
    public void alarmPostsTheNotificationWhenTheGameIsNotInFront() {
        long now = System.currentTimeMillis();
        UnityNotificationManager.AddNotification(7, 60000, "Energy full", "Come back and play");
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger must be 60000 ms after the time read just before: with now at 1,000,000 it
        // is due near 1,060,000, with 1000 ms allowed for the call itself.
        assertEquals(now + 60000, alarm.getTriggerAtMs(), 1000);

        ActivityManager.RunningTaskInfo game = new ActivityManager.RunningTaskInfo();
        game.topActivity = new ComponentName(activity, MainActivity.class);
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(List.of(game));
        // Top task and foreground process together: the one case here in which the alarm posts
        // nothing.
        gameProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        alarms.fireAlarm(alarm);
        // Runs what the fired alarm posted to the main thread before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // In the background the game's own task still has it on top.
        gameProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        UnityNotificationManager.AddNotification(7, 60000, "Energy full", "Your energy is full again");
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by the id given to AddNotification.
        Notification notification = shadowOf(notifications).getNotification(7);
        assertEquals(R.drawable.push_icon, notification.getSmallIcon().getResId());
        assertEquals("Energy full", shadowOf(notification).getContentTitle());
        assertEquals("Your energy is full again", shadowOf(notification).getContentText());
        // The channel the notification names must be registered on the manager, not only named.
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));

        UnityNotificationManager.CancelNotifications();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void cancelNotificationDropsItsAlarm() {
        UnityNotificationManager.AddNotification(7, 60000, "Energy full", "Come back and play");
        UnityNotificationManager.AddRepeatingNotification(8, 60000, "Daily reward", "Collect it", AlarmManager.INTERVAL_DAY);
        UnityNotificationManager.CancelNotification(7);
        // getNextScheduledAlarm removes what it returns, so null on the second call shows exactly
        // one alarm was left: the repeating one, interval INTERVAL_DAY, 86,400,000 ms.
        ScheduledAlarm left = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, left.getIntervalMs());
        assertNull(alarms.getNextScheduledAlarm());
    }
}
