/*
 * Builds the app's persistent notification and keeps a lazily created singleton that caches the
 * system NotificationManager. The static getNotification builds a low-importance notification on
 * the CUSTOM_ID_ channel and swaps its body for a custom RemoteViews layout showing the title and
 * text. It attaches two PendingIntents, both carrying a fromNotification extra: tapping the
 * notification opens GameActivity, and tapping the fcw view opens QdAdActivity. On Android O and
 * later it registers the channel before returning. It does not post the notification itself, and
 * it never touches the singleton, so it works without getInstance.
 */
package com.lormetia.micha.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lormetia.micha.QdAdActivity;
import com.lormetia.micha.R;
import com.lormetia.micha.ShxApp;
import com.lormetia.micha.game.GameActivity;

import java.util.HashMap;
import java.util.Map;

public class INotificationManager {
    private static INotificationManager iNotificationManager;
    private NotificationManager notificationManager;
    private int notificationId = 1;
    private int notificationId_type = 2;
    private static final String CUSTOM_ID = "com.fh.wifisecretary.nomaly";
    private static final String CUSTOM_NAME = "Wifi小秘书";

    private static final String CUSTOM_ID_ = "com.fh.micha.static";
    private static final String CUSTOM_NAME_ = "常驻通知";

    private Map<String, Integer> notificationId_typeMap = new HashMap<>();

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances; the
     * private constructor, and with it init, therefore runs once.
     */
    public static synchronized INotificationManager getInstance() {
        if (iNotificationManager == null) {
            iNotificationManager = new INotificationManager();
        }
        return iNotificationManager;
    }

    private INotificationManager() {
        init();
    }

    private void init() {
        if (notificationManager == null) {
            // The service is looked up from the application context, so the cached manager is tied
            // to no activity.
            notificationManager = (NotificationManager) ShxApp.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }


    public static Notification getNotification(Context context,String title, String text) {
        Notification notification = new NotificationCompat.Builder(ShxApp.getApplication(),CUSTOM_ID_)
                .setContentTitle(title).setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.logo)
                .setAutoCancel(true)
                .setOngoing(true)
                .setLargeIcon(BitmapFactory.decodeResource(ShxApp.getApplication().getResources(), R.mipmap.logo)).build();
        // This layout is assigned after build(), so it replaces the title and text view that the
        // builder set up; the title goes into the ssid_name view.
        RemoteViews contentView = new RemoteViews(ShxApp.getApplication().getPackageName(), R.layout.custom_notification_one);
        contentView.setTextViewText(R.id.ssid_name, title);
        contentView.setTextViewText(R.id.text, text);

        Intent openIntent = new Intent(context, GameActivity.class);
        openIntent.putExtra("fromNotification", true);
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching PendingIntent that already
        // exists keeps its identity but has its extras replaced.
        PendingIntent openPendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = openPendingIntent;

        Intent cleanIntent = new Intent(context, QdAdActivity.class);
        cleanIntent.putExtra("fromNotification", true);
        // This uses the same request code as openPendingIntent but stays distinct from it, because
        // its Intent targets a different component.
        PendingIntent cleanPendingIntent = PendingIntent.getActivity(context, 0, cleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.fcw, cleanPendingIntent);

        notification.contentView = contentView;
        // Channels exist only from API 26 on; on older versions the channel id given to the
        // builder is ignored. Creating a channel that already exists again on each call is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CUSTOM_ID_, CUSTOM_NAME_, NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
        return notification;
    }


}
