package com.brarotra.mm.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarotra.mm.R;
import com.brarotra.mm.activities.DetailActivity;
import com.brarotra.mm.databinding.ItemDetailBinding;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.utils.AppUtils;
import com.brarotra.mm.utils.FavoriteSharedPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * The pages of DetailActivity's ViewPager2, one full post a page.
 */
public class AdapterDetail extends RecyclerView.Adapter<AdapterDetail.ViewHolder> {

    /**
     * The same preferences file and key the feed cards read, so a heart shows the same state here.
     */
    private static final String PREFS_NAME = "MONDAY_MUSINGS";
    private static final String FAVORITES = "CA_FAVORITE";

    private final Context context;
    private final List<Post> posts;

    /**
     * The feed passes its list with a trailing null while a page is loading. The copy leaves that
     * out; the posts before it keep their positions.
     */
    public AdapterDetail(Context context, List<Post> posts) {
        this.context = context;
        this.posts = new ArrayList<>(posts);
        this.posts.removeAll(Collections.singleton(null));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Post post = posts.get(position);
        final ItemDetailBinding binding = holder.binding;

        binding.itemCaDetailToolbarTitle.setText(post.getTitle());
        final String imageUrl = bindPost(context, post, binding.itemCaDetailTitle, binding.itemCaDetailTimestamp,
                binding.itemCaDetailDescription, binding.itemCaDetailCategory, binding.itemCaDetailDivider,
                binding.itemCaDetailImageCardView, binding.itemCaDetailImage);
        binding.mainProgressbar.setVisibility(View.GONE);

        binding.itemCaDetailShare.setOnClickListener(v -> {
            Bundle sc = new Bundle();
            sc.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "post");
            sc.putString(FirebaseAnalytics.Param.ITEM_ID, post.getId());
            sc.putString(FirebaseAnalytics.Param.METHOD, "detail_page");
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, sc);
            AppUtils.createSharableLinkBlog(post.getTitle(), post.getUrl(), context, imageUrl, post.getId());
        });

        // As on the feed cards: a substring test on the stored favourites, with the "red"/"grey"
        // tag keeping the state for the click handler.
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String loadedFavorite = sharedPref.getString(FAVORITES, null);
        showFavorite(binding.itemCaDetailFavorite, loadedFavorite != null && loadedFavorite.contains(post.getId()));

        binding.itemCaDetailFavorite.setOnClickListener(view -> {
            if (view.getTag().equals("red")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.AlertDialogStyle);
                builder.setMessage("Are you sure you want to delete this post from favorites?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", (dialog, id) -> {
                            FavoriteSharedPreference favoriteSharedPreference = new FavoriteSharedPreference();
                            // The index is looked up before removeIndex drops the id.
                            int index = favoriteSharedPreference.indexOf(context, post.getId());
                            favoriteSharedPreference.removeFavorite(context, index);
                            favoriteSharedPreference.removeIndex(context, post.getId());
                            showFavorite(binding.itemCaDetailFavorite, false);

                            Toast.makeText(context, "Post deleted from favorites.", Toast.LENGTH_SHORT).show();
                        })
                        .setNegativeButton("No", (dialog, id) -> {

                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Delete?");
                alert.show();
            } else {
                FavoriteSharedPreference pref = new FavoriteSharedPreference();
                pref.addFavorite(context, post);
                pref.addIndex(context, post.getId());
                showFavorite(binding.itemCaDetailFavorite, true);

                Bundle sc = new Bundle();
                sc.putString(FirebaseAnalytics.Param.ITEM_ID, post.getId());
                sc.putString("source", "detail_page");
                FirebaseAnalytics.getInstance(context).logEvent("add_to_wishlist", sc);

                Toast.makeText(context, "Added to favorites", Toast.LENGTH_SHORT).show();
            }
        });

        // getInstance is the activity that built this adapter, since it is set in its onCreate.
        binding.itemCaDetailBack.setOnClickListener(view -> DetailActivity.getInstance().finish());
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Shows a post's title, date, category, text and first image in the given views; the pager
     * pages and SinglePostActivity use the same views. The first image is taken out of the text,
     * where it would show as a placeholder mark. Returns that image's URL, or "" when the post has
     * none.
     */
    public static String bindPost(Context context, Post post, TextView title, TextView timestamp,
                                  TextView description, TextView category, TextView divider,
                                  CardView imageCardView, ImageView image) {
        title.setText(post.getTitle());
        timestamp.setText(AppUtils.convertDateToText(post.getPublished(), "dd MMM, yyyy"));

        // The first label in the order Gujarat, India, World, Sports is shown, as on the cards.
        // Without any of them the category and the divider before the date are hidden.
        String label = null;
        for (String candidate : new String[]{"Gujarat", "India", "World", "Sports"}) {
            if (post.getLabels() != null && post.getLabels().contains(candidate)) {
                label = candidate;
                break;
            }
        }
        category.setText(label);
        category.setVisibility(label != null ? View.VISIBLE : View.GONE);
        divider.setVisibility(label != null ? View.VISIBLE : View.GONE);

        Document document = Jsoup.parse(post.getContent());
        Elements elements = document.select("img");
        final String imageUrl = elements.isEmpty() ? "" : elements.get(0).attr("src");
        if (!imageUrl.isEmpty()) {
            elements.get(0).remove();
            imageCardView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(imageUrl.replace(" ", "%20"))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.image_placeholder)
                    .into(image);
        } else {
            imageCardView.setVisibility(View.GONE);
        }
        description.setText(AppUtils.parseHtml(document.body().html()));
        return imageUrl;
    }

    private static void showFavorite(ImageView imgFav, boolean favorite) {
        imgFav.setImageResource(favorite ? R.drawable.ic_fav_red : R.drawable.ic_fav_blank);
        imgFav.setTag(favorite ? "red" : "grey");
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemDetailBinding binding;

        ViewHolder(ItemDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
