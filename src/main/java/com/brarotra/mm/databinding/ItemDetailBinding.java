/*
 * Holds typed references to the views of the item_detail layout so callers can use them without
 * repeated lookups. Callers get an instance from one of the two inflate methods, both of which end
 * in bind, or call bind directly on a view tree already inflated from that layout. bind finds
 * fifteen child views by id in a fixed order, and the private constructor only stores them, so a
 * finished binding never holds a null view. If any id is absent, bind throws a
 * NullPointerException naming that id instead of returning a partial binding.
 */
package com.brarotra.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarotra.mm.R;

public final class ItemDetailBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout, because bind passes the root view for both; getRoot returns
   * this one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not found by id: bind takes it by casting the root, because the child lookup searches only
   * below the root and never matches the root itself.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView itemCaDetailBack;

  @NonNull
  public final TextView itemCaDetailCategory;

  @NonNull
  public final TextView itemCaDetailDescription;

  @NonNull
  public final TextView itemCaDetailDivider;

  @NonNull
  public final ImageView itemCaDetailFavorite;

  @NonNull
  public final ImageView itemCaDetailImage;

  @NonNull
  public final CardView itemCaDetailImageCardView;

  @NonNull
  public final FloatingActionButton itemCaDetailShare;

  @NonNull
  public final TextView itemCaDetailTimestamp;

  @NonNull
  public final TextView itemCaDetailTitle;

  @NonNull
  public final Toolbar itemCaDetailToolbar;

  @NonNull
  public final TextView itemCaDetailToolbarTitle;

  @NonNull
  public final AppBarLayout mainAppbarLayout;

  @NonNull
  public final ProgressBar mainProgressbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ItemDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView itemCaDetailBack,
      @NonNull TextView itemCaDetailCategory, @NonNull TextView itemCaDetailDescription,
      @NonNull TextView itemCaDetailDivider, @NonNull ImageView itemCaDetailFavorite,
      @NonNull ImageView itemCaDetailImage, @NonNull CardView itemCaDetailImageCardView,
      @NonNull FloatingActionButton itemCaDetailShare, @NonNull TextView itemCaDetailTimestamp,
      @NonNull TextView itemCaDetailTitle, @NonNull Toolbar itemCaDetailToolbar,
      @NonNull TextView itemCaDetailToolbarTitle, @NonNull AppBarLayout mainAppbarLayout,
      @NonNull ProgressBar mainProgressbar, @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.itemCaDetailBack = itemCaDetailBack;
    this.itemCaDetailCategory = itemCaDetailCategory;
    this.itemCaDetailDescription = itemCaDetailDescription;
    this.itemCaDetailDivider = itemCaDetailDivider;
    this.itemCaDetailFavorite = itemCaDetailFavorite;
    this.itemCaDetailImage = itemCaDetailImage;
    this.itemCaDetailImageCardView = itemCaDetailImageCardView;
    this.itemCaDetailShare = itemCaDetailShare;
    this.itemCaDetailTimestamp = itemCaDetailTimestamp;
    this.itemCaDetailTitle = itemCaDetailTitle;
    this.itemCaDetailToolbar = itemCaDetailToolbar;
    this.itemCaDetailToolbarTitle = itemCaDetailToolbarTitle;
    this.mainAppbarLayout = mainAppbarLayout;
    this.mainProgressbar = mainProgressbar;
    this.nestedScrollView = nestedScrollView;
  }

  /**
   * Returns the outermost view of the inflated layout, the one to attach to the screen; every
   * other field lives inside it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout_ attributes produce no layout params until
   * something adds the view to a parent; nothing is attached here.
   */
  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // parent; a non-null parent still supplies layout params, and any attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing id throws with the view already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree was inflated from item_detail, not only one made by inflate.
   */
  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
    // ClassCastException instead of the missing-id error.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

    // Holds the id being searched; after a break it still holds the one that was not found, which
    // the message below reports.
    int id;
    // Any lookup that returns null breaks out of this labeled block, skipping the return and
    // falling through to the throw. Example: if item_ca_detail_back is present but
    // item_ca_detail_category is not, id holds the category id when the block exits, and the later
    // ids are never searched.
    missingId: {
      id = R.id.item_ca_detail_back;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has this id.
      ImageView itemCaDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailBack == null) {
        break missingId;
      }

      id = R.id.item_ca_detail_category;
      TextView itemCaDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailCategory == null) {
        break missingId;
      }

      id = R.id.item_ca_detail_description;
      TextView itemCaDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailDescription == null) {
        break missingId;
      }

      id = R.id.item_ca_detail_divider;
      TextView itemCaDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailDivider == null) {
        break missingId;
      }

      id = R.id.item_ca_detail_favorite;
      ImageView itemCaDetailFavorite = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailFavorite == null) {
        break missingId;
      }

      id = R.id.item_ca_detail_image;
      ImageView itemCaDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailImage == null) {
        break missingId;
      }

      id = R.id.item_ca_detail_image_cardView;
      CardView itemCaDetailImageCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailImageCardView == null) {
        break missingId;
      }

      id = R.id.item_ca_detail_share;
      FloatingActionButton itemCaDetailShare = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailShare == null) {
        break missingId;
      }

      id = R.id.item_ca_detail_timestamp;
      TextView itemCaDetailTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailTimestamp == null) {
        break missingId;
      }

      id = R.id.item_ca_detail_title;
      TextView itemCaDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailTitle == null) {
        break missingId;
      }

      id = R.id.item_ca_detail_toolbar;
      Toolbar itemCaDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailToolbar == null) {
        break missingId;
      }

      id = R.id.item_ca_detail_toolbar_title;
      TextView itemCaDetailToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDetailToolbarTitle == null) {
        break missingId;
      }

      id = R.id.main_appbar_layout;
      AppBarLayout mainAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbarLayout == null) {
        break missingId;
      }

      id = R.id.main_progressbar;
      ProgressBar mainProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressbar == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The root is passed twice, once for the rootView field and once for coordinatorLayout.
      return new ItemDetailBinding((CoordinatorLayout) rootView, coordinatorLayout,
          itemCaDetailBack, itemCaDetailCategory, itemCaDetailDescription, itemCaDetailDivider,
          itemCaDetailFavorite, itemCaDetailImage, itemCaDetailImageCardView, itemCaDetailShare,
          itemCaDetailTimestamp, itemCaDetailTitle, itemCaDetailToolbar, itemCaDetailToolbarTitle,
          mainAppbarLayout, mainProgressbar, nestedScrollView);
    }
    // Turns the numeric id into a readable name, for example
    // "com.brarotra.mm:id/item_ca_detail_back".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails at bind time, with the exact resource
    // name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
