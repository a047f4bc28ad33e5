/*
 * Drives PushReceiver under Robolectric. Each test stores a notification list in the SP
 * preferences, shifts the default zone so local time reads a chosen weekday and minute, then
 * broadcasts the time tick or calls pushNotify directly. Posted notifications are checked by id
 * through the shadow NotificationManager. Every test changes the JVM default zone, which
 * restoreZone puts back.
 */
package com.melnoto.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melnoto.sanguogj.AppActivity;
import com.prireza.main.XAMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * Captured when the test instance is created, before any clockAt call, so it holds the zone in
     * force at start.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the local clock, by the default zone's offset, to half past the given minute. */
    private static void clockAt(int dayOfWeek, int hour, int minute) {
        long now = System.currentTimeMillis();
        // The target stays in the current UTC week but gets the requested weekday, hour, minute
        // and 30 seconds, and its distance from now becomes the zone offset. With now at Monday
        // 08:00:00 UTC and a target of Monday 09:05:30, the offset is 3,930,000 ms, so local time
        // reads 09:05:30.
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        target.setTimeInMillis(now);
        target.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        target.set(Calendar.HOUR_OF_DAY, hour);
        target.set(Calendar.MINUTE, minute);
        target.set(Calendar.SECOND, 30);
        // The offset stays within one week, about 604,800,000 ms, so the int cast cannot overflow;
        // the 30 seconds keep the moment clear of minute edges.
        TimeZone.setDefault(new SimpleTimeZone((int) (target.getTimeInMillis() - now), "test"));
    }

    private void store(String list) {
        // Same file and key as XAMain.savePushList; commit writes synchronously, so the list is in
        // place before pushNotify reads it.
        app.getSharedPreferences("SP", 0).edit().putString("key", list).commit();
    }

    @Test
    public void theGamesListPostsOnTheMatchingTick() {
        // setup runs AppActivity.onCreate, which registers the receiver the broadcast below needs.
        Robolectric.buildActivity(AppActivity.class).setup();
        // Two daily entries a minute apart; only id 7 matches the clock set next.
        XAMain.savePushList("7|2|20:15|Feast is ready^8|2|20:16|Later");
        clockAt(Calendar.WEDNESDAY, 20, 15);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Broadcasts are delivered on the main looper, so it must be idled before the check.
        shadowOf(getMainLooper()).idle();

        assertEquals(1, notifications.size());
        Notification posted = notifications.getNotification(7);
        assertEquals("Feast is ready", posted.tickerText.toString());
        assertEquals("drawable", app.getResources().getResourceTypeName(posted.icon));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        // Tapping the notification reopens the game's activity.
        assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void dailyMatchesTheZeroPaddedMinuteOnly() {
        // Type 2 entries match local time as zero-padded HH:mm: 09:05 fires, but 9:05 and 09:06 do
        // not.
        store("1|2|09:05|padded^2|2|9:05|unpadded^3|2|09:06|next minute");
        clockAt(Calendar.MONDAY, 9, 5);
        PushReceiver.pushNotify(app);
        assertNotNull(notifications.getNotification(1));
        assertEquals(1, notifications.size());
    }

    @Test
    public void weeklyCountsSundayAsSevenAndFiresEveryEntryOfTheMinute() {
        // Type 3 entries read day:HH:mm with Monday as 1 and Sunday as 7, unlike Calendar, where
        // Sunday is 1. Both Sunday entries post; the Monday one does not.
        store("1|3|7:21:30|first^2|3|7:21:30|second^3|3|1:21:30|monday");
        clockAt(Calendar.SUNDAY, 21, 30);
        PushReceiver.pushNotify(app);
        assertNotNull(notifications.getNotification(1));
        assertNotNull(notifications.getNotification(2));
        assertNull(notifications.getNotification(3));
    }

    @Test
    public void emptyListSendsNothing_tickOfTypeTwoPostsAtOnce() {
        // With no list stored, a tick posts nothing; a tick carrying type 2 with an id and content
        // posts that notification immediately.
        new PushReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(0, notifications.size());
        Intent tick = new Intent(Intent.ACTION_TIME_TICK).putExtra("type", 2).putExtra("id", 9).putExtra("content", "now");
        new PushReceiver().onReceive(app, tick);
        assertEquals("now", notifications.getNotification(9).tickerText.toString());
    }
}
