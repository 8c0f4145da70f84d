/*
 * Displays the Post from the intent extra "selectedPost" with the same binder as the
 * DetailActivity pager, then wires sharing and the up button. bindPost fills the views and returns
 * the first image URL, which the share button passes on for the link preview.
 */
package com.brarotra.mm.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.brarotra.mm.adapter.AdapterDetail;
import com.brarotra.mm.app.App;
import com.brarotra.mm.databinding.ActivitySinglePostBinding;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.utils.AppUtils;

/**
 * Shows one post, passed as the Serializable extra "selectedPost", the way a DetailActivity page
 * shows it. Opened from the favourites and the search results.
 */
public class SinglePostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySinglePostBinding binding = ActivitySinglePostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Post is used without a null check below, so the starter has to put one under this key.
        Post post = (Post) getIntent().getSerializableExtra("selectedPost");

        // Set first, so getSupportActionBar below returns this toolbar.
        setSupportActionBar(binding.singlePostToolbar.appToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(post.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        /*
            To prevent the user from screenshot.
         */
        if (!((App) getApplicationContext()).isAdmin()) {
            // FLAG_SECURE blocks screenshots and blanks the window in recent apps; admins skip it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        String imageUrl = AdapterDetail.bindPost(this, post, binding.itemCaDetailTitle, binding.itemCaDetailTimestamp,
                binding.itemCaDetailDescription, binding.itemCaDetailCategory, binding.itemCaDetailDivider,
                binding.itemCaDetailImageCardView, binding.itemCaDetailImage);
        // bindPost sets the text at once and leaves the image to Glide, so the spinner is hidden
        // right away.
        binding.mainProgressbar.setVisibility(View.GONE);

        binding.itemCaDetailShare.setOnClickListener(v ->
                AppUtils.createSharableLinkBlog(post.getTitle(), post.getUrl(), this, imageUrl, post.getId()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this activity and returns to whichever screen opened it.
        finish();
        return true;
    }
}
