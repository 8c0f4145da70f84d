/*
 * Drives MagazineActivity under Robolectric against Firestore documents in the "Resources"
 * collection and checks what its list shows. Each test seeds documents with addResource and opens
 * the activity through open(), which returns once the first load is on screen. It then reads bound
 * rows through Screen.row. The first test covers which documents are listed, their order, the
 * read-only badge and the view and share intents. The second covers paging over 35 documents.
 */
package com.brarotra.mm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarotra.mm.Async;
import com.brarotra.mm.R;
import com.brarotra.mm.Screen;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MagazineActivityTest {

    private static void addResource(String title, String category, long time) {
        FirebaseFirestore.getInstance().collection("Resources").add(Map.of("title", title,
                "description", "About " + title, "url", "https://example.com/" + title + ".pdf",
                "category", category, "timestamp", new Date(time)));
    }

    private static RecyclerView open() {
        MagazineActivity activity = Robolectric.buildActivity(MagazineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.magazine_recyclerview);
        View progress = activity.findViewById(R.id.magazine_progressbar);
        // Both conditions must hold, so assertions start only after the spinner has gone and at
        // least one row has been handed to the adapter; a seed with no matching document never
        // satisfies it.
        Async.await(() -> progress.getVisibility() == View.GONE && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMondayMusingsNewestFirstAndOpensAndSharesThem() {
        addResource("issue-1", "monday-musings", 1_000);
        addResource("issue-3", "monday-musings", 3_000);
        addResource("issue-2", "monday-musings", 2_000);
        // The "other" document is the newest of all, so the count of 3 that follows shows the list
        // keeps only the monday-musings category.
        addResource("news", "other", 9_000);

        RecyclerView list = open();

        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = Screen.row(list, i);
            // Rows run newest first: i = 0 expects issue-3 (time 3000) and i = 2 expects issue-1
            // (time 1000), hence "issue-" + (3 - i).
            assertEquals("issue-" + (3 - i), text(row, R.id.item_magazine_title));
            // Only the first two rows carry the read-only badge.
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.item_magazine_read_only).getVisibility());
        }
        assertEquals("About issue-3", text(Screen.row(list, 0), R.id.item_magazine_description));

        // Row 1 is issue-2, so tapping the whole row must start a view intent on that row's own
        // url.
        Screen.row(list, 1).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/issue-2.pdf", view.getDataString());

        // Sharing goes through a separate button in the row, and the chooser wraps an ACTION_SEND
        // intent whose text must include row 0's url.
        Screen.row(list, 0).findViewById(R.id.item_magazine_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.com/issue-3.pdf"));
    }

    @Test
    public void firstLoadHoldsThreePagesAndScrollingLoadsTheRest() {
        // Timestamps 1000 to 35000 make issue-35 the newest and issue-1 the oldest, the last of
        // the 35 rows once all are loaded.
        for (int i = 1; i <= 35; i++) addResource("issue-" + i, "monday-musings", i * 1_000L);

        RecyclerView list = open();
        // Paging's first load is three pages of ten; nothing more until the list nears its end.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, list.getAdapter().getItemCount());

        list.scrollToPosition(29);
        // Binding row 29 brings the end of the first load on screen, which is what asks for the
        // remaining 5 documents.
        Screen.row(list, 29);
        Async.await(() -> list.getAdapter().getItemCount() == 35);
        list.scrollToPosition(34);
        assertEquals("issue-1", text(Screen.row(list, 34), R.id.item_magazine_title));
    }
}
