/*
 * Builds Android notifications from one set of shared settings held in public fields. On Android
 * 8.0 and later, constructing the object registers a channel with id "default", and both builders
 * attach their notifications to that id, so the constructor must run before either builder is
 * used. Callers set the fields, directly or through the chaining setter, and then call
 * buildNotification (API 26 and later only) or buildCompatNotification. The result is posted
 * through getNotificationManager. A field left at its null, zero or empty value is skipped, so the
 * platform default applies.
 */
package com.core.lib.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

/**
 * 用于构建Notification
 */
public class NotificationUtils extends ContextWrapper {
    /**
     * Cached system service; read it through getNotificationManager, which fills it on first use.
     */
    public NotificationManager notificationManager;

    public boolean ongoing = false;
    public RemoteViews remoteViews = null;
    public PendingIntent contentIntent = null;
    public String ticker = "";
    public int priority = Notification.PRIORITY_DEFAULT;
    public boolean onlyAlertOnce = false;
    /**
     * Post time in epoch milliseconds; 0 means it is not passed on, so the builder keeps its own
     * creation time.
     */
    public long when = 0L;
    public Uri sound = null;
    /**
     * Bit flags such as Notification.DEFAULT_SOUND or DEFAULT_VIBRATE; 0 means nothing is passed
     * to the builder.
     */
    public int defaults = 0;
    public long[] vibratePattern = null;

    public NotificationUtils(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel();
        }
    }

    /**
     * Registers the "default" channel with lights, vibration, lock-screen hiding and Do Not
     * Disturb bypass. Creating a channel whose id already exists does not replace these behaviour
     * settings on the device, so changes here only reach installs where the channel is new.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void createDefaultChannel() {
        String id = "default";
        String name = "Default_Channel";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.canBypassDnd();//可否绕过，请勿打扰模式
        channel.enableLights(true);//闪光
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.setLightColor(Color.RED);
        channel.canShowBadge();
        channel.enableVibration(true);
        channel.getAudioAttributes();
        channel.getGroup();
        channel.setBypassDnd(true);
        // The pattern alternates off and on durations in milliseconds, starting with a wait: wait
        // 100 ms, vibrate 100 ms, then pause 200 ms.
        channel.setVibrationPattern(new long[]{100, 100, 200});
        channel.shouldShowLights();
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Needs API 26 because it uses the channel-id constructor of Notification.Builder; on older
     * versions use buildCompatNotification.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildNotification(String title, String content, int icon) {
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), "default")
                .setContentTitle(title)//设置标题
                .setContentText(content)//设置内容
                .setSmallIcon(icon)//设置小图标
                .setOngoing(ongoing)//是否常驻于状态栏
                .setPriority(priority)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setAutoCancel(true);//单击要消失

        if (remoteViews != null) {//自定义通知栏
            builder.setContent(remoteViews);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);//出现文字滚动
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);//通知声音
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        if (vibratePattern != null) {//震动
            builder.setVibrate(vibratePattern);
        }
        return builder;
    }

    /**
     * Fetches the NotificationManager lazily and caches it, so later calls return the same object.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


    //使用NotificationCompat构建Notification
    public NotificationCompat.Builder buildCompatNotification(String title, String content, int icon) {
        NotificationCompat.Builder builder = null;
        // Before Android 8.0 the builder gets no channel id, because no channel exists there. The
        // priority set in this branch is replaced by the priority field a few steps later on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), "default");
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);//设置标题
        builder.setContentText(content);//设置内容
        builder.setSmallIcon(icon);//设置小图标
        builder.setPriority(priority);
        builder.setOnlyAlertOnce(onlyAlertOnce);
        builder.setOngoing(ongoing);//是否常驻于状态栏
        if (remoteViews != null) {//自定义通知栏
            builder.setContent(remoteViews);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);//出现文字滚动
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);//通知声音
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        if (vibratePattern != null) {//震动
            builder.setVibrate(vibratePattern);
        }
        // Auto-cancel is set unconditionally, so tapping the notification always dismisses it.
        builder.setAutoCancel(true);//单击要消失
        return builder;
    }


    /**
     * @param onlyAlertOnce the onlyAlertOnce to set
     */
    public NotificationUtils setOnlyAlertOnce(boolean onlyAlertOnce) {
        // Returns this so calls can be chained. With true, re-posting under the same notification
        // id updates it silently after the first alert.
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

}
