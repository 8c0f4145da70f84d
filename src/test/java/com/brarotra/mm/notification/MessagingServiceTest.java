/*
 * Hands data-only RemoteMessages straight to MessagingService.onMessageReceived and reads back
 * what it posted through Robolectric's NotificationManager shadow. receive() builds the message
 * bundle and returns the newest notification, and opened() pulls out the intent that tapping the
 * notification would fire. The tests cover which intent is chosen for each action: a view intent
 * for "url", MainActivity with a flag for an "activity" message to "Home", and MainActivity
 * without that flag for anything else. They also check that each notification keeps its own post
 * id.
 */
package com.brarotra.mm.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarotra.mm.activities.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    /** Delivers a message (no image, so nothing is downloaded) and returns the newest notification. */
    private static Notification receive(String action, String destination) {
        // A null postId is put in the bundle as a null value, so the service sees the key with no
        // id.
        return receive(action, destination, null);
    }

    private static Notification receive(String action, String destination, String postId) {
        Bundle data = new Bundle();
        data.putString("postId", postId);
        data.putString("title", "Title " + action);
        data.putString("message", "Text " + action);
        data.putString("action", action);
        data.putString("action_destination", destination);
        // The service is created through Robolectric so it has a context, then the message is
        // handed to it directly with no delivery step.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Notifications pile up across the calls in a test, and the newest one is taken to be last
        // in the list.
        return all.get(all.size() - 1);
    }

    private static Intent opened(Notification notification) {
        // Reads the Intent that was saved in the content PendingIntent, which is what tapping the
        // notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void urlMessageShowsNotificationThatOpensTheLink() {
        // The destination becomes the view intent's data URI, and the title and text come from the
        // message fields.
        Notification notification = receive("url", "https://example.com/post");

        assertEquals("Title url", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text url", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent intent = opened(notification);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/post", intent.getDataString());
    }

    @Test
    public void activityMessageForHomeOpensMainActivity() {
        Intent home = opened(receive("activity", "Home"));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The fallback is false, so this only passes when the service actually set the extra.
        assertTrue(home.getBooleanExtra("cameFromNotification", false));
    }

    @Test
    public void eachActivityMessageOpensWithItsOwnPost() {
        receive("activity", "Home", "p1");
        receive("activity", "Home", "p2");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> posts = new HashSet<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // The set ends up with one element if both notifications open with the same
            // documentId, for example when the second PendingIntent replaced the extras of the
            // first. So it has to equal {p1, p2}.
            posts.add(opened(notification).getStringExtra("documentId"));
        }
        assertEquals(Set.of("p1", "p2"), posts);
    }

    @Test
    public void unknownDestinationOrOtherActionOpensTheServiceIntent() {
        // Covers both fallback cases in one loop: an "activity" message to an unknown destination,
        // and an action other than "url" or "activity" with a null destination. Each must open
        // MainActivity without the cameFromNotification extra.
        for (Intent other : new Intent[]{opened(receive("activity", "Nowhere")), opened(receive("open", null))}) {
            assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
            assertFalse(other.hasExtra("cameFromNotification"));
        }
    }
}
