/*
 * Drives SearchActivity's keyword search under Robolectric, with the HTTP server from
 * Async.blogger started before each test and stopped after it. setUp builds a fresh activity and
 * keeps its search field and result list. search() types a query and fires the keyboard's search
 * action. Tests then wait with Async.await on the adapter count or the empty view. They check
 * result rows, empty-view and snackbar messages, the clear button and back handling, favourites
 * saved through FavoriteSharedPreference, and the intent that opens a post. One test holds the
 * "kite" answer back through Async.between and a latch to show that a later query's results win.
 */
package com.brarotra.mm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarotra.mm.Async;
import com.brarotra.mm.R;
import com.brarotra.mm.Screen;
import com.brarotra.mm.adapter.AdapterSearch;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.utils.FavoriteSharedPreference;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private HttpServer server;
    private SearchActivity activity;
    private EditText etSearch;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = Async.blogger();
        // The activity is built after the server starts, once per test, so no results or text
        // carry over between tests.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        etSearch = activity.findViewById(R.id.et_search);
        list = activity.findViewById(R.id.search_recycler_view);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void search(String query) {
        etSearch.setText(query);
        // Sending IME_ACTION_SEARCH runs the activity's editor-action handling, as pressing the
        // keyboard's search key would.
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void queryListsItsResults() {
        search("cricket");
        Async.await(() -> list.getAdapter().getItemCount() > 0);

        // The stand-in answers the one post that mentions cricket.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Gujarat clinches the domestic cricket final", rowTitle(0));
        assertEquals(View.GONE, activity.findViewById(R.id.search_progressbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_empty_view).getVisibility());

        // A second query replaces the first one's results instead of adding to them.
        search("metro");
        Async.await(() -> list.getAdapter().getItemCount() > 0);
        // Still one row after "metro" shows the list was replaced rather than grown to two.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ahmedabad metro opens its second phase", rowTitle(0));
    }

    @Test
    public void newQueryWhileOneLoadsListsOnlyItsResults() throws Exception {
        CountDownLatch kite = new CountDownLatch(1);
        // Only requests whose path has q=kite are held on the latch; the metro request answers at
        // once.
        MockWebServer front = Async.between(server, (path, answer) -> path.contains("q=kite") ? Async.after(kite, answer) : answer);
        try {
            search("kite");
            // Metro is asked for while the kite answer is still held.
            search("metro");
            Async.await(() -> list.getAdapter().getItemCount() > 0);
            kite.countDown();
            // The sleep lets the released kite answer arrive and the idle runs its callback; one
            // row with the metro title shows that answer was dropped.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("Ahmedabad metro opens its second phase", rowTitle(0));
        } finally {
            kite.countDown();
            front.shutdown();
        }
    }

    @Test
    public void recycledRowShowsTheLabelOfItsNewPost() {
        // Every post contains "e", so all 16 are listed, newest first.
        search("e"); // in every post, listed newest first
        Async.await(() -> list.getAdapter().getItemCount() == 16);
        AdapterSearch adapter = (AdapterSearch) list.getAdapter();
        TextView label = Screen.row(list, 0).findViewById(R.id.item_ca_category);
        // The holder for position 0 is rebound to other positions, so its label must follow each
        // new post.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);

        adapter.bindViewHolder(holder, 4); // labelled Books only
        assertEquals(View.GONE, label.getVisibility());
        adapter.bindViewHolder(holder, 5); // World
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("World", label.getText().toString());
        adapter.bindViewHolder(holder, 9); // no labels
        assertEquals("", label.getText().toString());
    }

    @Test
    public void emptyFieldShowsSnackbarAndSendsNothing() {
        // An empty field stops at the field check with its own message.
        search("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Type keywords to search", snackbarText());

        // Spaces pass the field check but are trimmed to nothing before the request.
        search("   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please search type your query", snackbarText());
        // No rows and no spinner show the blank query started no search.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.search_progressbar).getVisibility());
    }

    @Test
    public void noResultShowsEmptyViewNamingQueryUntilAResultComes() {
        View emptyView = activity.findViewById(R.id.search_empty_view);
        search("volcano");
        // With no result, the empty view appears and its text names the query.
        Async.await(() -> emptyView.getVisibility() == View.VISIBLE);
        assertEquals("No post found with your query volcano",
                ((TextView) activity.findViewById(R.id.search_empty_text)).getText().toString());

        search("kite");
        Async.await(() -> list.getAdapter().getItemCount() > 0);
        // A later query with results hides the empty view again.
        assertEquals(View.GONE, emptyView.getVisibility());
    }

    @Test
    public void clearButtonAndBackClearTheTextFirst() {
        View clear = activity.findViewById(R.id.bt_clear);
        // The clear button is hidden while the field is empty, appears once text is set and hides
        // again after clearing.
        assertEquals(View.GONE, clear.getVisibility());
        etSearch.setText("rail");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", etSearch.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        etSearch.setText("rail");
        // The first back press clears the text and keeps the activity; only a second press with an
        // empty field finishes it.
        activity.onBackPressed();
        assertEquals("", etSearch.getText().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultHeartAddsAndRemovesAndRowOpensSinglePost() {
        search("kite");
        Async.await(() -> list.getAdapter().getItemCount() > 0);
        ImageView heart = Screen.row(list, 0).findViewById(R.id.item_ca_fav);

        heart.performClick();
        // getCreatedFromResId tells which drawable resource the heart now shows.
        assertEquals(R.drawable.ic_fav_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // A new FavoriteSharedPreference reads the stored list, showing the add was saved and not
        // just drawn.
        List<Post> favorites = new FavoriteSharedPreference().getFavorites(activity);
        assertEquals(1, favorites.size());
        assertEquals("Kite festival draws record crowds", favorites.get(0).getTitle());

        // Tapped again, the heart asks first; Yes removes the post.
        heart.performClick();
        Screen.confirm();
        assertTrue(new FavoriteSharedPreference().getFavorites(activity).isEmpty());
        assertEquals(R.drawable.ic_fav_blank, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // Found again once saved, the heart is red; Yes turns it grey.
        heart.performClick();
        // The new search rebinds the row, so the red heart must come from the stored favourite
        // rather than from the icon set by the earlier tap.
        search("kite");
        Async.await(() -> list.getAdapter().getItemCount() > 0);
        heart = Screen.row(list, 0).findViewById(R.id.item_ca_fav);
        assertEquals(R.drawable.ic_fav_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        Screen.confirm();
        assertTrue(new FavoriteSharedPreference().getFavorites(activity).isEmpty());
        assertEquals(R.drawable.ic_fav_blank, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // Tapping the row's parent view starts SinglePostActivity with the Post passed as the
        // serializable extra "selectedPost".
        Screen.row(list, 0).findViewById(R.id.item_ca_parent).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SinglePostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Kite festival draws record crowds",
                ((Post) started.getSerializableExtra("selectedPost")).getTitle());
    }

    private String rowTitle(int position) {
        return ((TextView) Screen.row(list, position).findViewById(R.id.item_ca_title)).getText().toString();
    }

    private String snackbarText() {
        TextView text = findSnackbarText(activity.getWindow().getDecorView());
        assertNotNull("no snackbar", text);
        return text.getText().toString();
    }

    /**
     * Depth-first search that visits children from last to first, so of sibling views the one
     * added last is found first; this lets the second snackbar message be read after the first. It
     * returns null when the tree has no snackbar text.
     */
    private static TextView findSnackbarText(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = findSnackbarText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
