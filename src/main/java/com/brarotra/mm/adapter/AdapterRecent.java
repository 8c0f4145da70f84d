/*
 * Shows a list of Post objects as a RecyclerView grid with three row kinds: a distinct first card,
 * regular cards, and a progress row that stands in for a null entry. Each card takes its
 * plain-text description, label and thumbnail from the post's HTML using Jsoup and Glide, and
 * wires its share, favorite, admin-send and open-detail actions each time it is bound. Loading
 * more works through shared state. A scroll listener calls OnLoadMoreListener when the last row
 * shows and sets loading; the caller can then call setLoading to append a null placeholder.
 * insertData, through setLoaded, drops placeholders, clears loading and appends the next page. The
 * favorite state is read from one SharedPreferences string and written through
 * FavoriteSharedPreference.
 */
package com.brarotra.mm.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.brarotra.mm.R;
import com.brarotra.mm.activities.DetailActivity;
import com.brarotra.mm.app.App;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.utils.AppUtils;
import com.brarotra.mm.utils.FavoriteSharedPreference;
import com.brarotra.mm.utils.SharedPref;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * The field keeps the caller's list itself, so both sides see every change. A null entry in it
 * marks the progress row, which is why the view type depends on the list's content and not only on
 * position.
 */
public class AdapterRecent extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are returned by getItemViewType and switched on in onCreateViewHolder. Any
     * value other than VIEW_FIRST or VIEW_ITEM falls through to the progress layout.
     */
    private final int VIEW_PROG = 0, VIEW_ITEM = 1, VIEW_FIRST = 2;

    /**
     * insertData, setLoaded, setLoading and resetListData change this list in place, and null
     * entries in it are load-more placeholders.
     */
    private final List<Post> posts;
    private final Context context;


    /**
     * Set through setOnLoadMoreListener. While it is null, the scroll detector never asks for a
     * page.
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Becomes true when a page is requested, either by the scroll detector or by setLoading, and
     * false again in setLoaded. This stops repeat requests while the last row stays on screen.
     */
    private boolean loading;

    private final App app;

    /**
     * The key under which the favorite ids are read back as one string at bind time and in
     * addToFavorite.
     */
    private static final String FAVORITES = "CA_FAVORITE";

    private static final String PREFS_NAME = "MONDAY_MUSINGS";

    /**
     * True from the moment a drag starts until scrolling reaches idle.
     */
    boolean scrolling = false;

    /**
     * Registers up to two scroll listeners on the given RecyclerView: the load-more detector and
     * the drag-state tracker. The cast to App needs the application class to be App, otherwise
     * construction throws ClassCastException.
     */
    public AdapterRecent(Context context, RecyclerView recyclerView, List<Post> posts) {
        this.posts = posts;
        this.context = context;
        // The detector is added only if the RecyclerView already has a StaggeredGridLayoutManager
        // at this moment. Setting the layout manager after construction leaves load-more without a
        // trigger.
        lastItemViewDetector(recyclerView);
        app = (App) context.getApplicationContext();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // SCROLL_STATE_SETTLING matches neither branch, so during a fling the flag stays
                // true until the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_FIRST) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_post_first, parent, false);

            vh = new FirstViewHolder(itemView);
        } else if (viewType == VIEW_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_post, parent, false);

            vh = new OriginalViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_load_more, parent, false);

            vh = new ProgressViewHolder(itemView);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OriginalViewHolder) {

            // This post is never null here, because OriginalViewHolder is created only for
            // VIEW_ITEM, which getItemViewType returns just for non-null entries.
            final Post post = posts.get(position);
            final OriginalViewHolder viewHolder = (OriginalViewHolder) holder;
            // Jsoup's text() drops every tag, so the description shows only the post's plain text,
            // which AppUtils.parseHtml then processes.
            Document document = Jsoup.parse(post.getContent());
            SharedPreferences sharedPref = context.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            // Preferences are read again on every bind, so a favorite changed elsewhere shows up
            // as soon as the card is bound again.
            final String loadedFavorite = sharedPref.getString(FAVORITES, null);
            viewHolder.txtTitle.setText(post.getTitle());
            viewHolder.txtDescription.setText(AppUtils.parseHtml(document.text()));
            viewHolder.txtDate.setText(AppUtils.convertDateToText(post.getPublished(), "dd MMM, yyyy"));
            List<String> labels = post.getLabels();


            // The first label found in this fixed order is shown, so a post tagged both "India"
            // and "Sports" shows "India". When none of the four match, the label is hidden. A null
            // label list leaves it empty. A recycled card starts from an empty, shown label.
            viewHolder.txtLabel.setText("");
            viewHolder.txtLabel.setVisibility(View.VISIBLE);
            if (labels != null) {
                if (labels.contains("Gujarat")) {
                    viewHolder.txtLabel.setText("Gujarat");
                } else if (labels.contains("India")) {
                    viewHolder.txtLabel.setText("India");
                } else if (labels.contains("World")) {
                    viewHolder.txtLabel.setText("World");
                } else if (labels.contains("Sports")) {
                    viewHolder.txtLabel.setText("Sports");
                } else {
                    viewHolder.txtLabel.setVisibility(View.GONE);
                }
            }

            // The content is parsed a second time just to find img tags. Glide gets the first
            // img's src with spaces turned into %20, shows a one-tenth-size thumbnail first,
            // decodes to at most 250 by 250, and caches on disk.
            Elements elements = Jsoup.parse(post.getContent()).select("img");
            if (elements.hasAttr("src")) {
                Glide.with(context)
                        .load(elements.get(0).attr("src").replace(" ", "%20"))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .thumbnail(0.1f)
                        .apply(new RequestOptions().override(250, 250))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.image_placeholder)
                        .centerCrop()
                        .into(viewHolder.thumbnailImage);
            } else {
                // When there is no image, the transparent drawable replaces whatever a recycled
                // holder last showed.
                viewHolder.thumbnailImage.setImageResource(R.drawable.bg_button_transparent);
            }

            // An empty string when the post has no img. Unlike the Glide URL, this is the raw src
            // with no %20 encoding, and it goes to sharing and notifications.
            final String imageUrl = elements.isEmpty() ? "" : elements.get(0).attr("src");

            // Logs a SHARE event with method home_page before asking AppUtils to build and share
            // the link.
            viewHolder.imgShare.setOnClickListener(v -> {
                Bundle sc = new Bundle();
                sc.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "post");
                sc.putString(FirebaseAnalytics.Param.ITEM_ID, post.getId());
                sc.putString(FirebaseAnalytics.Param.METHOD, "home_page");
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, sc);
                AppUtils.createSharableLinkBlog(post.getTitle(), post.getUrl(), context, imageUrl, post.getId());
            });

            // The check is a substring search over the stored string: the heart turns red whenever
            // the id appears anywhere in it. The tag copies the icon state so the click handler
            // can decide without reading preferences again.
            if (loadedFavorite != null && loadedFavorite.contains(post.getId())) {
                viewHolder.imgFav.setImageResource(R.drawable.ic_fav_red);
                viewHolder.imgFav.setTag("red");
            } else {
                viewHolder.imgFav.setImageResource(R.drawable.ic_fav_blank);
                viewHolder.imgFav.setTag("grey");
            }

            // isAdmin is read at bind time, so a change in admin state shows only after the card
            // is bound again.
            if (app.isAdmin()) {
                viewHolder.imgSend.setVisibility(View.VISIBLE);
                viewHolder.imgSend.setOnClickListener(view -> sendNotification(post, imageUrl));
            } else {
                viewHolder.imgSend.setVisibility(View.GONE);
            }

            // The branch depends on the tag left by binding or by this dialog, not on the stored
            // favorites. Red asks for confirmation before removing, and grey adds.
            viewHolder.imgFav.setOnClickListener(view -> {
                String tag = viewHolder.imgFav.getTag().toString();
                if (tag.equals("red")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setMessage("Are you sure you want to delete this post from favorites?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", (dialog, id) -> {

                                FavoriteSharedPreference favoriteSharedPreference = new FavoriteSharedPreference();
                                // removeFavorite uses the position that indexOf reports for the
                                // id, and that position is read before either removal runs. The id
                                // itself is removed last, through removeIndex.
                                int index = favoriteSharedPreference.indexOf(context, post.getId());
                                favoriteSharedPreference.removeFavorite(context, index);
                                favoriteSharedPreference.removeIndex(context, post.getId());

                                Toast.makeText(context, "Post deleted from favorites.", Toast.LENGTH_SHORT).show();
                                // Resetting both icon and tag makes the next tap take the add
                                // branch.
                                viewHolder.imgFav.setImageResource(R.drawable.ic_fav_blank);
                                viewHolder.imgFav.setTag("grey");

                            })
                            .setNegativeButton("No", (dialog, id) -> {

                            });
                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    //Setting the title manually
                    alert.setTitle("Delete?");
                    alert.show();
                } else if (tag.equals("grey")) {
                    // addToFavorite turns the icon red but leaves the tag grey. A second tap
                    // before the card is bound again comes back here, and addToFavorite then finds
                    // the id in preferences and shows its own delete dialog.
                    addToFavorite(post, viewHolder.imgFav);
                }
            });

            // Logs SELECT_ITEM and opens DetailActivity with the whole list, which includes any
            // null placeholder, and with the position captured at bind time.
            viewHolder.lytParent.setOnClickListener(view -> {
                Bundle sc = new Bundle();
                sc.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, post.getId());
                sc.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, post.getTitle());
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, sc);

                Intent intent = new Intent(context, DetailActivity.class);
                // The cast throws ClassCastException if the caller's list type is not
                // Serializable.
                intent.putExtra("savedList", (Serializable) posts);
                intent.putExtra("position", position);
                context.startActivity(intent);
            });


        } else if (holder instanceof FirstViewHolder) {
            // Index 0 is read directly, because getItemViewType gives VIEW_FIRST only for position
            // 0.
            final Post post = posts.get(0);
            final FirstViewHolder viewHolder = (FirstViewHolder) holder;
            SharedPreferences sharedPref = context.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            final String loadedFavorite = sharedPref.getString(FAVORITES, null);
            // Same parsing as the regular card: Jsoup text with tags removed becomes the
            // description.
            Document document = Jsoup.parse(post.getContent());
            viewHolder.txtTitle.setText(post.getTitle());
            viewHolder.txtDescription.setText(AppUtils.parseHtml(document.text()));
            viewHolder.txtDate.setText(AppUtils.convertDateToText(post.getPublished(), "dd MMM, yyyy"));
            List<String> labels = post.getLabels();
            // Same fixed label order as the regular card. A recycled first card starts from an
            // empty label that is shown.
            viewHolder.txtLabel.setText("");
            viewHolder.txtLabel.setVisibility(View.VISIBLE);
            if (labels != null) {

                if (labels.contains("Gujarat")) {
                    viewHolder.txtLabel.setText("Gujarat");
                } else if (labels.contains("India")) {
                    viewHolder.txtLabel.setText("India");
                } else if (labels.contains("World")) {
                    viewHolder.txtLabel.setText("World");
                } else if (labels.contains("Sports")) {
                    viewHolder.txtLabel.setText("Sports");
                } else {
                    viewHolder.txtLabel.setVisibility(View.GONE);
                }
            }

            // Same thumbnail path as the regular card: first img src, 250 by 250 override,
            // placeholder while loading.
            Elements elements = Jsoup.parse(post.getContent()).select("img");
            if (elements.hasAttr("src")) {
                Glide.with(context)
                        .load(elements.get(0).attr("src").replace(" ", "%20"))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .thumbnail(0.1f)
                        .apply(new RequestOptions().override(250, 250))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.image_placeholder)
                        .centerCrop()
                        .into(viewHolder.thumbnailImage);
            } else {
                viewHolder.thumbnailImage.setImageResource(R.drawable.bg_button_transparent);
            }

            // An empty string when no img is present, and the raw src otherwise.
            final String imageUrl = elements.isEmpty() ? "" : elements.get(0).attr("src");

            // Unlike the regular card, sharing from the first card logs no analytics event.
            viewHolder.imgShare.setOnClickListener(v -> AppUtils.createSharableLinkBlog(post.getTitle(), post.getUrl(), context, imageUrl, post.getId()));

            if (app.isAdmin()) {
                viewHolder.imgSend.setVisibility(View.VISIBLE);
                viewHolder.imgSend.setOnClickListener(view -> sendNotification(post, imageUrl));
            } else {
                viewHolder.imgSend.setVisibility(View.GONE);
            }

            // The same substring check as the regular card decides the heart's color and tag.
            if (loadedFavorite != null && loadedFavorite.contains(post.getId())) {
                viewHolder.imgFav.setImageResource(R.drawable.ic_fav_red);
                viewHolder.imgFav.setTag("red");
            } else {
                viewHolder.imgFav.setImageResource(R.drawable.ic_fav_blank);
                viewHolder.imgFav.setTag("grey");
            }

            viewHolder.imgFav.setOnClickListener(view -> {
                String tag = viewHolder.imgFav.getTag().toString();
                if (tag.equals("red")) {
                    // This dialog is built with the AlertDialogStyle theme, while the regular
                    // card's dialog uses the default theme.
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.AlertDialogStyle);
                    builder.setMessage("Are you sure you want to delete this post from favorites?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", (dialog, id) -> {

                                // Same removal order as the regular card: the index is looked up,
                                // the favorite is removed by that index, then the id is removed.
                                FavoriteSharedPreference favoriteSharedPreference = new FavoriteSharedPreference();
                                int index = favoriteSharedPreference.indexOf(context, post.getId());
                                favoriteSharedPreference.removeFavorite(context, index);
                                favoriteSharedPreference.removeIndex(context, post.getId());

                                Toast.makeText(context, "Post deleted from favorites.", Toast.LENGTH_SHORT).show();
                                viewHolder.imgFav.setImageResource(R.drawable.ic_fav_blank);
                                viewHolder.imgFav.setTag("grey");

                            })
                            .setNegativeButton("No", (dialog, id) -> {

                            });
                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    //Setting the title manually
                    alert.setTitle("Delete?");
                    alert.show();
                } else if (tag.equals("grey")) {
                    addToFavorite(post, viewHolder.imgFav);
                }
            });


            // Opens the detail screen at the bind-time position, which is 0 for this card.
            viewHolder.lytParent.setOnClickListener(view -> {
                Bundle sc = new Bundle();
                sc.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, post.getId());
                sc.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, post.getTitle());
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, sc);

                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("savedList", (Serializable) posts);
                intent.putExtra("position", position);
                context.startActivity(intent);
            });

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

        // The progress row spans every column so it sits alone below the grid, and cards take one
        // column each. Both casts assume the RecyclerView uses a StaggeredGridLayoutManager.
        if (getItemViewType(position) == VIEW_PROG) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        } else {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(false);
        }
    }

    /**
     * Returns the live list itself. Changes made through it send no adapter notifications.
     */
    public List<Post> getAllPosts() {
        return posts;
    }

    /**
     * setLoaded runs first, so any placeholder is gone before positionStart is read. For example,
     * 10 posts plus a placeholder make 11 rows; setLoaded brings this to 10, and 10 new posts are
     * then announced as inserted at positions 10 through 19.
     */
    public void insertData(List<Post> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        posts.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Clears loading and removes null entries, sending one removal notification for each. The loop
     * bound calls getItemCount again on every pass, because the list shrinks as entries are
     * removed.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (posts.get(i) == null) {
                posts.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Nothing happens on an empty list: no placeholder is added and loading is left as it was.
     * Otherwise a null is appended, and its position is the new size minus one.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            posts.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    /**
     * Empties the shared list in place and redraws everything, but leaves the loading flag
     * unchanged.
     */
    public void resetListData() {
        posts.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * The entry is fetched before any check, so a position out of range throws. Position 0 is
     * checked before null, so even a null first entry gets VIEW_FIRST.
     */
    @Override
    public int getItemViewType(int position) {
        Post post = posts.get(position);
        if (position == 0) {
            return VIEW_FIRST;
        } else if (post != null) {
            return VIEW_ITEM;
        } else {
            return VIEW_PROG;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * A page is requested only when all three hold: no page is loading, the highest last-visible
     * position across the columns equals the last index, and a listener is set. For example, with
     * 25 rows the last index is 24, and the page passed is 25 / 10 = 2 by integer division.
     */
    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Passing null makes the layout manager return a new array with one entry per
                    // column. The maximum is taken because columns end at different positions.
                    int lastPos = getLastVisibleItem(layoutManager.findLastVisibleItemPositions(null));
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        // pages hold 10 posts each
                        int current_page = getItemCount() / 10;
                        onLoadMoreListener.onLoadMore(current_page);
                        // This runs after the callback returns, so if onLoadMore calls insertData
                        // synchronously, loading ends up true. Only a later setLoaded clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Returns the largest entry, so {7, 9} gives 9. An empty array gives 0.
     */
    private int getLastVisibleItem(int[] lastVisiblePositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisiblePositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisiblePositions[i];
            } else if (lastVisiblePositions[i] > maxSize) {
                maxSize = lastVisiblePositions[i];
            }
        }
        return maxSize;
    }

    /**
     * current_page is the row count divided by 10 at trigger time, and that count includes a
     * placeholder row if one is present.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    /**
     * Looks up and keeps the card's widgets once per inflated item_post view. Any id missing from
     * the layout leaves its field null, and the bind then throws NullPointerException.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle, txtDescription, txtDate, txtLabel;
        public ImageView thumbnailImage, imgShare, imgFav, imgSend;
        public CardView lytParent;

        public OriginalViewHolder(View v) {
            super(v);

            txtTitle = v.findViewById(R.id.item_ca_title);
            txtDescription = v.findViewById(R.id.item_ca_description);
            txtDate = v.findViewById(R.id.item_ca_timestamp);
            txtLabel = v.findViewById(R.id.item_ca_category);
            thumbnailImage = v.findViewById(R.id.item_ca_image);

            imgShare = v.findViewById(R.id.item_ca_share);
            imgFav = v.findViewById(R.id.item_ca_fav);
            imgSend = v.findViewById(R.id.item_ca_send);
            lytParent = v.findViewById(R.id.item_ca_parent);
        }
    }

    /**
     * Uses the same ids as OriginalViewHolder against item_post_first, so both layouts must define
     * all nine ids.
     */
    public static class FirstViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle, txtDescription, txtDate, txtLabel;
        public ImageView thumbnailImage, imgShare, imgFav, imgSend;
        public CardView lytParent;

        public FirstViewHolder(View v) {
            super(v);

            txtTitle = v.findViewById(R.id.item_ca_title);
            txtDescription = v.findViewById(R.id.item_ca_description);
            txtDate = v.findViewById(R.id.item_ca_timestamp);
            txtLabel = v.findViewById(R.id.item_ca_category);
            thumbnailImage = v.findViewById(R.id.item_ca_image);

            imgShare = v.findViewById(R.id.item_ca_share);
            imgFav = v.findViewById(R.id.item_ca_fav);
            imgSend = v.findViewById(R.id.item_ca_send);
            lytParent = v.findViewById(R.id.item_ca_parent);
        }
    }

    /**
     * Reads the stored favorites again instead of trusting the icon. If the id is already there,
     * it asks before removing; otherwise it stores the post, logs add_to_wishlist with source
     * home_page, and shows a toast.
     */
    private void addToFavorite(Post post, ImageView imgFav) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        final String loadedFavorite = sharedPref.getString(FAVORITES, null);
        // Uses the same substring test as binding, so the outcome matches the heart color that a
        // fresh bind would show.
        if (loadedFavorite != null && loadedFavorite.contains(post.getId())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Are you sure you want to delete this post from favorites?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog, id) -> {

                        FavoriteSharedPreference favoriteSharedPreference = new FavoriteSharedPreference();
                        int index = favoriteSharedPreference.indexOf(context, post.getId());
                        favoriteSharedPreference.removeFavorite(context, index);
                        favoriteSharedPreference.removeIndex(context, post.getId());

                        Toast.makeText(context, "Post deleted from favorites.", Toast.LENGTH_SHORT).show();
                        // Only the icon is reset here. This method never changes the view's tag.
                        imgFav.setImageResource(R.drawable.ic_fav_blank);

                    })
                    .setNegativeButton("No", (dialog, id) -> {

                    });
            //Creating dialog box
            AlertDialog alert = builder.create();
            //Setting the title manually
            alert.setTitle("Delete?");
            alert.show();
        } else {
            // The icon turns red before the preference writes run.
            imgFav.setImageResource(R.drawable.ic_fav_red);
            FavoriteSharedPreference pref = new FavoriteSharedPreference();
            // The post is stored by addFavorite and its id by addIndex. The removal paths undo
            // these with removeFavorite and removeIndex.
            pref.addFavorite(context, post);
            pref.addIndex(context, post.getId());

            Bundle sc = new Bundle();
            sc.putString(FirebaseAnalytics.Param.ITEM_ID, post.getId());
            sc.putString("source", "home_page");
            FirebaseAnalytics.getInstance(context).logEvent("add_to_wishlist", sc);

            Toast.makeText(context, "Added to favorites", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the spinner for the null placeholder row, which the bind sets to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Runs in two asynchronous steps. First it builds a short Firebase Dynamic Link to the post's
     * URL; only if that succeeds does it add a notification document to Firestore. A failure at
     * either step shows a toast.
     */
    private void sendNotification(Post post, String imageUrl) {
        // The link target is the post URL followed by "?" and the post id. The Android parameters
        // name the app's package, and the UNGUESSABLE suffix asks for a long random path instead
        // of a short one.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(post.getUrl() + "?" + post.getId()))
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.brarotra.mm").build())
                .buildShortDynamicLink(ShortDynamicLink.Suffix.UNGUESSABLE)
                .addOnCompleteListener(task -> {
                    // A task that fails also triggers the outer failure listener, which shows the
                    // short-link error, so nothing more is done here.
                    if (task.isSuccessful()) {
                        Uri shortLink = task.getResult().getShortLink();

                        // userName is null when it was never saved, and the map then stores null
                        // under notificationBy.
                        String userName = SharedPref.read("userName", null);

                        Map<String, Object> notificationDetails = new HashMap<>();
                        notificationDetails.put("action", "url");
                        notificationDetails.put("action_destination", shortLink);
                        notificationDetails.put("postId", post.getId());
                        notificationDetails.put("channel", "mm-global");
                        notificationDetails.put("largeIcon", "https://images.example/ic_logo_round.png");
                        notificationDetails.put("image", imageUrl);
                        notificationDetails.put("message", "Tap here to read detailed news.");
                        notificationDetails.put("notificationBy", userName);
                        // Firestore fills in this timestamp on the server when it writes the
                        // document, so the device clock is not used.
                        notificationDetails.put("timestamp", FieldValue.serverTimestamp());
                        notificationDetails.put("title", post.getTitle());

                        FirebaseFirestore mFirestore = FirebaseFirestore.getInstance();

                        // add() creates a new document with a generated id on every tap, so
                        // sending twice writes two documents.
                        mFirestore.collection("mm_notifications").add(notificationDetails)
                                .addOnSuccessListener(documentReference -> {
                                    Toast.makeText(context, "Notification " +
                                            "successfully sent!", Toast.LENGTH_SHORT).show();
                                })
                                .addOnFailureListener(e -> {
                                    Toast.makeText(context, "Error while sending" +
                                            " notification. Please retry.", Toast.LENGTH_SHORT).show();

                                    // The failure reason goes only to the debug log; the user sees
                                    // just the retry toast.
                                    Log.d("SendNotification", "onFailure: " + e.getMessage());
                                });
                    }
                })
                .addOnFailureListener(e -> Toast.makeText(context, "Error " +
                        "generating short link. Please retry.", Toast.LENGTH_SHORT).show());
    }
}
