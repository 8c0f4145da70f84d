/*
 * Shows search results in a staggered grid of post cards. Each card has a date, a category label,
 * the first image in the post's HTML, and share and favourite buttons. A null entry in the list
 * stands for the load-more spinner, and a post with an empty title gets a full-width row. A scroll
 * listener calls OnLoadMoreListener when the last item comes into view. The `loading` flag blocks
 * repeat requests until insertData or setLoaded clears it. Favourites are kept in
 * SharedPreferences through FavoriteSharedPreference, and the heart's view tag records whether the
 * current post is saved.
 */
package com.brarotra.mm.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarotra.mm.R;
import com.brarotra.mm.activities.SinglePostActivity;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.utils.AppUtils;
import com.brarotra.mm.utils.FavoriteSharedPreference;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class AdapterSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String PREFS_NAME = "MONDAY_MUSINGS";
    private static final String FAVORITES = "CA_FAVORITE";

    private final List<Post> posts;
    private final Context context;

    private boolean loading;
    /**
     * Set to true when the user starts dragging the list and back to false when scrolling stops.
     */
    boolean scrolling = false;
    private OnLoadMoreListener onLoadMoreListener;

    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle, txtDate, txtLabel;
        public ImageView imgShare, imgFav;
        public ImageView thumbnailImage;
        public CardView lytParent;
        public RecyclerView recyclerView;

        // Creates views
        public OriginalViewHolder(View v) {
            super(v);

            txtTitle = v.findViewById(R.id.item_ca_title);
            txtDate = v.findViewById(R.id.item_ca_timestamp);
            txtLabel = v.findViewById(R.id.item_ca_category);

            thumbnailImage = v.findViewById(R.id.item_ca_image);
            imgShare = v.findViewById(R.id.item_ca_share);
            imgFav = v.findViewById(R.id.item_ca_fav);

            lytParent = v.findViewById(R.id.item_ca_parent);
        }
    }

    // Holds the load-more progress bar
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    // Callback invoked when the list is scrolled to its last item
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Post obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    private OnItemOverflowClickListener mOnItemOverflowClickListener;

    public interface OnItemOverflowClickListener {
        public void onItemOverflowClick(View view, Post obj, int pos);
    }

    public void setOnItemOverflowClickListener(final OnItemOverflowClickListener mItemOverflowClickListener) {
        this.mOnItemOverflowClickListener = mItemOverflowClickListener;
    }

    /**
     * These view types come from getItemViewType: a null entry is VIEW_PROG, a post with a null or
     * empty title is VIEW_AD, and anything else is VIEW_ITEM.
     */
    private final int VIEW_PROG = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_AD = 2;

    // The constructor of this class
    public AdapterSearch(Context context, RecyclerView view, List<Post> posts) {
        // The caller's list is kept by reference, so insertData, setLoading and resetListData
        // change that same list object.
        this.posts = posts;
        this.context = context;

        // Endless scrolling is attached only if the RecyclerView already has a
        // StaggeredGridLayoutManager, so the layout manager must be set before this adapter is
        // built.
        lastItemViewDetector(view);

        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    // Inflates the post item layout, or the load-more progress layout for any other view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);

            vh = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false);

            vh = new ProgressViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof OriginalViewHolder) {
            final Post post = posts.get(position);
            final OriginalViewHolder view = (OriginalViewHolder) holder;

            // The stored favourites string is read again on every bind, so the heart shows the
            // current saved state even after changes made elsewhere.
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String jsonFavorites = settings.getString(FAVORITES, null);

            view.txtTitle.setText(post.getTitle());
            view.txtDate.setText(AppUtils.convertDateToText(post.getPublished(), "dd MMM, yyyy"));

            List<String> labels = post.getLabels();
            // The first match in the order Gujarat, India, World, Sports wins. If labels is null,
            // the label is left empty. A recycled row starts from an empty, shown label.
            view.txtLabel.setText("");
            view.txtLabel.setVisibility(View.VISIBLE);
            if (labels != null) {
                if (labels.contains("Gujarat")) {
                    view.txtLabel.setText("Gujarat");
                } else if (labels.contains("India")) {
                    view.txtLabel.setText("India");
                } else if (labels.contains("World")) {
                    view.txtLabel.setText("World");
                } else if (labels.contains("Sports")) {
                    view.txtLabel.setText("Sports");
                } else
                    view.txtLabel.setVisibility(View.GONE);
            }

            //Get image from HTML
            String html = post.getContent();
            // Only the first img element's src is used. Spaces are encoded for the URL, so "a
            // b.jpg" becomes "a%20b.jpg".
            Document doc = Jsoup.parse(html);
            Elements elements = doc.select("img");
            String img = "";
            if (elements.hasAttr("src")) {
                img = elements.get(0).attr("src");

                // The image loads at 250x250 with a 10% thumbnail pass first, cross-fades in, and
                // is cached on disk for both source and result.
                Glide.with(context).load(img.replace(" ", "%20"))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .thumbnail(0.1f)
                        .apply(new RequestOptions().override(250, 250))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.image_placeholder)
                        .centerCrop()
                        .into(view.thumbnailImage);
            } else {
                // Without an image, the row gets a transparent drawable so a recycled row does not
                // keep the previous post's picture.
                view.thumbnailImage.setImageResource(R.drawable.bg_button_transparent);
            }
            // Copied into a final local so the share click listener can capture it; it stays an
            // empty string when the post has no image.
            final String imageUrl = img;

            view.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A share event is logged to Firebase Analytics with the post id and the
                    // search page as its source before the share link is built.
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "post");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, post.getId());
                    bundle.putString("method", "search_page");
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

                    AppUtils.createSharableLinkBlog(post.getTitle(), post.getUrl(), context, imageUrl, post.getId());
                }
            });

            // This checks whether the post id appears as a substring of the raw stored favourites
            // string. The tag set here is what the click listener reads to pick between removing
            // and adding.
            if (jsonFavorites != null && jsonFavorites.contains(post.getId())) {
                view.imgFav.setImageResource(R.drawable.ic_fav_red);
                view.imgFav.setTag("red");
            } else {
                view.imgFav.setImageResource(R.drawable.ic_fav_blank);
                view.imgFav.setTag("grey");
            }

            view.imgFav.setOnClickListener(v -> {
                // The tag is read when the user clicks, not when the row is bound, so a removal or
                // addition made earlier in this row is reflected.
                String tag = view.imgFav.getTag().toString();
                if (tag.equals("red")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), R.style.AlertDialogStyle);
                    builder.setMessage("Are you sure you want to delete this post from favorites?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", (dialog, id) -> {
                                FavoriteSharedPreference favoriteSharedPreference = new FavoriteSharedPreference();
                                // The post's index is looked up before anything is removed, then
                                // the favourite is removed by that index and the id entry by the
                                // post id.
                                int index = favoriteSharedPreference.indexOf(context, post.getId());
                                favoriteSharedPreference.removeFavorite(context, index);
                                favoriteSharedPreference.removeIndex(context, post.getId());
                                Toast.makeText(context, "Post deleted from favorites.", Toast.LENGTH_SHORT).show();
                                view.imgFav.setImageResource(R.drawable.ic_fav_blank);
                                view.imgFav.setTag("grey");
                            })
                            .setNegativeButton("No", (dialog, id) -> {
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle("Delete?");
                    alert.show();
                } else if (tag.equals("grey")) {
                    // addToFavorite rereads the preferences itself, so it can still offer removal
                    // if the id is already stored.
                    addToFavorite(post, view.imgFav);
                }
            });

            view.lytParent.setOnClickListener(v -> {
                Intent intent = new Intent(context, SinglePostActivity.class);
                intent.putExtra("selectedPost", posts.get(position));
                context.startActivity(intent);
            });
        } else {

            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        }


        // Spinner rows and title-less rows span every column of the staggered grid, while post
        // cards take a single column. The cast requires the StaggeredGridLayoutManager.
        if (this.getItemViewType(position) == VIEW_PROG) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        } else if (this.getItemViewType(position) == VIEW_AD) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        } else {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(false);
        }
    }

    // This helper method returns the posts list for access from outside of this adapter class
    public List<Post> getAllPosts() {
        return this.posts;
    }

    // Appends new posts to the list
    public void insertData(List<Post> items) {

        // Removes the load-more placeholder and clears the loading flag
        setLoaded();

        // This count is taken after setLoaded has dropped the placeholder. With 10 posts plus a
        // spinner, the count falls to 10, and 10 new posts are reported as inserted at range (10,
        // 10).
        int positionStart = getItemCount();
        int itemCount = items.size();

        // "posts" is the current data set
        this.posts.addAll(items);   // Appends the new data set to the original one

        // Notifies observers that the new items were inserted at the end of the list
        notifyItemRangeInserted(positionStart, itemCount);

    }

    // Removes the null load-more placeholders from the list and clears the loading flag
    public void setLoaded() {
        // The loop runs to the live count after each removal, so it works on the list as it
        // shrinks.
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (posts.get(i) == null) {
                posts.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    // Adds a null placeholder so the load-more progress bar is shown
    public void setLoading() {
        // On an empty list no spinner is added and `loading` stays unchanged.
        if (getItemCount() != 0) {
            this.posts.add(null);
            // The new null is now the last entry, so its position is size minus one.
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    // Clears all posts from the list
    public void resetListData() {
        this.posts.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the spinner, so null checks come first.
        Post post = posts.get(position);
        if (post != null) {
            if (post.getTitle() != null && !post.getTitle().equals(""))
                return VIEW_ITEM;
            else
                return VIEW_AD;
        } else
            return VIEW_PROG;
    }

    // This method implements endless/infinite scrolling
    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Loading fires only when no request is pending, the furthest visible position
                    // is the final item, and a listener is set.
                    int lastPos = getLastVisibleItem(layoutManager.findLastVisibleItemPositions(null));
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        // Page number calculated by dividing the total number of items by 10 (i.e. the number of items per page).
                        int currentPage = getItemCount() / 10;
                        onLoadMoreListener.onLoadMore(currentPage);
                        // The flag is set after the callback, and stays set until insertData or
                        // setLoaded clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Returns the largest of the per-column last-visible positions; for example, [8, 11, 9] gives
     * 11. The array must hold at least one value.
     */
    private int getLastVisibleItem(int[] last_visible_item_position) {
        int max = last_visible_item_position[0];
        for (int value : last_visible_item_position) {
            if (max < value) max = value;
        }
        return max;
    }

    /**
     * Either asks to remove a post whose id is already in the stored favourites string, or saves
     * the post, marks the heart red, logs an "add_to_wishlist" analytics event and shows a toast.
     */
    private void addToFavorite(Post post, ImageView imgFav) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String jsonFavorites = settings.getString(FAVORITES, null);

        if (jsonFavorites != null && jsonFavorites.contains(post.getId())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Are you sure you want to delete this post from favorites?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog, id) -> {
                        FavoriteSharedPreference favoriteSharedPreference = new FavoriteSharedPreference();
                        int index = favoriteSharedPreference.indexOf(context, post.getId());
                        favoriteSharedPreference.removeFavorite(context, index);
                        favoriteSharedPreference.removeIndex(context, post.getId());
                        Toast.makeText(context, "Post deleted from favorites.", Toast.LENGTH_SHORT).show();
                        imgFav.setImageResource(R.drawable.ic_fav_blank);
                    })
                    .setNegativeButton("No", (dialog, id) -> {
                    });
            AlertDialog alert = builder.create();
            alert.setTitle("Delete?");
            alert.show();
        } else {
            // The post object is stored with addFavorite and its id with addIndex, and these are
            // the two entries the removal path deletes.
            imgFav.setImageResource(R.drawable.ic_fav_red);
            FavoriteSharedPreference favoriteSharedPreference = new FavoriteSharedPreference();
            favoriteSharedPreference.addFavorite(context, post);
            favoriteSharedPreference.addIndex(context, post.getId());

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, post.getId());
            bundle.putString("source", "search_page");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("add_to_wishlist", bundle);

            Toast.makeText(context, "Added to favorites", Toast.LENGTH_SHORT).show();
        }
    }

}
