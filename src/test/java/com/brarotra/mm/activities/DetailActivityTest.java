/*
 * Each test starts the local Blogger server through Async.blogger, which also points the app at
 * it, and stops the server afterwards. tapFeedCard opens MainActivity with a stored userId, waits
 * for the feed and taps a view on its second card. It returns the intent that tap started, which
 * the pager and share tests build on. The single-post test instead parses posts.json itself. page
 * reads a page from ViewPager2's inner RecyclerView, and text reads a TextView inside a layout.
 */
package com.brarotra.mm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brarotra.mm.Async;
import com.brarotra.mm.R;
import com.brarotra.mm.Screen;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.utils.FavoriteSharedPreference;
import com.brarotra.mm.utils.SharedPref;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** A feed card opens the post pager or shares its post; a single post shows one post. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 gives each test a free port. mm.api.url is rewritten before any activity is
        // built.
        server = Async.blogger();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappedCardOpensPagerOnItsPostSwipesAndGoesBack() {
        Intent intent = tapFeedCard(R.id.item_ca_parent);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // Position 1 is the second card, the one tapFeedCard taps. The pager gets the whole list
        // as savedList plus the index to open on.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("Monsoon forecast: a normal season expected",
                ((List<Post>) intent.getSerializableExtra("savedList")).get(1).getTitle());

        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        DetailActivity detail = controller.get();
        ViewPager2 pager = detail.findViewById(R.id.ca_detail_viewpager);
        // Idling lets the pager apply its starting item and bind its pages before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Monsoon forecast: a normal season expected", text(page(pager, 1), R.id.item_ca_detail_title));
        assertEquals("Monsoon forecast: a normal season expected", text(page(pager, 1), R.id.item_ca_detail_toolbar_title));

        // Moving to page 2 and then idling binds that page, so page() can find its holder.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Leaders meet for climate talks", text(page(pager, 2), R.id.item_ca_detail_title));

        page(pager, 2).findViewById(R.id.item_ca_detail_back).performClick();
        // Finishing only marks the activity. The controller below drives it through the rest of
        // its lifecycle.
        assertTrue(detail.isFinishing());
        // Once closed, the screen is no longer held.
        controller.pause().stop().destroy();
        assertNull(DetailActivity.getInstance());
    }

    @Test
    public void pageHeartAddsAndAsksBeforeRemoving() {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, tapFeedCard(R.id.item_ca_parent)).setup().get();
        ViewPager2 pager = detail.findViewById(R.id.ca_detail_viewpager);
        shadowOf(Looper.getMainLooper()).idle();
        // The heart is taken from page 1, the post the pager opened on.
        ImageView heart = page(pager, 1).findViewById(R.id.item_ca_detail_favorite);

        heart.performClick();
        // Robolectric's drawable shadow records which resource the image was created from, which
        // is how the heart's colour is checked.
        assertEquals(R.drawable.ic_fav_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("Monsoon forecast: a normal season expected",
                new FavoriteSharedPreference().getFavorites(detail).get(0).getTitle());

        // A second tap asks first. Confirming removes the post and leaves an empty list, not null,
        // because the list key was already written.
        heart.performClick();
        Screen.confirm();
        assertEquals(R.drawable.ic_fav_blank, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(new FavoriteSharedPreference().getFavorites(detail).isEmpty());
    }

    @Test
    public void shareIconOpensChooserWithTitleAndShortLink() {
        Intent chooser = tapFeedCard(R.id.item_ca_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text must be the title, then whitespace, then a link of the form the pattern allows.
        // Passing text as the message shows the actual value on failure.
        assertTrue(text, text.matches("Monsoon forecast: a normal season expected\\s+https://links\\.example/\\w+"));
    }

    @Test
    public void singlePostShowsTitleDateAndText() throws Exception {
        // Posts are parsed from the same file the server was started with, and posts[0] is handed
        // to the screen directly.
        Post[] posts = new Gson().fromJson(Files.readString(Path.of("stubs/blogger/posts.json")), Post[].class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePostActivity.class)
                .putExtra("selectedPost", posts[0]);
        SinglePostActivity single = Robolectric.buildActivity(SinglePostActivity.class, intent).setup().get();
        View screen = single.getWindow().getDecorView();

        assertEquals("Ahmedabad metro opens its second phase", text(screen, R.id.item_ca_detail_title));
        // The date is expected as a two-digit day, a short month name and the year.
        assertEquals("05 Mar, 2024", text(screen, R.id.item_ca_detail_timestamp));
        assertEquals("Gujarat", text(screen, R.id.item_ca_detail_category));
        // The picture is shown above the text, not as a mark inside it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item_ca_detail_image_cardView).getVisibility());
        // trim() drops only surrounding whitespace. The blank line between the two paragraphs must
        // survive the rendering.
        assertEquals("The second phase of the Ahmedabad metro opened to riders on Tuesday, linking the old city"
                        + " with the new business district.\n\nTrains run every eight minutes at peak hours.",
                text(screen, R.id.item_ca_detail_description).trim());
    }

    /** Opens the feed with a signed-in user, taps a view of its second card and returns what it started. */
    private Intent tapFeedCard(int viewId) {
        SharedPref.init(RuntimeEnvironment.getApplication());
        SharedPref.write("userId", "user-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.recyclerView;
        // Runs the main looper until the adapter holds at least ten posts, failing after ten
        // seconds.
        Async.await(() -> list.getAdapter().getItemCount() >= 10);
        // A 480 by 4000 layout gives the second card a view holder. Without a layout,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        // The feed must stay open; the tap only starts another screen on top.
        assertFalse(main.isFinishing());
        return started;
    }

    private static View page(ViewPager2 pager, int position) {
        // ViewPager2's first child is the RecyclerView holding its pages, so a page is looked up
        // by adapter position there. A page not yet laid out has no holder and fails the
        // assertion.
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        assertNotNull("page " + position + " not shown", holder);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
