/*
 * Runs CustomNotification against Robolectric's notification manager and clipboard while an
 * SdkActivity is running, building the object with no arguments once the activity exists. A
 * zero-delay post is checked at once. Delayed posts and clipboard copies arrive later, so those
 * are polled with waitFor instead.
 */
package com.eltelio.customnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.poly.mpfen.android.R;
import com.zaltanix.comsdk.SdkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** Unity's scripts make CustomNotification once SdkActivity has started. */
@RunWith(RobolectricTestRunner.class)
public class CustomNotificationTest {
    private ShadowNotificationManager notifications;
    private CustomNotification custom;
    private SdkActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        custom = new CustomNotification();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), and stops at the first non-null value.
     * On timeout it returns one last read, normally null, so the caller's assertion fails instead
     * of hanging.
     */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 250 && value.get() == null; i++) {
            Thread.sleep(20);
        }
        return value.get();
    }

    private static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void notifyPostsNowOrAfterTheDelay() throws Exception {
        // A delay of "0" posts at once, under the id parsed from the first argument, so it is read
        // back without waiting.
        custom.NotifyInfo("58411", "Skill", "Points are full", "0");

        Notification now = notifications.getNotification(58411);
        assertEquals("Skill", title(now));
        assertEquals("Points are full", now.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.app_icon, now.getSmallIcon().getResId());

        // With a delay of "1" nothing is there yet. Because waitFor stops at the first
        // notification it sees under 58412, that one must already carry the second call's title.
        custom.NotifyInfo("58412", "Shop", "first", "1");
        custom.NotifyInfo("58412", "Shop again", "second", "1");
        assertNull(notifications.getNotification(58412));
        assertEquals("Shop again", title(waitFor(() -> notifications.getNotification(58412))));
    }

    @Test
    public void clearCancelsWhatIsPending() throws Exception {
        custom.NotifyInfo("58413", "Power", "recovered", "1");
        custom.ClearAllNotification();
        custom.NotifyInfo("58414", "Card", "free draw", "1");

        assertEquals("Card", title(waitFor(() -> notifications.getNotification(58414))));
        // This is read only after 58414 has appeared, which gives the earlier post with the same
        // delay time to fire if the clear had not cancelled it.
        assertNull(notifications.getNotification(58413));
    }

    /**
     * java.util.Timer names its thread "Timer-" plus a serial number by default, so this collects
     * the timer threads alive right now.
     */
    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-"))
                .collect(Collectors.toSet());
    }

    @Test
    public void clipboardGivesBackTheCopiedTextAndEndsItsThread() throws Exception {
        // With nothing copied, the read returns the text "null" rather than a null reference,
        // which is why the poll below maps it to null.
        assertEquals("null", custom.GetTextFromClipboard());
        Set<Thread> before = timerThreads();

        custom.CopyTextToClipboard("invite code 7Q2");

        assertEquals("invite code 7Q2", waitFor(() -> {
            String text = custom.GetTextFromClipboard();
            return text.equals("null") ? null : text;
        }));
        // Passes once every live Timer thread was already there before the copy, meaning any timer
        // the copy started has ended. Only containment is checked, so older threads may end too.
        assertEquals(before, waitFor(() -> before.containsAll(timerThreads()) ? before : null));
    }

    @Test
    public void clipboardIsReadBeforeAnyCopy() {
        ClipboardManager system = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        system.setPrimaryClip(ClipData.newPlainText("data", "from another app"));

        // A fresh instance sees text put straight on the system clipboard, so reads go to the
        // clipboard service, not to text this object copied.
        assertEquals("from another app", new CustomNotification().GetTextFromClipboard());
    }
}
