/*
 * Favourites are set up and read back through FavoriteSharedPreference directly. store writes a
 * post to both the list and the id index, and storedIds reads ids from the list alone. The feed
 * test also needs the local Blogger server and a userId. The list tests only read the preferences.
 * Robolectric gives each test fresh preferences, so each one starts from its own store calls.
 */
package com.brarotra.mm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarotra.mm.Async;
import com.brarotra.mm.R;
import com.brarotra.mm.Screen;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.utils.FavoriteSharedPreference;
import com.brarotra.mm.utils.SharedPref;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final FavoriteSharedPreference favorites = new FavoriteSharedPreference();

    @Test
    public void feedHeartsAddAndAskBeforeRemoving() throws Exception {
        Post[] posts = posts();
        // Storing posts[1] before the feed loads makes its card show a red heart once it is bound.
        store(posts[1]);
        SharedPref.init(app);
        SharedPref.write("userId", "user-1");
        HttpServer server = Async.blogger();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = main.recyclerView;
            Async.await(() -> list.getAdapter().getItemCount() >= 10);

            // The grey heart on the large first card adds its post.
            ImageView heart = Screen.row(list, 0).findViewById(R.id.item_ca_fav);
            heart.performClick();
            assertEquals(R.drawable.ic_fav_red, drawable(heart));
            assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
            // The tapped post is appended after the one already stored, so the order is posts[1]
            // then posts[0]. This also shows the large first card holds posts[0].
            assertEquals(List.of(posts[1].getId(), posts[0].getId()), storedIds());

            // The next card shows the stored post's red heart; Yes removes it.
            ImageView red = Screen.row(list, 1).findViewById(R.id.item_ca_fav);
            assertEquals(R.drawable.ic_fav_red, drawable(red));
            red.performClick();
            Screen.confirm();
            assertEquals("Post deleted from favorites.", ShadowToast.getTextOfLatestToast());
            assertEquals(List.of(posts[0].getId()), storedIds());
            // The same view turns grey without the list being bound again.
            assertEquals(R.drawable.ic_fav_blank, drawable(red));

            // Bound again, the first card's heart is red too; Yes turns it grey.
            list.getAdapter().notifyDataSetChanged();
            // The holder is fetched again after the rebind, so the old heart reference is not
            // reused.
            heart = Screen.row(list, 0).findViewById(R.id.item_ca_fav);
            heart.performClick();
            Screen.confirm();
            assertEquals(R.drawable.ic_fav_blank, drawable(heart));
            // Removing the last favourite leaves an empty list, so storedIds still gets a list and
            // not null.
            assertEquals(List.of(), storedIds());
        } finally {
            // finally stops the server even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void listRemovesTheTappedPostByHeartOrLongPress() throws Exception {
        Post[] posts = posts();
        store(posts[0]);
        store(posts[1]);
        store(posts[2]);
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.favorite_recyclerview);
        assertEquals(View.GONE, activity.findViewById(R.id.favorite_empty_view).getVisibility());
        // The list shows the posts in the order they were stored.
        assertEquals(List.of(posts[0].getTitle(), posts[1].getTitle(), posts[2].getTitle()), titles(list));

        // The middle one goes, from the screen and from the store.
        Screen.row(list, 1).findViewById(R.id.item_ca_fav).performClick();
        Screen.confirm();
        // Screen and store both lose position 1. This shows the tapped row maps to the matching
        // stored entry.
        assertEquals(List.of(posts[0].getTitle(), posts[2].getTitle()), titles(list));
        assertEquals(List.of(posts[0].getId(), posts[2].getId()), storedIds());

        // A long press on the row itself, not its heart, asks the same question. After the first
        // removal, position 1 holds posts[2].
        Screen.row(list, 1).performLongClick();
        Screen.confirm();
        assertEquals(List.of(posts[0].getTitle()), titles(list));
        assertEquals(List.of(posts[0].getId()), storedIds());

        // A tapped row opens its post.
        Screen.row(list, 0).performClick();
        // The row starts SinglePostActivity with the Post as a serializable extra.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SinglePostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(posts[0].getId(), ((Post) started.getSerializableExtra("selectedPost")).getId());

        Screen.row(list, 0).findViewById(R.id.item_ca_fav).performClick();
        Screen.confirm();
        // A new activity is built to check that an emptied store, like a never-written one, shows
        // the empty view.
        FavoriteActivity reopened = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.favorite_empty_view).getVisibility());
    }

    @Test
    public void nothingEverStoredShowsEmptyView() {
        // Nothing is written in this test, so getFavorites returns null, the case the activity
        // must handle.
        assertNull(favorites.getFavorites(app));
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favorite_empty_view).getVisibility());
    }

    private void store(Post post) {
        favorites.addFavorite(app, post);
        favorites.addIndex(app, post.getId());
    }

    private List<String> storedIds() {
        List<String> ids = new ArrayList<>();
        // Callers store first. On a never-written key, getFavorites returns null.
        for (Post post : favorites.getFavorites(app)) ids.add(post.getId());
        return ids;
    }

    private static Post[] posts() throws Exception {
        return new Gson().fromJson(Files.readString(Path.of("stubs/blogger/posts.json")), Post[].class);
    }

    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row comes through Screen.row, which lays the list out at phone size and fails
            // for a row that is not shown.
            titles.add(((TextView) Screen.row(list, i).findViewById(R.id.item_ca_title)).getText().toString());
        }
        return titles;
    }
}
