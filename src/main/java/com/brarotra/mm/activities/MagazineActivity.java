/*
 * Lists documents from the Firestore "Resources" collection whose category is "monday-musings",
 * newest first by timestamp, in a paged RecyclerView. setupAdapter builds a FirestorePagingAdapter
 * that loads pages of ten. It copies each document's ID onto its Magazine model before binding it
 * through MagazineViewHolder, and shows or hides the progress bar from the paging loading state.
 * The adapter is tied to the activity's lifecycle, so nothing starts or stops it by hand. Unless
 * App reports an admin user, the window is marked secure.
 */
package com.brarotra.mm.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.firebase.ui.firestore.paging.LoadingState;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.brarotra.mm.R;
import com.brarotra.mm.adapter.MagazineViewHolder;
import com.brarotra.mm.app.App;
import com.brarotra.mm.databinding.ActivityMagazineBinding;
import com.brarotra.mm.model.Magazine;

import java.util.Objects;

public class MagazineActivity extends AppCompatActivity {
    private ActivityMagazineBinding binding;
    private final FirebaseFirestore mFirestore = FirebaseFirestore.getInstance();
    private final CollectionReference mPostsCollection = mFirestore.collection("Resources");
    /**
     * An equality filter on category combined with ordering on timestamp needs a composite index
     * in Firestore. Without one the first load fails and the adapter reaches the ERROR state.
     */
    private final Query mQuery = mPostsCollection.whereEqualTo("category", "monday-musings")
                                    .orderBy("timestamp", Query.Direction.DESCENDING);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMagazineBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        setSupportActionBar(binding.magazineToolbar.appToolbar);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Weekly Magazine");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Tells the RecyclerView that adapter changes do not resize it, so it can skip measuring
        // itself again on each update.
        binding.magazineRecyclerview.setHasFixedSize(true);
        binding.magazineRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.magazineRecyclerview.addItemDecoration(new DividerItemDecoration(binding.magazineRecyclerview.getContext(), DividerItemDecoration.VERTICAL));

        /*
            To prevent the user from screenshot.
         */
        if(!((App)getApplicationContext()).isAdmin()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setupAdapter();
    }

    private void setupAdapter() {

        // With placeholders off, the item count grows only as pages arrive. A prefetch distance of
        // 2 requests the next page of 10 once binding comes within two items of the end of what is
        // loaded.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(2)
                .setPageSize(10)
                .build();

        FirestorePagingOptions<Magazine> options = new FirestorePagingOptions.Builder<Magazine>()
                .setLifecycleOwner(this)
                .setQuery(mQuery, config, Magazine.class)
                .build();

        FirestorePagingAdapter<Magazine, MagazineViewHolder> adapter = new FirestorePagingAdapter<Magazine, MagazineViewHolder>(options) {
            @NonNull
            @Override
            public MagazineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = getLayoutInflater().inflate(R.layout.item_magazine, parent, false);
                return new MagazineViewHolder(view);
            }

            @Override
            protected void onBindViewHolder(@NonNull MagazineViewHolder viewHolder, int position, @NonNull Magazine model) {
                // The Magazine built from the snapshot has no ID of its own, so the document ID is
                // copied from the snapshot at the same position before binding.
                model.setId(getReference(position).getId());
                viewHolder.bind(model, MagazineActivity.this);
            }
            public DocumentReference getReference(int index){
                // getItem returns the DocumentSnapshot at that position; requireNonNull turns a
                // missing item into an immediate exception.
                return Objects.requireNonNull(getItem(index)).getReference();
            }

            @Override
            protected void onError(@NonNull Exception e) {
                // Only logs the error. The toast the user sees comes from the ERROR case in
                // onLoadingStateChanged.
                super.onError(e);
                if( e.getMessage() != null){
                    Log.e("MagazineActivity", e.getMessage());
                }
            }

            @Override
            protected void onLoadingStateChanged(@NonNull LoadingState state) {
                // The bar is shown for the first page and for each later page. It is hidden once a
                // page is loaded, when FINISHED signals that no more pages remain, and on ERROR,
                // which also shows a toast.
                switch (state) {
                    case LOADING_INITIAL:
                    case LOADING_MORE:
                        binding.magazineProgressbar.setVisibility(View.VISIBLE);
                        break;
                    case LOADED:
                    case FINISHED:
                        binding.magazineProgressbar.setVisibility(View.GONE);
                        break;
                    case ERROR:
                        Toast.makeText(getApplicationContext(), "Error Occurred!", Toast.LENGTH_SHORT).show();
                        binding.magazineProgressbar.setVisibility(View.GONE);
                        break;
                }
            }
        };
        binding.magazineRecyclerview.setAdapter(adapter);
    }
}
