/*
 * Posts scheduled local notifications. On each minute-tick broadcast it reads a '^'-separated
 * schedule string stored in the "SP" shared preferences under "key". It compares each entry's time
 * with the current clock and calls sendNotify for every match. sendNotify builds a notification
 * that opens AppActivity when tapped, and the entry id serves as both the notification id and the
 * PendingIntent request code.
 */
package com.melnoto.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mj.mj.r.R;
import com.melnoto.sanguogj.AppActivity;

import java.util.Calendar;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The system sends ACTION_TIME_TICK once a minute, which sets how finely schedule times
        // can match. If this intent also carries type 2, it gets one more notification built from
        // its own id and content extras.
        if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
            pushNotify(context);
            if (intent.getIntExtra("type", 0) == 2) {
                sendNotify(intent.getIntExtra("id", 0), intent.getStringExtra("content"), context);
            }
        }
    }

    // Entries are separated by '^', fields by '|': id|type|time|content.
    // Type 2 fires daily at "HH:mm", type 3 weekly at "weekday:HH:mm" (Monday = 1).
    public static void pushNotify(Context context) {
        int weekday;
        String minuteText;
        String hourText;
        // With the empty default, nothing is scheduled and the method does no work.
        String pushList = context.getSharedPreferences("SP", Context.MODE_PRIVATE).getString("key", "");
        if (!pushList.isEmpty()) {
            String[] entries = pushList.split("\\^");
            if (entries.length > 0) {
                int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Hour and minute are zero-padded so they match stored times, for example 9:05
                // becomes "09:05".
                if (hour <= 9) {
                    hourText = "0" + hour;
                } else {
                    hourText = hour + "";
                }
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                if (minute <= 9) {
                    minuteText = "0" + minute;
                } else {
                    minuteText = minute + "";
                }
                for (String entry : entries) {
                    String[] fields = entry.split("\\|");
                    // Each entry needs four fields with a numeric id and type. Otherwise an
                    // exception ends the loop, and later entries are not checked.
                    int id = Integer.parseInt(fields[0]);
                    int type = Integer.parseInt(fields[1]);
                    String time = fields[2];
                    String content = fields[3];
                    // Any type other than 2 or 3 is skipped.
                    switch (type) {
                        case 2:
                            if (time.equals(hourText + ":" + minuteText)) {
                                sendNotify(id, content, context);
                                break;
                            } else {
                                break;
                            }
                        case 3:
                            // Calendar's Sunday (1) maps to 7, and other days shift down by one,
                            // so Wednesday (4) becomes 3 and matches "3:20:30" at 20:30.
                            if (dayOfWeek == 1) {
                                weekday = 7;
                            } else {
                                weekday = dayOfWeek - 1;
                            }
                            if (time.equals(weekday + ":" + hourText + ":" + minuteText)) {
                                sendNotify(id, content, context);
                            }
                            break;
                    }
                }
            }
        }
    }

    public static void sendNotify(int notifyId, String content, Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.icon, content, System.currentTimeMillis());
        notification.defaults = Notification.DEFAULT_SOUND;
        // Auto-cancel removes the notification once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(context, AppActivity.class);
        // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP brings an
        // existing AppActivity forward by clearing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using notifyId as the request code keeps a separate PendingIntent per id, and posting
        // the same id again replaces the shown notification.
        notification.contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(notifyId, notification);
    }
}
