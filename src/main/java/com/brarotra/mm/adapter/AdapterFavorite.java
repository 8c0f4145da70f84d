/*
 * A RecyclerView adapter lists the user's favorite posts, binding each Post to an item_post row.
 * Binding fills the title, formatted date and one category label, and loads the first image found
 * in the post's HTML content. It marks the heart icon from a string in SharedPreferences. Share
 * logs an analytics event and builds a share link, and a tap on the row opens SinglePostActivity.
 * Tapping the heart or long-pressing the row asks for confirmation, then drops the post from the
 * stored favorites and from this list.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AdapterFavorite extends RecyclerView.Adapter<AdapterFavorite.Holder> {


    /**
     * The row most recently inflated by onCreateViewHolder; the long-click dialog takes its
     * context from this view, not from the row that was pressed.
     */
    private View view;
    private Context context;

    /**
     * Preferences file and key read in onBindViewHolder to decide whether the heart is shown
     * filled.
     */
    private static final String PREFS_NAME = "MONDAY_MUSINGS";
    private static final String FAVORITES = "CA_FAVORITE";
    /**
     * The rows shown. The delete handlers remove from this same list, so the caller's list shrinks
     * with it.
     */
    private final List<Post> posts;

    public AdapterFavorite(Context context, List<Post> viewItems) {
        this.context = context;
        this.posts = viewItems;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, so later binds, Glide loads and
        // dialogs use the RecyclerView's context.
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.item_post, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(AdapterFavorite.Holder holder, int position) {
        Post item = posts.get(position);
        holder.postTitle.setText(item.getTitle());
        holder.postDate.setText(AppUtils.convertDateToText(item.getPublished(), "dd MMM, yyyy"));
        List<String> labels = item.getLabels();
        // Text and visibility are reset first because holders are recycled, and an earlier row may
        // have left the label hidden or filled.
        holder.postLabels.setText("");
        holder.postLabels.setVisibility(View.VISIBLE);
        if (labels != null) {
            // The first match in this order wins. For example, labels ["Sports", "India"] show
            // "India".
            if (labels.contains("Gujarat")) {
                holder.postLabels.setText("Gujarat");
            } else if (labels.contains("India")) {
                holder.postLabels.setText("India");
            } else if (labels.contains("World")) {
                holder.postLabels.setText("World");
            } else if (labels.contains("Sports")) {
                holder.postLabels.setText("Sports");
            } else {
                // A post with labels but none of the four above hides the label view. A null label
                // list leaves it empty.
                holder.postLabels.setVisibility(View.GONE);
            }
        }
        Document document = Jsoup.parse(item.getContent());

        // on First Image in Content
        Elements img = document.select("img");
        if (document.select("img").first() != null) {
            Element imgElement = document.select("img").first();

            if (imgElement.hasAttr("src")) {
                imgElement.remove();
            }
        }

        // An empty string when the content has no img tag.
        String image = img.isEmpty() ? "" : img.get(0).attr("src");

        // Elements.hasAttr is true if any collected img has a src. The URL loaded is the first
        // one, with spaces escaped as %20.
        if (img.hasAttr("src")) {
            Glide.with(context)
                    .load(image.replace(" ", "%20"))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .thumbnail(0.1f)
                    .apply(new RequestOptions().override(250, 250))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.image_placeholder)
                    .centerCrop()
                    .into(holder.postImage);
        } else {
            holder.postImage.setImageResource(R.drawable.bg_button_transparent);
        }

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String jsonFavoritesString = settings.getString(FAVORITES, null);

        // A plain substring test on the raw stored string, with no JSON parsing. Any stored text
        // containing the id marks the post as a favorite.
        if (jsonFavoritesString != null && jsonFavoritesString.contains(item.getId())) {
            holder.favImg.setImageResource(R.drawable.ic_fav_red);
        } else {
            holder.favImg.setImageResource(R.drawable.ic_fav_blank);
        }

        Glide.with(context).load(image).into(holder.postImage);

        holder.shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("content_type", "post");
                params.putString("item_id", item.getId());
                params.putString("method", "favorite_page");
                // The event is logged before the share link is built, tagged as coming from the
                // favorites page.
                FirebaseAnalytics.getInstance(context).logEvent("share", params);
                AppUtils.createSharableLinkBlog(item.getTitle(), item.getUrl(), context, image, item.getId());
            }
        });

        holder.favImg.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage("Are you sure you want to delete this post from favorites?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialogInterface, i) -> {
                        FavoriteSharedPreference pref = new FavoriteSharedPreference();
                        // The same index removes the stored entry and the row in posts, so both
                        // lists must keep the same order. It is read before removeIndex runs.
                        int index = pref.indexOf(context, item.getId());
                        pref.removeFavorite(context, index);
                        pref.removeIndex(context, item.getId());
                        Toast.makeText(context, "Post deleted from favorites.", Toast.LENGTH_SHORT).show();
                        posts.remove(index);
                        // Rebinds every row, since positions after the removed one have shifted.
                        notifyDataSetChanged();
                    }).setNegativeButton("No", (dialogInterface, i) -> {

            });
            AlertDialog alert = builder.create();
            alert.setTitle("Delete?");
            alert.show();
        });

        holder.itemView.setOnLongClickListener(view -> {
            // Uses the context of the last inflated view rather than the pressed row's view. The
            // rest of the handler repeats the heart-click deletion.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.view.getContext());
            builder.setMessage("Are you sure you want to delete this post from favorites?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialogInterface, i) -> {
                        FavoriteSharedPreference pref = new FavoriteSharedPreference();
                        int index = pref.indexOf(context, item.getId());
                        pref.removeFavorite(context, index);
                        pref.removeIndex(context, item.getId());
                        Toast.makeText(context, "Post deleted from favorites.", Toast.LENGTH_SHORT).show();
                        posts.remove(index);
                        notifyDataSetChanged();
                    }).setNegativeButton("No", (dialogInterface, i) -> {

            });
            AlertDialog alert = builder.create();
            alert.setTitle("Delete?");
            alert.show();
            // Returning true consumes the long press, so the row's click listener does not also
            // open the post.
            return true;

        });

        holder.itemView.setOnClickListener(view -> {
            Intent i = new Intent(context, SinglePostActivity.class);
            // The whole Post is passed as an extra under "selectedPost" for the opened activity.
            i.putExtra("selectedPost", item);
            context.startActivity(i);
        });

    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }


    /**
     * Looks up the row's child views once when the row is inflated, so each bind only sets their
     * content.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView postTitle, postDate, postLabels;
        ImageView postImage, favImg, shareImg;

        Holder(View itemView) {
            super(itemView);
            postDate = itemView.findViewById(R.id.item_ca_timestamp);
            postImage = itemView.findViewById(R.id.item_ca_image);
            postTitle = itemView.findViewById(R.id.item_ca_title);
            favImg = itemView.findViewById(R.id.item_ca_fav);
            shareImg = itemView.findViewById(R.id.item_ca_share);
            postLabels = itemView.findViewById(R.id.item_ca_category);
        }
    }
}
