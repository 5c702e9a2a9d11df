/*
 * Checks the local notification path. setNotification stores the notification under its id in the
 * notifiVO preferences and sets an alarm. On the alarm action, NotificationReceiver shows the
 * notification only while the app is in the background and before its end, and removes the stored
 * entry.
 */
package com.peltetro.wol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.soulgame.yxwd.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

public class NotificationTest extends WoloTestBase {

	private AlarmManager alarms() {
		return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private boolean stored(String id) {
		return app.getSharedPreferences("notifiVO", Context.MODE_PRIVATE).contains(id);
	}

	/** Sets n1 to start 5 s and end 100 s from now on the game server's clock, 2 s behind the local one. */
	private Intent schedule(String title) {
		// The first time argument is the server's current time, so the offset is 2000 ms: start
		// server+5000 lands at local now+5000.
		long server = ShadowSystem.currentTimeMillis() - 2000;
		Wolo.setNotification("n1", "" + server, "" + (server + 5000), 1.5f, "" + (server + 100000), title, "Come back",
				"push.mp3");
		return shadowOf(shadowOf(alarms()).peekNextScheduledAlarm().operation).getSavedIntent();
	}

	private void inBackground() {
		// An empty running-process list makes the app count as not in the foreground.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
	}

	@Test
	public void alarmShowsTheStoredNotification() {
		long now = ShadowSystem.currentTimeMillis();
		Intent alarm = schedule("");
		ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarms()).peekNextScheduledAlarm();
		// The start lands at local now+5000, and the float interval 1.5 becomes 1500 ms.
		assertEquals(now + 5000, scheduled.triggerAtTime);
		assertEquals(1500, scheduled.interval);
		assertTrue(stored("n1"));

		inBackground();
		new NotificationReceiver().onReceive(app, alarm);
		Notification shown = shadowOf(notifications()).getNotification(1);
		// The empty title is shown as "Wol" and "push.mp3" plays from the raw push resource. After
		// showing, both the stored entry and its alarm are gone.
		assertEquals("Wol", shadowOf(shown).getContentTitle());
		assertEquals("Come back", shadowOf(shown).getContentText());
		assertEquals(R.drawable.push, shown.icon);
		assertEquals("android.resource://com.magicport.mgren.android/" + R.raw.push, shown.sound.toString());
		assertFalse(stored("n1"));
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
	}

	@Test
	public void endlessNotificationShowsOnceAtItsTime() {
		long now = ShadowSystem.currentTimeMillis();
		// An end of "-1" makes a one-shot alarm with interval 0.
		Wolo.setNotification("n3", "" + (now - 2000), "" + (now + 3000), 1.5f, "-1", "t", "m", null);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
		assertEquals(now + 5000, alarm.triggerAtTime);
		assertEquals(0, alarm.interval);
		inBackground();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		new NotificationReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		assertEquals("m", shadowOf(shadowOf(notifications()).getNotification(1)).getContentText());
		assertFalse(stored("n3"));
	}

	@Test
	public void notShownInTheForegroundOrAfterTheEnd() {
		// Without inBackground the receiver shows nothing, yet it still deletes the entry.
		new NotificationReceiver().onReceive(app, schedule("t"));
		assertEquals(0, shadowOf(notifications()).size());
		assertFalse(stored("n1"));

		inBackground();
		Intent alarm = schedule("t");
		// 101 s passes the 100 s end, so nothing is shown and the alarm is cancelled too.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(101));
		new NotificationReceiver().onReceive(app, alarm);
		assertEquals(0, shadowOf(notifications()).size());
		assertFalse(stored("n1"));
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
	}

	@Test
	public void otherActionsAndBadTimesAreIgnored() {
		inBackground();
		Intent alarm = schedule("t");
		// The same extras under a different action change nothing.
		new NotificationReceiver().onReceive(app, new Intent("other").putExtras(alarm));
		assertTrue(stored("n1"));
		assertEquals(0, shadowOf(notifications()).size());

		// A time that does not parse as a number stores nothing and sets no second alarm.
		Wolo.setNotification("n2", "soon", "1", 1, "2", "t", "m", null);
		assertFalse(stored("n2"));
		assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
		assertNull(app.getSharedPreferences("notifiVO", Context.MODE_PRIVATE).getString("n2", null));
	}
}
