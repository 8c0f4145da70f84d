/*
 * Shows the favorite posts kept by FavoriteSharedPreference as a vertical list, under a toolbar
 * titled "Favorites" with an up button. Unless App reports an admin user, the window is marked
 * secure so its content cannot be captured. The stored list is read once in onCreate. When it is
 * null or empty the empty view is shown; otherwise the RecyclerView is filled through
 * AdapterFavorite.
 */
package com.brarotra.mm.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brarotra.mm.adapter.AdapterFavorite;
import com.brarotra.mm.app.App;
import com.brarotra.mm.databinding.ActivityFavoriteBinding;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.utils.FavoriteSharedPreference;

import java.util.List;

public class FavoriteActivity extends AppCompatActivity {

    LinearLayoutManager manager;
    AdapterFavorite adapter;

    private ActivityFavoriteBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFavoriteBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        setSupportActionBar(binding.favoriteToolbar.appToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Favorites");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        /*
            To prevent the user from screenshot.
         */
        if(!((App)getApplicationContext()).isAdmin()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        List<Post> posts = new FavoriteSharedPreference().getFavorites(this);
        // A null list skips the RecyclerView setup entirely. An empty list still gets a layout
        // manager and an adapter, and the check below makes the empty view visible again, so both
        // cases look the same to the user.
        if(posts == null){
            binding.favoriteEmptyView.setVisibility(View.VISIBLE);
        }else{
            binding.favoriteEmptyView.setVisibility(View.GONE);
            manager = new LinearLayoutManager(this);
            adapter = new AdapterFavorite(this , posts);

            binding.favoriteRecyclerview.setLayoutManager(manager);
            binding.favoriteRecyclerview.setAdapter(adapter);

            if(posts.size() == 0){
                binding.favoriteEmptyView.setVisibility(View.VISIBLE);
            }
        }

    }
}
