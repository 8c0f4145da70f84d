/*
 * Holds typed references to the views of the activity_search layout, a RelativeLayout root with
 * nine required child views. Either inflate overload creates the layout and hands its root to
 * bind. bind can also be called directly on a view that is already inflated; it looks up each
 * child by ID and builds the instance only when all of them are present. The instance then exposes
 * the views through final fields and getRoot and keeps no other state.
 */
package com.brarotra.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.brarotra.mm.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot so callers get it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton btClear;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView searchEmptyText;

  @NonNull
  public final LinearLayout searchEmptyView;

  @NonNull
  public final ProgressBar searchProgressbar;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final Toolbar searchToolbar;

  private ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageButton btClear, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EditText etSearch, @NonNull TextView searchEmptyText,
      @NonNull LinearLayout searchEmptyView, @NonNull ProgressBar searchProgressbar,
      @NonNull RecyclerView searchRecyclerView, @NonNull Toolbar searchToolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btClear = btClear;
    this.coordinatorLayout = coordinatorLayout;
    this.etSearch = etSearch;
    this.searchEmptyText = searchEmptyText;
    this.searchEmptyView = searchEmptyView;
    this.searchProgressbar = searchProgressbar;
    this.searchRecyclerView = searchRecyclerView;
    this.searchToolbar = searchToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new view gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than the parent. Passing parent still lets the inflater build layout params that suit it.
    // Attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true attachToParent needs a non-null parent. The one-argument overload always passes
    // false, so it never touches parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the throw below, with id
    // still holding the ID that failed. For example, if appbar is found but bt_clear is not, id is
    // R.id.bt_clear when the block is left.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bt_clear;
      ImageButton btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.search_empty_text;
      TextView searchEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyText == null) {
        break missingId;
      }

      id = R.id.search_empty_view;
      LinearLayout searchEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyView == null) {
        break missingId;
      }

      id = R.id.search_progressbar;
      ProgressBar searchProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressbar == null) {
        break missingId;
      }

      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      Toolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the bound view to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ActivitySearchBinding((RelativeLayout) rootView, appbar, btClear,
          coordinatorLayout, etSearch, searchEmptyText, searchEmptyView, searchProgressbar,
          searchRecyclerView, searchToolbar);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
