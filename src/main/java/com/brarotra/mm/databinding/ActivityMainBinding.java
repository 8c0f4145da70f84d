/*
 * Typed view binding for the activity_main layout, whose root is a CoordinatorLayout. Its views
 * include an app bar, a toolbar, bottom navigation, filter, clear-filter and search controls, a
 * profile picture, a user name, a swipe-refresh layout, a nested scroll view, and a RecyclerView
 * with progress and empty-state views. inflate builds the tree and passes its root to bind, which
 * looks up seventeen child views by id in a fixed order. bind returns a binding only when every
 * one exists. All views end up in public final fields, so callers reach them directly after
 * construction.
 */
package com.brarotra.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brarotra.mm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not found by id: bind casts the root itself, so this field and getRoot() always return the
   * same object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout mainAppbarLayout;

  @NonNull
  public final BottomNavigationView mainBottomNavigation;

  @NonNull
  public final TextView mainClearFilter;

  @NonNull
  public final TextView mainEmptyText;

  @NonNull
  public final LinearLayout mainEmptyView;

  @NonNull
  public final ImageView mainFilter;

  @NonNull
  public final TextView mainFilterStatus;

  @NonNull
  public final CircleImageView mainProfilePic;

  @NonNull
  public final ProgressBar mainProgressbar;

  /**
   * Bound as a plain RecyclerView; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView mainRecyclerview;

  @NonNull
  public final ImageView mainSearch;

  @NonNull
  public final RelativeLayout mainSortFilterBar;

  /**
   * Found by the id main_swipeRefreshLayout. The binding only holds the reference and attaches no
   * refresh listener.
   */
  @NonNull
  public final SwipeRefreshLayout mainSwipeRefreshLayout;

  @NonNull
  public final TextView mainUserName;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout mainAppbarLayout,
      @NonNull BottomNavigationView mainBottomNavigation, @NonNull TextView mainClearFilter,
      @NonNull TextView mainEmptyText, @NonNull LinearLayout mainEmptyView,
      @NonNull ImageView mainFilter, @NonNull TextView mainFilterStatus,
      @NonNull CircleImageView mainProfilePic, @NonNull ProgressBar mainProgressbar,
      @NonNull RecyclerView mainRecyclerview, @NonNull ImageView mainSearch,
      @NonNull RelativeLayout mainSortFilterBar,
      @NonNull SwipeRefreshLayout mainSwipeRefreshLayout, @NonNull TextView mainUserName,
      @NonNull LinearLayout mainView, @NonNull NestedScrollView nestedScrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.mainAppbarLayout = mainAppbarLayout;
    this.mainBottomNavigation = mainBottomNavigation;
    this.mainClearFilter = mainClearFilter;
    this.mainEmptyText = mainEmptyText;
    this.mainEmptyView = mainEmptyView;
    this.mainFilter = mainFilter;
    this.mainFilterStatus = mainFilterStatus;
    this.mainProfilePic = mainProfilePic;
    this.mainProgressbar = mainProgressbar;
    this.mainRecyclerview = mainRecyclerview;
    this.mainSearch = mainSearch;
    this.mainSortFilterBar = mainSortFilterBar;
    this.mainSwipeRefreshLayout = mainSwipeRefreshLayout;
    this.mainUserName = mainUserName;
    this.mainView = mainView;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. Because no parent is given, the root's layout attributes are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. When attachToParent is true, the view is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, naming its id.
    int id;
    missingId: {
      // The root doubles as the coordinatorLayout field. This cast runs before any lookup, so a
      // root of another type throws ClassCastException rather than the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.main_appbar_layout;
      // findChildViewById is generic, so each assignment's declared type is cast at runtime. A
      // view with the right id but the wrong class throws ClassCastException instead of breaking
      // to missingId.
      AppBarLayout mainAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbarLayout == null) {
        break missingId;
      }

      id = R.id.main_bottom_navigation;
      BottomNavigationView mainBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigation == null) {
        break missingId;
      }

      id = R.id.main_clear_filter;
      TextView mainClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (mainClearFilter == null) {
        break missingId;
      }

      id = R.id.main_empty_text;
      TextView mainEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (mainEmptyText == null) {
        break missingId;
      }

      id = R.id.main_empty_view;
      LinearLayout mainEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (mainEmptyView == null) {
        break missingId;
      }

      id = R.id.main_filter;
      ImageView mainFilter = ViewBindings.findChildViewById(rootView, id);
      if (mainFilter == null) {
        break missingId;
      }

      id = R.id.main_filter_status;
      TextView mainFilterStatus = ViewBindings.findChildViewById(rootView, id);
      if (mainFilterStatus == null) {
        break missingId;
      }

      id = R.id.main_profile_pic;
      CircleImageView mainProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (mainProfilePic == null) {
        break missingId;
      }

      id = R.id.main_progressbar;
      ProgressBar mainProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressbar == null) {
        break missingId;
      }

      id = R.id.main_recyclerview;
      RecyclerView mainRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerview == null) {
        break missingId;
      }

      id = R.id.main_search;
      ImageView mainSearch = ViewBindings.findChildViewById(rootView, id);
      if (mainSearch == null) {
        break missingId;
      }

      id = R.id.main_sort_filter_bar;
      RelativeLayout mainSortFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (mainSortFilterBar == null) {
        break missingId;
      }

      id = R.id.main_swipeRefreshLayout;
      SwipeRefreshLayout mainSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.main_user_name;
      TextView mainUserName = ViewBindings.findChildViewById(rootView, id);
      if (mainUserName == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // This is the last lookup. A layout missing both main_view and toolbar reports main_view,
      // since that one is checked first.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; rootView is cast again here for the
      // first constructor argument.
      return new ActivityMainBinding((CoordinatorLayout) rootView, coordinatorLayout,
          mainAppbarLayout, mainBottomNavigation, mainClearFilter, mainEmptyText, mainEmptyView,
          mainFilter, mainFilterStatus, mainProfilePic, mainProgressbar, mainRecyclerview,
          mainSearch, mainSortFilterBar, mainSwipeRefreshLayout, mainUserName, mainView,
          nestedScrollView, toolbar);
    }
    // getResourceName yields the full package:type/name string for id. For example, a missing
    // main_search gives a name ending in id/main_search, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
