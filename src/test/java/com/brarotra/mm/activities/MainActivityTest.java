/*
 * Exercises MainActivity's post feed, category filter, offline screen, admin send button and
 * update dialog under Robolectric. setUp starts the HTTP server from Async.blogger, stopped in
 * tearDown, then idles the main looper and initialises SharedPref. Each test stores settings,
 * builds the activity through signedIn and waits through awaitPosts, which polls until the adapter
 * holds an exact count with no null posts. Tests that need an answer held back or failed route
 * requests through a MockWebServer from Async.between, whose lambda gets each request path and
 * returns the answer to send. The "post_token" value in SharedPref is asserted to show whether
 * another page remains.
 */
package com.brarotra.mm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarotra.mm.Async;
import com.brarotra.mm.R;
import com.brarotra.mm.adapter.AdapterRecent;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.utils.AppUpdateDialog;
import com.brarotra.mm.utils.SharedPref;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * NEWEST and OLDEST are the titles expected at position 0 and, after both pages have loaded,
     * at position 15 of 16.
     */
    private static final String NEWEST = "Ahmedabad metro opens its second phase";
    private static final String OLDEST = "Tennis: local player reaches the semi-final";

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = Async.blogger();
        // App.onCreate's config fetch writes its defaults on the main looper; let it finish first.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPref.init(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The userId must be stored before the activity is built; without it the activity opens the
     * login screen and finishes, as the first test shows.
     */
    private MainActivity signedIn(String userId) {
        SharedPref.write("userId", userId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AdapterRecent adapter(MainActivity activity) {
        return (AdapterRecent) activity.recyclerView.getAdapter();
    }

    private static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        // A null post is kept as a null title rather than skipped, so awaitPosts and the
        // assertions can see rows that carry no post.
        for (Post post : adapter(activity).getAllPosts()) titles.add(post == null ? null : post.getTitle());
        return titles;
    }

    private static MainActivity awaitPosts(MainActivity activity, int count) {
        // Requiring both the exact count and no null title rejects a list that has reached the
        // count while a row still has no post.
        Async.await(() -> adapter(activity).getItemCount() == count && !titles(activity).contains(null));
        return activity;
    }

    /**
     * scrollToPosition only requests a scroll; idling runs it, and the explicit measure and layout
     * at the list's current size make RecyclerView create and bind the holder. Without them
     * findViewHolderForAdapterPosition can return null for a position not yet laid out.
     */
    private static RecyclerView.ViewHolder row(MainActivity activity, int position) {
        RecyclerView list = activity.recyclerView;
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void scrollToEnd(MainActivity activity) {
        // Reaching the last position is what asks the activity for the next page; the idle lets
        // the scroll and its listener run at once.
        activity.recyclerView.scrollToPosition(adapter(activity).getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pullToRefresh(MainActivity activity) throws Exception {
        // Reads SwipeRefreshLayout's private listener by reflection and calls onRefresh directly,
        // the same call a finished pull gesture ends in, with no touch events needed.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.main_swipeRefreshLayout))).onRefresh();
    }

    private static void pickCategory(MainActivity activity, int item) {
        activity.findViewById(R.id.main_filter).performClick();
        // The filter button shows a PopupMenu, and performIdentifierAction returns false when the
        // menu has no item with that id, so a wrong id fails here.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().performIdentifierAction(item, 0));
    }

    /** Runs the main looper for a while of real time, so that any answer under way arrives. */
    private static void settle() throws InterruptedException {
        // Each round sleeps 30 ms of real time so background threads can deliver, then runs what
        // they posted with the looper clock moved 50 ms. Ten rounds give about 300 ms real and 500
        // ms looper time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void withoutStoredUser_opensLoginAndFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeFeed_firstPageInLargeCard_thenNextPageWithToken() {
        // The first page holds 10 posts.
        MainActivity activity = awaitPosts(signedIn("uid1"), 10);

        RecyclerView.ViewHolder first = row(activity, 0);
        // Position 0 is bound as the large FirstViewHolder card; later rows use
        // OriginalViewHolder.
        assertTrue(first instanceof AdapterRecent.FirstViewHolder);
        assertEquals(NEWEST, text(first.itemView, R.id.item_ca_title));
        assertTrue(row(activity, 1) instanceof AdapterRecent.OriginalViewHolder);
        // A token is stored after page one, which is what lets scrolling to the end ask for
        // another page.
        assertNotNull(SharedPref.read("post_token", null));

        scrollToEnd(activity);
        awaitPosts(activity, 16);

        List<String> titles = titles(activity);
        assertEquals(NEWEST, titles.get(0));
        assertEquals(OLDEST, titles.get(15));
        // 10 + 6 = 16 rows with 16 distinct titles shows the second page was appended without
        // repeating page one, and the cleared token marks that no page remains.
        assertEquals(16, titles.stream().distinct().count());
        assertNull(SharedPref.read("post_token", null));
    }

    @Test
    public void homeFeed_noTokenLeftStopsLoading_andRefreshStartsFromPageOne() throws Exception {
        MainActivity activity = awaitPosts(signedIn("uid1"), 10);
        scrollToEnd(activity);
        awaitPosts(activity, 16);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.main_swipeRefreshLayout);

        // The last page left no token: reaching the end again asks for nothing.
        scrollToEnd(activity);
        assertFalse(swipe.isRefreshing());
        // After settling, still 16 rows and no null title show no request and no loading row
        // followed the second scroll to the end.
        settle();
        assertEquals(16, adapter(activity).getItemCount());
        assertFalse(titles(activity).contains(null));

        // Without the reset the first page would be appended to the 16 rows.
        pullToRefresh(activity);
        awaitPosts(activity, 10);
        assertEquals(NEWEST, text(row(activity, 0).itemView, R.id.item_ca_title));
        assertFalse(swipe.isRefreshing());
        // The first page stores a token again, so paging works after a refresh.
        assertNotNull(SharedPref.read("post_token", null));
    }

    @Test
    public void offline_showsEmptyViewAndRetry_retryOnlineLoadsTheFeed() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online NetworkInfo is kept so it can be restored before retrying; setting null makes
        // the activity see no connection while it starts.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SharedPref.write("userId", "uid1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_view).getVisibility());
        assertEquals("Please check your internet connection", text(activity.getWindow().getDecorView(), R.id.main_empty_text));
        View decor = activity.getWindow().getDecorView();
        assertEquals("No internet connection!", text(decor, com.google.android.material.R.id.snackbar_text));
        TextView retry = decor.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("RETRY", retry.getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network restored, retry loads the first page and swaps the empty view back for
        // the main view.
        retry.performClick();
        awaitPosts(activity, 10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_empty_view).getVisibility());
    }

    @Test
    public void categoryFilter_loadsThatLabelOnly_refreshKeepsIt_clearGoesBackToAll() throws Exception {
        MainActivity activity = awaitPosts(signedIn("uid1"), 10);
        TextView status = activity.findViewById(R.id.main_filter_status);
        TextView clear = activity.findViewById(R.id.main_clear_filter);

        pickCategory(activity, R.id.menu_filter_sports);
        // The Sports filter yields 4 posts, each of which must carry the Sports label.
        awaitPosts(activity, 4);

        for (Post post : adapter(activity).getAllPosts()) assertTrue(post.getLabels().contains("Sports"));
        assertEquals("Showing category: Sports", status.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());

        // A refresh while filtered keeps the filter: again 4 posts, all labelled Sports.
        pullToRefresh(activity);
        awaitPosts(activity, 4);
        for (Post post : adapter(activity).getAllPosts()) assertTrue(post.getLabels().contains("Sports"));

        // The first page's answer may reach the main looper before the clock passes the 10 ms
        // reset; with the choreographer paused no frame moves the clock.
        ShadowChoreographer.setPaused(true);
        clear.performClick();
        // Each idle runs only what is due at the paused clock, so the answer is handled while time
        // stands still; the sleeps give it about 500 ms of real time to arrive.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowChoreographer.setPaused(false);
        awaitPosts(activity, 10);
        // Settling and checking 10 again shows no late Sports answer was appended after the first
        // page.
        settle();
        assertEquals(10, adapter(activity).getItemCount());
        assertEquals(NEWEST, titles(activity).get(0));
        assertEquals("Showing all categories", status.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Load-more after clear pages through all categories too.
        scrollToEnd(activity);
        awaitPosts(activity, 16);
        assertEquals(OLDEST, titles(activity).get(15));
    }

    @Test
    public void errorAnswer_endsTheSpinnerAndTheLoadingRow() throws Exception {
        AtomicBoolean pageFailed = new AtomicBoolean();
        // && binds tighter than ||, so every path with "labels" answers 500, and of the paths with
        // "pageToken" only the first does, because getAndSet(true) returns false once and true
        // after.
        MockWebServer front = Async.between(server, (path, answer) -> path.contains("labels")
                || path.contains("pageToken") && !pageFailed.getAndSet(true) ? answer.setResponseCode(500) : answer);
        try {
            MainActivity activity = awaitPosts(signedIn("uid1"), 10);
            // The category page answers 500, with no body: the spinner stops all the same.
            SwipeRefreshLayout swipe = activity.findViewById(R.id.main_swipeRefreshLayout);
            pickCategory(activity, R.id.menu_filter_sports);
            // Two requests are the first page and the Sports page, which fails with no body.
            Async.await(() -> front.getRequestCount() == 2);
            settle();
            assertFalse(swipe.isRefreshing());

            // The next page fails once; the loading row goes and reaching the end asks again.
            activity.findViewById(R.id.main_clear_filter).performClick();
            awaitPosts(activity, 10);
            scrollToEnd(activity);
            // Reaching 16 with no null title shows that after the failed page the loading row went
            // and a later request brought the page.
            awaitPosts(activity, 16);
        } finally {
            // Shutting down in finally stops the front server even when an assertion fails.
            front.shutdown();
        }
    }

    @Test
    public void clearedOrPickedWhileAPageLoads_listsOnlyTheNewChoice() throws Exception {
        CountDownLatch category = new CountDownLatch(1), nextPage = new CountDownLatch(1);
        // Sports answers wait on the category latch and next-page answers on the nextPage latch;
        // other answers pass at once.
        MockWebServer front = Async.between(server, (path, answer) -> path.contains("labels") ? Async.after(category, answer)
                : path.contains("pageToken") ? Async.after(nextPage, answer) : answer);
        try {
            MainActivity activity = awaitPosts(signedIn("uid1"), 10);
            pickCategory(activity, R.id.menu_filter_sports);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // Sports is asked for
            // Clearing while the Sports answer is held; once it is released and settled, 10 rows
            // with NEWEST first show the late answer was dropped.
            activity.findViewById(R.id.main_clear_filter).performClick();
            awaitPosts(activity, 10);
            category.countDown();
            settle();
            assertEquals(10, adapter(activity).getItemCount());
            assertEquals(NEWEST, titles(activity).get(0));
            assertNotNull(SharedPref.read("post_token", null));

            // Mirrors the case above: Sports is picked while the next page is held, and after its
            // release the list must still hold only the 4 Sports posts.
            scrollToEnd(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the next page is asked for
            pickCategory(activity, R.id.menu_filter_sports);
            awaitPosts(activity, 4);
            nextPage.countDown();
            settle();
            assertEquals(4, adapter(activity).getItemCount());
        } finally {
            // Counting down in finally releases any answer still held so the server can shut down;
            // counting down a latch already at zero has no effect.
            category.countDown();
            nextPage.countDown();
            front.shutdown();
        }
    }

    @Test
    public void recycledCard_showsTheLabelOfItsNewPost() {
        MainActivity activity = awaitPosts(signedIn("uid1"), 10);
        RecyclerView.ViewHolder card = row(activity, 1);
        TextView label = card.itemView.findViewById(R.id.item_ca_category);

        // Rebinding one holder to other positions checks that each bind sets the label itself
        // instead of keeping the previous post's label.
        adapter(activity).bindViewHolder(card, 4); // labelled Books only
        assertEquals(View.GONE, label.getVisibility());
        adapter(activity).bindViewHolder(card, 5); // World
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("World", label.getText().toString());
        adapter(activity).bindViewHolder(card, 9); // no labels
        assertEquals("", label.getText().toString());
    }

    @Test
    public void admin_seesSendButton_sendingStoresTheNotification() {
        // The admin list is stored as a JSON array string, and uid1 is in it.
        SharedPref.write("mm_admins", "[\"uid0\",\"uid1\"]");
        MainActivity activity = awaitPosts(signedIn("uid1"), 10);

        // An admin's window has no FLAG_SECURE.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        assertEquals(View.VISIBLE, row(activity, 0).itemView.findViewById(R.id.item_ca_send).getVisibility());
        View card = row(activity, 1).itemView;
        card.findViewById(R.id.item_ca_send).performClick();
        Async.await(() -> "Notification successfully sent!".equals(ShadowToast.getTextOfLatestToast()));

        List<DocumentSnapshot> sent = FirebaseFirestore.getInstance().collection("mm_notifications")
                .get(Source.DEFAULT).getResult().getDocuments();
        assertEquals(1, sent.size());
        Map<?, ?> notification = sent.get(0).toObject(Map.class);
        Post post = adapter(activity).getAllPosts().get(1);
        // The stored notification must name the title shown on the tapped card and that post's id.
        assertEquals(text(card, R.id.item_ca_title), notification.get("title"));
        assertEquals(post.getId(), notification.get("postId"));
        // The link is checked only by shape: the links.example host followed by 17 word
        // characters.
        assertTrue(String.valueOf(notification.get("action_destination")).matches("https://links\\.example/\\w{17}"));
    }

    @Test
    public void userNotListed_getsSecureWindowAndNoSendButton() {
        // uid1 is not in the list, so the window is secured and no card shows the send button.
        SharedPref.write("mm_admins", "[\"uid0\"]");
        MainActivity activity = awaitPosts(signedIn("uid1"), 10);

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(View.GONE, row(activity, 0).itemView.findViewById(R.id.item_ca_send).getVisibility());
        assertEquals(View.GONE, row(activity, 1).itemView.findViewById(R.id.item_ca_send).getVisibility());
    }

    /**
     * Versions and texts are written before signedIn builds the activity, which then shows the
     * dialog; ShadowDialog returns null when no dialog was shown.
     */
    private AppUpdateDialog updateDialogWith(int latest, int force) {
        SharedPref.write("mm_latest_version", latest);
        SharedPref.write("mm_force_version", force);
        SharedPref.write("update_version_title", "Version 4 is out");
        SharedPref.write("update_version_description", "Faster pages.");
        signedIn("uid1");
        return (AppUpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updatePrompt_showsStoredTexts_closableWhenForceVersionAtMost3() {
        // Latest 4 shows the prompt, and force 3 leaves the close button visible so the dialog can
        // be dismissed.
        AppUpdateDialog dialog = updateDialogWith(4, 3);

        assertTrue(dialog.isShowing());
        assertEquals("Version 4 is out", text(dialog.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("Faster pages.", text(dialog.getWindow().getDecorView(), R.id.tvMessage));
        View close = dialog.findViewById(R.id.ivClose);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updatePrompt_forcedHidesClose_updateNowOpensStorePage() {
        // Force 4 hides the close button; update-now opens the store details page for this
        // package, and the dialog stays open afterwards.
        AppUpdateDialog dialog = updateDialogWith(4, 4);

        assertEquals(View.GONE, dialog.findViewById(R.id.ivClose).getVisibility());
        dialog.findViewById(R.id.tvUpdateNow).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + app.getPackageName()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void updatePrompt_notShownAtLatestVersion3() {
        // Latest 3 shows no prompt, even with force 4.
        assertNull(updateDialogWith(3, 4));
    }
}
