/*
 * Turns a received broadcast into a status-bar notification that reminds the user to write a note
 * today. On Android O and later it first registers a notification channel whose id, name and
 * description all come from the same string resource. It then builds an intent that reopens
 * MainActivity with extras naming the notification toolbar title and fragment, wraps it in a
 * pending intent, and posts the notification on that channel.
 */
package com.seltarix.developer.ainotes.Libs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.seltarix.developer.ainotes.MainActivity;
import com.seltarix.developer.ainotes.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Channels exist only from API 26 up; on older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.share_pref_alarm);
            String description = context.getString(R.string.share_pref_alarm);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.share_pref_alarm), name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }


        Intent intentMainActivity = new Intent(context, MainActivity.class);
        // NEW_TASK is required to start an activity from a receiver's non-activity context;
        // CLEAR_TASK drops the app's existing task so MainActivity starts fresh.
        intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentMainActivity.putExtra(context.getString(R.string.const_toolbar), context.getString(R.string.bottom_navigation_notification));
        // The fragment extra is the string resource id itself, an int, not the resolved text, so
        // the receiving side must read it as an int.
        intentMainActivity.putExtra(context.getString(R.string.const_fragment), R.string.fragment_id_notification);
        intentMainActivity.putExtra(context.getString(R.string.fragment_notification_pass), 1);
        PendingIntent pendingIntentMainActivity = PendingIntent.getActivity(context, 0, intentMainActivity, 0);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.share_pref_alarm))
                .setSmallIcon(R.drawable.logo)
                .setContentTitle("Hay Friends")
                .setContentText("Don't forget to note for you today.")
                .setContentIntent(pendingIntentMainActivity)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The fixed id 1001 means each alarm replaces the previous notification instead of
        // stacking a new one; auto-cancel removes it once tapped.
        notificationManager.notify(1001, builder.build());
    }
}
