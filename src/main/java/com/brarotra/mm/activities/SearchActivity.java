/*
 * Search screen: the user types keywords, and the keyboard's search action clears the result list
 * and sends one query to the search endpoint. Results fill a single-column list, or an empty-state
 * message when there are none. Only the latest Retrofit call is tracked; it is cancelled by a new
 * search or on destroy, and cancelled calls leave the UI alone. A text watcher toggles the clear
 * button, and back empties the field before it leaves the screen. Screenshots are blocked for
 * users not marked as admin in App.
 */
package com.brarotra.mm.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarotra.mm.adapter.AdapterSearch;
import com.brarotra.mm.app.App;
import com.brarotra.mm.callback.CallbackPost;
import com.brarotra.mm.databinding.ActivitySearchBinding;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.rest.RestAdapter;
import com.brarotra.mm.utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    private ActivitySearchBinding binding;
    private AdapterSearch adapterSearch;
    /**
     * Latest search request, kept so that a new search or onDestroy can cancel it.
     */
    private Call<CallbackPost> callbackCall = null;
    private EditText etSearch;
    private ImageButton btnClear;
    private final List<Post> posts = new ArrayList<>();
    CoordinatorLayout parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        App app = (App) getApplicationContext();

        initComponent();

        // App's admin flag is read once, at creation; it is set by MainActivity's checkAdmin.
        if (!app.isAdmin()) this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setSupportActionBar(binding.searchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initComponent() {
        etSearch = binding.etSearch;
        btnClear = binding.btClear;
        btnClear.setVisibility(View.GONE);
        parentView = binding.coordinatorLayout;
        RecyclerView searchRecyclerView = binding.searchRecyclerView;
        searchRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        adapterSearch = new AdapterSearch(this, searchRecyclerView, posts);
        searchRecyclerView.setAdapter(adapterSearch);
        etSearch.addTextChangedListener(textWatcher);
        etSearch.requestFocus();
        // The progress bar starts hidden until a search is sent.
        swipeProgress(false);

        adapterSearch.setOnItemClickListener((view, obj, position) -> {
        });

        btnClear.setOnClickListener(view -> etSearch.setText(""));

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // This check uses the untrimmed text: "   " passes it and reaches requestAction,
                // which trims it to "" and shows its own Snackbar instead.
                if (etSearch.getText().toString().equals("")) {
                    Snackbar.make(parentView, "Type keywords to search", Snackbar.LENGTH_SHORT).show();
                    hideKeyboard();
                    swipeProgress(false);
                } else {
                    // Log the search term to Firebase Analytics
                    Bundle params = new Bundle();
                    params.putString("search_term", etSearch.getText().toString());
                    FirebaseAnalytics.getInstance(this).logEvent("search", params);
                    // Old results are cleared before the request, so the new results replace them
                    // rather than extend them.
                    adapterSearch.resetListData();
                    hideKeyboard();
                    requestAction();
                }
                // Returning true consumes the search action, so the keyboard does not handle it
                // further.
                return true;
            }
            return false;
        });
        // Show the keyboard when the search field is touched
        etSearch.setOnTouchListener((v, event) -> {
            // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard to be shown; returning false
            // lets the touch reach the field as usual.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            return false;
        });
    }

    /**
     * Toggles the clear button depending on whether the search field has text
     */
    TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed, so a field of only spaces keeps the clear button hidden.
            if (s.toString().trim().length() == 0) {
                btnClear.setVisibility(View.GONE);
            } else {
                btnClear.setVisibility(View.VISIBLE);
            }

        }

        public void afterTextChanged(Editable s) {
        }
    };

    private void requestSearchAPI(String query) {
        // A previous search still loading is cancelled, so its results never join these.
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        // Sends the trimmed query; no page size or token is passed, and none is stored here.
        callbackCall = RestAdapter.createApiPosts().getSearchPosts(query, "YOUR_API_KEY");
        callbackCall.enqueue(new Callback<CallbackPost>() {
            @Override
            public void onResponse(Call<CallbackPost> call, Response<CallbackPost> response) {
                CallbackPost resp = response.body();
                if (resp != null) {
                    displayApiResult(resp.items);
                    SharedPref.write("retry_token", 0);
                } else {
                    onFailRequest();
                    // retry_token is reset to 0 whether or not the response had a body.
                    SharedPref.write("retry_token", 0);
                }
            }

            @Override
            public void onFailure(Call<CallbackPost> call, Throwable t) {
                Log.e("onFailure", "" + t.getMessage());
                // Calls cancelled by a new search or onDestroy leave the UI untouched.
                if (!call.isCanceled()) onFailRequest();
            }
        });
    }

    /**
     * Function to display API response according to search query
     */
    private void displayApiResult(final List<Post> posts) {
        // Results are inserted, then the screen switches between the list and the empty view; with
        // 0 posts the message repeats the trimmed query, for example "No post found with your
        // query cricket".
        adapterSearch.insertData(posts);
        swipeProgress(false);
        if (posts.size() == 0) {
            binding.searchEmptyText.setText("No post found with your query " + binding.etSearch.getText().toString().trim());
            binding.searchEmptyView.setVisibility(View.VISIBLE);
        } else {
            binding.searchEmptyView.setVisibility(View.GONE);
        }
    }

    private void onFailRequest() {
        adapterSearch.setLoaded();
        swipeProgress(false);
    }

    private void requestAction() {
        String query = etSearch.getText().toString().trim();
        if (!query.equals("")) {
            // The adapter's loading state and the progress bar are set around the request;
            // displayApiResult or onFailRequest clears both.
            adapterSearch.setLoading();
            requestSearchAPI(query);
            swipeProgress(true);
        } else {
            Snackbar.make(parentView, "Please search type your query", Snackbar.LENGTH_SHORT).show();
            swipeProgress(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed, so it also clears the text before
            // leaving.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * To hide soft keyboard
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            // Hides the keyboard for the window of the focused view; with nothing focused it does
            // nothing.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void swipeProgress(final boolean show) {
        if (!show) {
            binding.searchProgressbar.setVisibility(View.GONE);
            return;
        }
        binding.searchProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press empties a non-empty field; only a back press with an empty field
        // leaves the screen.
        if (etSearch.length() > 0) {
            etSearch.setText("");
        } else {
            super.onBackPressed();
        }
    }
}
