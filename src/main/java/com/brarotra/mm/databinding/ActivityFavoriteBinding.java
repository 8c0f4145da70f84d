/*
 * Typed view binding for the activity_favorite layout. bind finds an empty-state LinearLayout, a
 * RecyclerView and a toolbar view by id. It wraps the toolbar in its own AppBarLayoutBinding, so
 * the toolbar's children are reached through that nested binding. inflate creates the layout and
 * hands its root to bind, and the private constructor keeps bind as the only way to get an
 * instance.
 */
package com.brarotra.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotra.mm.R;

public final class ActivityFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout favoriteEmptyView;

  @NonNull
  public final RecyclerView favoriteRecyclerview;

  @NonNull
  public final AppBarLayoutBinding favoriteToolbar;

  private ActivityFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout favoriteEmptyView, @NonNull RecyclerView favoriteRecyclerview,
      @NonNull AppBarLayoutBinding favoriteToolbar) {
    this.rootView = rootView;
    this.favoriteEmptyView = favoriteEmptyView;
    this.favoriteRecyclerview = favoriteRecyclerview;
    this.favoriteToolbar = favoriteToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added by hand, so bind receives the layout
    // root. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.favorite_empty_view;
      LinearLayout favoriteEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteEmptyView == null) {
        break missingId;
      }

      id = R.id.favorite_recyclerview;
      RecyclerView favoriteRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRecyclerview == null) {
        break missingId;
      }

      id = R.id.favorite_toolbar;
      // The toolbar is found as a plain View and then passed to AppBarLayoutBinding.bind. Whatever
      // that nested bind requires of its subtree falls outside the missing-id check in this block.
      View favoriteToolbar = ViewBindings.findChildViewById(rootView, id);
      if (favoriteToolbar == null) {
        break missingId;
      }
      AppBarLayoutBinding binding_favoriteToolbar = AppBarLayoutBinding.bind(favoriteToolbar);

      // Casting the root to ConstraintLayout means the layout's top element must be one, or
      // ClassCastException is thrown.
      return new ActivityFavoriteBinding((ConstraintLayout) rootView, favoriteEmptyView,
          favoriteRecyclerview, binding_favoriteToolbar);
    }
    // Only the first absent view is reported, because id keeps the value assigned just before the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
