/*
 * Main feed screen that pages through published posts from the REST API into a single-column list,
 * optionally narrowed to one category. The next-page token is kept in SharedPref under POST_TOKEN,
 * not in a field, so every request, load-more, refresh, filter change and clear reads or deletes
 * it. An absent token means the next request fetches a first page; in load-more it means no pages
 * remain. fetchType holds the current category (null for all) and decides which query refresh and
 * load-more repeat. Only the latest Retrofit call is tracked in callbackCall, and the failure
 * handlers ignore cancelled calls; on start the screen also checks connectivity, a stored user id,
 * admin status and app updates.
 */
package com.brarotra.mm.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;
import com.brarotra.mm.R;
import com.brarotra.mm.adapter.AdapterRecent;
import com.brarotra.mm.app.App;
import com.brarotra.mm.callback.CallbackPost;
import com.brarotra.mm.databinding.ActivityMainBinding;
import com.brarotra.mm.fragments.AccountFragment;
import com.brarotra.mm.model.Post;
import com.brarotra.mm.rest.RestAdapter;
import com.brarotra.mm.utils.AppUpdateDialog;
import com.brarotra.mm.utils.SharedPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * SharedPref key for the next-page token returned by the API; deleting it makes the next
     * request start again at the first page.
     */
    private static final String POST_TOKEN = "post_token";
    private ActivityMainBinding binding;
    private App app;
    /**
     * Most recent request, kept so that refresh, a filter change, clearFilter and onDestroy can
     * cancel it; each new request replaces it.
     */
    private Call<CallbackPost> callbackCall = null;
    private AdapterRecent adapterRecent;
    public RecyclerView recyclerView;
    List<Post> posts = new ArrayList<>();
    /**
     * Read by the load-more and refresh listeners to choose between the default and the category
     * query; the filter menu sets it and clearFilter resets it to null.
     */
    String fetchType = null; // null, Gujarat, India, World, Sports

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        app = (App) getApplicationContext();
        // SharedPref is initialised here, before any read below, including the reads in
        // loadOnlineContent.
        SharedPref.init(getApplicationContext());

        recyclerView = binding.mainRecyclerview;
        binding.mainSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // With one span the staggered grid behaves as a plain single-column vertical list.
        binding.mainRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        binding.mainRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Unsubscribe from notification
        unsubscribeFromNotification();

        // Get data from the api using REST API
        adapterRecent = new AdapterRecent(this, binding.mainRecyclerview, posts);
        binding.mainRecyclerview.setAdapter(adapterRecent);
        binding.mainRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Load-more fetches the next page only while a token is stored; with none (last page
        // reached or paging reset) it just clears the adapter's loading state so the loading
        // indicator stops.
        adapterRecent.setOnLoadMoreListener(page -> {
            String token = SharedPref.read(POST_TOKEN, null);
            if (token != null) {
                if (fetchType == null) {
                    requestDefaultQuery();
                } else {
                    requestCategoryQuery(fetchType);
                }
            } else adapterRecent.setLoaded();
        });

        // Detect when user swipes the RecyclerView
        binding.mainSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (callbackCall != null && callbackCall.isExecuted()) {
                callbackCall.cancel();
            }
            // List and token are both cleared, so the request below fetches page one again for
            // whichever filter is active.
            adapterRecent.resetListData();
            SharedPref.delete(POST_TOKEN);
            if (fetchType == null) {
                requestDefaultQuery();
            } else {
                requestCategoryQuery(fetchType);
            }
        });

        binding.mainFilter.setOnClickListener(view -> showFilterMenu());
        binding.mainClearFilter.setOnClickListener(view -> clearFilter());
        // Handle when user taps on search button
        binding.mainSearch.setOnClickListener(view -> startActivity(new Intent(this, SearchActivity.class)));

        // Without a connection the offline empty view and a retry Snackbar are shown instead;
        // loadOnlineContent runs once a retry finds the network back.
        if (App.connectionAvailable(getApplicationContext())) {
            loadOnlineContent();
        } else {
            retryInternetCheck(binding.coordinatorLayout);
        }

        binding.mainProfilePic.setOnClickListener(view -> {
            AccountFragment accountFragment = new AccountFragment();
            accountFragment.show(getSupportFragmentManager(), "FilterDialog");
        });

        binding.mainBottomNavigation.setOnItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_bottom_favorites:
                    startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
                    break;
                case R.id.menu_bottom_magazine:
                    startActivity(new Intent(MainActivity.this, MagazineActivity.class));
                    break;
            }
            // Returning false leaves the selected item unchanged, since each choice opens another
            // activity rather than switching this screen.
            return false;
        });
    }

    /**
     * With no token the request is a first page, so the pull-to-refresh spinner shows; with a
     * token it is a further page and the adapter shows its own loading state. The call itself is
     * posted 10 ms later on the main thread, so it runs after runnables already queued with the
     * same delay, such as a list reset.
     */
    private void requestDefaultQuery() {
        String token = SharedPref.read(POST_TOKEN, null);
        if (token == null) {
            swipeProgress(true);
        } else {
            adapterRecent.setLoading();
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::requestPostAPI, 10);
    }

    private void requestPostAPI() {
        String token = SharedPref.read(POST_TOKEN, null);
        // Asks for 10 published posts following the stored token; a null token requests the first
        // page.
        callbackCall = RestAdapter.createApiPosts().getPosts("published", "YOUR_API_KEY", 10, token);
        callbackCall.enqueue(new Callback<CallbackPost>() {
            @Override
            public void onResponse(Call<CallbackPost> call, Response<CallbackPost> response) {
                CallbackPost resp = response.body();
                if (resp != null) {
                    displayApiResult(resp.items);
                    // Example: a response with nextPageToken set lets the next scroll fetch 10
                    // more; a null nextPageToken deletes the key, and load-more then stops.
                    if (resp.nextPageToken != null) {
                        SharedPref.write(POST_TOKEN, resp.nextPageToken);
                    } else {
                        SharedPref.delete(POST_TOKEN);
                    }
                    // The stored retry_token counter is reset to 0 after any response that has a
                    // body.
                    SharedPref.write("retry_token", 0);
                } else onFailRequest();
            }

            @Override
            public void onFailure(Call<CallbackPost> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t); // Log exception to Crashlytics
                // Cancellation by refresh, a new category choice or onDestroy also lands here and
                // must leave the UI alone.
                if (!call.isCanceled()) onFailRequest();
            }
        });
    }

    private void requestCategoryQuery(String category) {
        // A page still loading for the previous choice must not land in the new list.
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        // Same spinner-or-loading choice as requestDefaultQuery, and the same 10 ms deferral of
        // the call.
        String token = SharedPref.read(POST_TOKEN, null);
        if (token == null) {
            swipeProgress(true);
        } else {
            adapterRecent.setLoading();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> requestCategoryPostAPI(category), 10);
    }

    private void requestCategoryPostAPI(String category) {
        String token = SharedPref.read(POST_TOKEN, null);
        // Same paging as requestPostAPI, with the category name sent as the filter.
        callbackCall = RestAdapter.createApiPosts().getCategoryWisePosts(category, "published", "YOUR_API_KEY", 10, token);
        callbackCall.enqueue(new Callback<CallbackPost>() {
            @Override
            public void onResponse(Call<CallbackPost> call, Response<CallbackPost> response) {
                CallbackPost resp = response.body();
                if (resp != null) {
                    displayApiResult(resp.items);
                    if (resp.nextPageToken != null) {
                        SharedPref.write(POST_TOKEN, resp.nextPageToken);
                    } else {
                        SharedPref.delete(POST_TOKEN);
                    }
                    SharedPref.write("retry_token", 0);
                } else onFailRequest();
            }

            @Override
            public void onFailure(Call<CallbackPost> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t); // Log exception to Crashlytics
                // As in requestPostAPI, a cancelled call leaves the UI untouched.
                if (!call.isCanceled()) onFailRequest();
            }
        });
    }

    /**
     * Appends a page to the adapter, then hands the adapter's full list to App, so App holds every
     * post loaded so far rather than only this page. An empty page still stops the spinner and
     * shows a toast.
     */
    private void displayApiResult(final List<Post> posts) {
        adapterRecent.insertData(posts);
        app.setCaItems(adapterRecent.getAllPosts());
        swipeProgress(false);
        if (posts.size() == 0) {
            Toast.makeText(this, "No posts found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The stored token is not touched here, so the next load-more asks for the same page again.
     */
    private void onFailRequest() {
        adapterRecent.setLoaded();
        swipeProgress(false);
    }

    private void swipeProgress(final boolean show) {
        if (!show) {
            binding.mainSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Hiding takes effect at once; showing is posted to the view's queue, so it runs after
        // pending view work.
        binding.mainSwipeRefreshLayout.post(() -> binding.mainSwipeRefreshLayout.setRefreshing(true));
    }

    // Cancel the running API call when the activity is destroyed
    public void onDestroy() {
        super.onDestroy();
        // A cancelled call reaches onFailure with isCanceled true, which skips onFailRequest on
        // this destroyed screen.
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
    }

    /**
     * Fetch user information from shared preferences and display it on the screen
     * User information contains the userName and profile picture
     *
     * @see SharedPref
     * @see Glide
     */
    private void loadUserInfo() {
        String userName = SharedPref.read("userName", "Welcome");
        binding.mainUserName.setText(userName);
        String userImage = SharedPref.read("userImage", null);
        // Without a stored image URL, the bundled user icon is loaded instead.
        if (userImage == null) {
            Glide.with(this).load(R.drawable.ic_user).into(binding.mainProfilePic);
        } else {
            Glide.with(this).load(userImage).into(binding.mainProfilePic);
        }
    }

    /**
     * Check for application updates and forced updates
     *
     * @see AppUpdateDialog
     */
    private void checkAppUpdate() {
        String title = SharedPref.read("update_version_title", getResources().getString(R.string.app_update_title));
        String desc = SharedPref.read("update_version_description", getResources().getString(R.string.app_update_desc));
        int latest_version = SharedPref.read("mm_latest_version", 1);

        int force_version = SharedPref.read("mm_force_version", 1);
        // The dialog shows only when the stored latest version is above 3, and it can be dismissed
        // only when the forced version is 3 or less. Example: latest 4 with force 2 gives a
        // dismissable dialog; latest 4 with force 4 gives one that cannot be dismissed; the
        // default of 1 for both shows nothing.
        if (latest_version > 3) {
            boolean can_dismiss_dialog = force_version <= 3;  // can't dismiss when force update
            AppUpdateDialog appUpdateDialog = new AppUpdateDialog(this, title, desc, can_dismiss_dialog);
            // setCancelable(false) blocks back presses and outside taps; whether the dialog can be
            // closed is left to AppUpdateDialog through can_dismiss_dialog.
            appUpdateDialog.setCancelable(false);
            appUpdateDialog.show();
            // The window layout is set after show(), so the dialog spans the full width.
            appUpdateDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private void clearFilter() {
        // Deleting the token makes the unfiltered request below start at page one.
        SharedPref.delete(POST_TOKEN);
        // Both the reset and the request are posted with the same 10 ms delay; because they are
        // posted in this order, the list is cleared before the request is sent.
        new Handler(Looper.getMainLooper()).postDelayed(() -> adapterRecent.resetListData(), 10);
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::requestPostAPI, 10);
        // The request runs after the reset, 10 ms later; later pages use the unfiltered query.
        fetchType = null;
        binding.mainFilterStatus.setText("Showing all categories");
        binding.mainClearFilter.setVisibility(View.GONE);
    }

    private void showFilterMenu() {
        PopupMenu menu = new PopupMenu(MainActivity.this, binding.mainFilter);
        menu.inflate(R.menu.menu_filter);
        // Each category item restarts paging for that category: token deleted, reset posted,
        // request queued, then fetchType set so later load-more and refresh reuse it. The request
        // already carries the name as a parameter, so setting fetchType after the call does not
        // change it.
        menu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.menu_filter_gujarat:
                    SharedPref.delete(POST_TOKEN);
                    // requestCategoryQuery posts its call 10 ms ahead, after this reset, so the
                    // new page lands in an emptied list.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> adapterRecent.resetListData(), 10);
                    requestCategoryQuery("Gujarat");
                    fetchType = "Gujarat";
                    binding.mainFilterStatus.setText("Showing category: Gujarat");
                    binding.mainClearFilter.setVisibility(View.VISIBLE);
                    return true;
                case R.id.menu_filter_india:
                    SharedPref.delete(POST_TOKEN);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> adapterRecent.resetListData(), 10);
                    requestCategoryQuery("India");
                    fetchType = "India";
                    binding.mainFilterStatus.setText("Showing category: India");
                    binding.mainClearFilter.setVisibility(View.VISIBLE);
                    return true;
                case R.id.menu_filter_world:
                    SharedPref.delete(POST_TOKEN);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> adapterRecent.resetListData(), 10);
                    requestCategoryQuery("World");
                    fetchType = "World";
                    binding.mainFilterStatus.setText("Showing category: World");
                    binding.mainClearFilter.setVisibility(View.VISIBLE);
                    return true;
                case R.id.menu_filter_sports:
                    SharedPref.delete(POST_TOKEN);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> adapterRecent.resetListData(), 10);
                    requestCategoryQuery("Sports");
                    fetchType = "Sports";
                    binding.mainFilterStatus.setText("Showing category: Sports");
                    binding.mainClearFilter.setVisibility(View.VISIBLE);
                    return true;
            }
            // Items not handled above are not consumed.
            return false;
        });
        menu.show();
    }

    /**
     * Check internet availability by passing the view
     *
     * @param view Coordinator Layout
     */
    private void retryInternetCheck(View view) {
        // Each RETRY tap rechecks; while still offline the empty view stays and a fresh indefinite
        // Snackbar is shown.
        if (!App.connectionAvailable(getApplicationContext())) {
            loadOfflineContent();
            Snackbar.make(view, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(Color.WHITE)
                    .setAction("RETRY", v -> retryInternetCheck(view)).show();
        } else {
            // Back online: the feed replaces the offline empty view.
            binding.mainEmptyView.setVisibility(View.GONE);
            binding.mainView.setVisibility(View.VISIBLE);
            loadOnlineContent();
        }
    }

    private void loadOnlineContent() {
        // Paging starts from the first page, whatever token is left in SharedPref.
        SharedPref.delete(POST_TOKEN);
        loadUserInfo();
        requestDefaultQuery();
        checkAppUpdate();

        // Without a stored user id the user is sent to LoginActivity and this activity finishes;
        // the lines below still run in this call.
        String userId = SharedPref.read("userId", null);
        if (userId != null) {
            FirebaseCrashlytics.getInstance().setUserId(userId); // Set user ID for Crashlytics
            checkAdmin(userId);
        } else {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        }

        // FLAG_SECURE blocks screenshots and screen recording for non-admins; it is checked after
        // checkAdmin, so an id just matched there skips it.
        if (!app.isAdmin()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private void loadOfflineContent() {
        binding.mainView.setVisibility(View.GONE);
        binding.mainEmptyText.setText("Please check your internet connection");
        binding.mainEmptyView.setVisibility(View.VISIBLE);
    }

    private void checkAdmin(String userId) {
        // check if user is admin
        String admins = SharedPref.read("mm_admins", null);
        // mm_admins is read as a JSON array; Gson turns string elements into String objects, so
        // contains matches only entries that are strings equal to the id. A missing value yields
        // null, which the check below handles.
        Object[] adminArray = new GsonBuilder().create().fromJson(admins, Object[].class);
        if (adminArray != null) {
            List<Object> ids = Arrays.asList(adminArray);
            // This method only ever sets the flag to true; an id that does not match leaves it as
            // it was.
            if (ids.contains(userId)) app.setAdmin(true);
        }
    }

    private void unsubscribeFromNotification() {
        // Runs only while the login-reminder flag is set; success clears the flag, and a failure
        // calls this method again, which re-reads the flag and re-issues the unsubscribe.
        if (SharedPref.read("login-reminder", false)) {
            // unsubscribe from notification
            FirebaseMessaging.getInstance().unsubscribeFromTopic("mm-login-reminder")
                    .addOnSuccessListener(unused -> SharedPref.write("login-reminder", false))
                    .addOnFailureListener(e -> unsubscribeFromNotification());
        }
    }
}
