package com.u3d.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Looper;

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
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        notifications = activity.getSystemService(NotificationManager.class);
    }

    /** The alarm shows nothing while the game is the top activity, else the notification with push_icon. */
    @Test
    public void alarmPostsTheNotificationWhenTheGameIsNotInFront() {
        long now = System.currentTimeMillis();
        UnityNotificationManager.AddNotification(7, 60000, "Energy full", "Come back and play");
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(now + 60000, alarm.getTriggerAtMs(), 1000);

        ActivityManager.RunningTaskInfo game = new ActivityManager.RunningTaskInfo();
        game.topActivity = new ComponentName(activity, MainActivity.class);
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(List.of(game));
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(List.of());
        UnityNotificationManager.AddNotification(7, 60000, "Energy full", "Come back and play");
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notifications).getNotification(7);
        assertEquals(R.drawable.push_icon, notification.getSmallIcon().getResId());
        assertEquals("Energy full", shadowOf(notification).getContentTitle());
        assertEquals("Come back and play", shadowOf(notification).getContentText());

        UnityNotificationManager.CancelNotifications();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void cancelNotificationDropsItsAlarm() {
        UnityNotificationManager.AddNotification(7, 60000, "Energy full", "Come back and play");
        UnityNotificationManager.AddRepeatingNotification(8, 60000, "Daily reward", "Collect it", AlarmManager.INTERVAL_DAY);
        UnityNotificationManager.CancelNotification(7);
        ScheduledAlarm left = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, left.getIntervalMs());
        assertNull(alarms.getNextScheduledAlarm());
    }
}
