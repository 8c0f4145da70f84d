package com.brarotra.mm.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.brarotra.mm.adapter.AdapterDetail;
import com.brarotra.mm.app.App;
import com.brarotra.mm.databinding.ActivityDetailBinding;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.utils.SharedPref;

import java.util.List;

public class DetailActivity extends AppCompatActivity {

    /**
     * Holds the most recently created DetailActivity. It is set in onCreate and cleared when that
     * activity is destroyed.
     */
    private static DetailActivity instance;

    /**
     * Returns null until a DetailActivity has been created.
     */
    public static DetailActivity getInstance(){
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityDetailBinding binding = ActivityDetailBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        instance = this;

        // SharedPref is initialised with the application context before anything on this screen
        // reads it.
        SharedPref.init(getApplicationContext());

        /*
            To prevent the user from screenshot.
         */
        if(!((App)getApplicationContext()).isAdmin()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        if (getIntent() != null){

            // A missing "position" extra defaults to 0, which opens the first page.
            int position = getIntent().getIntExtra("position",0);
            // The list travels in the intent as a Serializable, so the list and Post must both
            // be serializable. The cast is unchecked.
            List<Post> posts = (List<Post>) getIntent().getSerializableExtra("savedList" );
            AdapterDetail adapterDetail = new AdapterDetail(this,posts);
            binding.caDetailViewpager.setAdapter(adapterDetail);
            // Passing false jumps straight to the chosen page with no scroll animation.
            binding.caDetailViewpager.setCurrentItem(position, false);

            binding.caDetailViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                }
            });
        }

        binding.caDetailViewpager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }
}
