/*
 * Schedules local notifications for the game through AlarmManager and shows them when the alarm
 * fires, unless the game is in front. The static methods use MainActivity.SdkActivity to set or
 * cancel alarms whose PendingIntent broadcasts back to this receiver. The broadcast carries the
 * title, the text and the sound, vibration and light flags as extras. The id serves as both the
 * PendingIntent request code and the notification id. onReceive builds the notification from those
 * extras, and tapping it opens MainActivity.
 */
package com.u3d.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import com.u3d.MainActivity;

import java.util.List;

public class UnityNotificationManager extends BroadcastReceiver
{
    /**
     * Fires once at the wall-clock time now plus delay milliseconds, waking the device if needed.
     * Scheduling again with the same id replaces the earlier alarm, because the PendingIntent
     * matches and FLAG_UPDATE_CURRENT updates its extras.
     */
    public static void AddNotification(int id, long delay, String sTitle, String sInfo)
    {
        final Activity activity = MainActivity.SdkActivity;
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, UnityNotificationManager.class);
        intent.putExtra("ticker", sInfo);
        intent.putExtra("title", sTitle);
        intent.putExtra("message", sInfo);
        intent.putExtra("id", id);
        intent.putExtra("sound", true);
        intent.putExtra("vibrate", true);
        intent.putExtra("lights", true);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, GetPendingIntent(activity, id, intent));
        System.out.println("AddNotification");
    }

    /**
     * Like AddNotification but repeats every delayInterval milliseconds after the first firing;
     * for example, delay 60000 with interval 86400000 fires in a minute and then daily.
     */
    public static void AddRepeatingNotification(int id, long delay, String sTitle, String sInfo, long delayInterval)
    {
        final Activity activity = MainActivity.SdkActivity;
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, UnityNotificationManager.class);
        intent.putExtra("ticker", sInfo);
        intent.putExtra("title", sTitle);
        intent.putExtra("message", sInfo);
        intent.putExtra("id", id);
        intent.putExtra("sound", true);
        intent.putExtra("vibrate", true);
        intent.putExtra("lights", true);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, delayInterval, GetPendingIntent(activity, id, intent));
        System.out.println("AddRepeatingNotification");
    }

    /**
     * Extras play no part in PendingIntent matching, so an intent with only the same target class
     * and request code finds the alarm set by either add method. Notifications already on screen
     * stay.
     */
    public static void CancelNotification(int id)
    {
        final Activity activity = MainActivity.SdkActivity;
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, UnityNotificationManager.class);
        alarmManager.cancel(GetPendingIntent(activity, id, intent));
    }

    /**
     * Removes notifications already shown; scheduled alarms keep firing.
     */
    public static void CancelNotifications()
    {
        NotificationManager manager = (NotificationManager) MainActivity.SdkActivity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * A matching PendingIntent that still exists gets this intent's extras.
     */
    public static PendingIntent GetPendingIntent(Activity activity, int id, Intent intent)
    {
        // FLAG_IMMUTABLE is added from Android 12, where a PendingIntent must state its
        // mutability.
        int nFlag=PendingIntent.FLAG_UPDATE_CURRENT;
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            nFlag |= PendingIntent.FLAG_IMMUTABLE;
        }

        return PendingIntent.getBroadcast(activity, id, intent, nFlag);
    }

    /**
     * Uses request code 0 on every call, so all notifications share one PendingIntent that opens
     * MainActivity.
     */
    public static PendingIntent GetPendingIntent2(Context context, Intent intent)
    {
        int nFlag=0;
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            nFlag = PendingIntent.FLAG_IMMUTABLE;
            return PendingIntent.getActivity(context, 0, intent, nFlag);
        }

        return PendingIntent.getActivity(context, 0, intent, nFlag);
    }


    //判断应用是否在前台
    private boolean isForeground(Context context, String className){
        // Returns true only when the process has foreground importance and the top activity of the
        // topmost task is className.
        ActivityManager am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // The game's own task keeps its top activity while the game is in the background, so the
        // process must be in front as well.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            return false;
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if(list != null && list.size() > 0){
            ComponentName cpn = list.get(0).topActivity;
            if(className.equals(cpn.getClassName())){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // While MainActivity is in front the alarm is dropped, so no notification appears over the
        // running game.
        boolean IsForeground = isForeground(context, "com.u3d.MainActivity");
        if (IsForeground==true)
            return;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String sTicker = intent.getStringExtra("ticker");
        String sTitle = intent.getStringExtra("title");
        String sInfo = intent.getStringExtra("message");
        boolean bSound = intent.getBooleanExtra("sound", false);
        boolean bVibrate = intent.getBooleanExtra("vibrate", false);
        boolean bLights = intent.getBooleanExtra("lights", false);
        // Defaults to 0 when the extra is missing; notifying with an id already on screen replaces
        // that notification.
        int id = intent.getIntExtra("id", 0);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        PendingIntent contentIntent = GetPendingIntent2(context, notificationIntent);
        Notification.Builder b = new Notification.Builder(context);
        // From Android 8 a notification without a channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Creating the channel again on each alarm is allowed; an existing channel keeps its
            // user settings.
            manager.createNotificationChannel(new NotificationChannel("unity_notification",
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            b.setChannelId("unity_notification");
        }
        b.setContentIntent(contentIntent).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(sTitle).setContentText(sInfo);

        if ((sTicker != null) && (sTicker.length() > 0))
        {
            b.setTicker(sTicker);
        }
        if (bSound)
        {
            b.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (bVibrate)
        {
            // The pattern is: wait 1 s, then vibrate 1 s.
            b.setVibrate(new long[] { 1000L, 1000L });
        }
        if (bLights)
        {
            // Green light blinking 3 s on and 3 s off.
            b.setLights(Color.GREEN, 3000, 3000);
        }

        Resources res = context.getResources();
        // The icon is looked up by the drawable name "push_icon", and the same resource also
        // serves as the large icon.
        int resourceIdentifier = res.getIdentifier("push_icon", "drawable", context.getPackageName());
        b.setSmallIcon(resourceIdentifier);
        Bitmap bm = BitmapFactory.decodeResource(res, resourceIdentifier);
        b.setLargeIcon(bm);
        Notification notification = b.build();

        manager.notify(id, notification);
    }
}
