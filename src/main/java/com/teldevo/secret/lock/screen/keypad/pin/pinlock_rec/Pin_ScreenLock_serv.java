package com.teldevo.secret.lock.screen.keypad.pin.pinlock_rec;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.teldevo.secret.lock.screen.keypad.pin.Pin_Lock_Starting_Window;

/**
 * Lock service. It runs in the foreground and, while it runs, opens Pin_Lock_Starting_Window each
 * time the screen turns off with "ScreenLock_Preference" on in SettingPreference.
 */
public class Pin_ScreenLock_serv extends Service {

    static final String CHANNEL_ID = "pin_lock_service";

    /**
     * ACTION_SCREEN_OFF reaches only receivers registered at runtime, so this one lives as long as
     * the service.
     */
    final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).getBoolean("ScreenLock_Preference", false)) {
                Intent lockIntent = new Intent(context, Pin_Lock_Starting_Window.class);
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lockIntent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Started with startForegroundService on O and above, so it must call startForeground.
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Screen lock", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.ic_lock_lock).setContentTitle("Pin lock screen is on");
        startForeground(1, builder.build());
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
