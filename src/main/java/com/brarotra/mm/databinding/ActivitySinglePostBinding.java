/*
 * Binds the activity_single_post layout, whose root is a CoordinatorLayout, to typed fields for
 * the root, eleven looked-up child views and a nested binding for the view with ID
 * single_post_toolbar. Inflation flows into bind, which checks each child in a fixed order and
 * then wraps single_post_toolbar in an AppBarLayoutBinding, so its Toolbar is reached as
 * singlePostToolbar.appToolbar. A missing child ends bind with a NullPointerException that names
 * it, and the nested bind can fail the same way for its own child.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarotra.mm.R;

public final class ActivitySinglePostBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself to both, so no child lookup is made for
   * it.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView itemCaDetailCategory;

  @NonNull
  public final TextView itemCaDetailDescription;

  @NonNull
  public final TextView itemCaDetailDivider;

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
  public final AppBarLayout mainAppbarLayout;

  @NonNull
  public final ProgressBar mainProgressbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A binding rather than a view. Its getRoot is the view found under single_post_toolbar, and its
   * appToolbar is the Toolbar inside that view.
   */
  @NonNull
  public final AppBarLayoutBinding singlePostToolbar;

  private ActivitySinglePostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView itemCaDetailCategory,
      @NonNull TextView itemCaDetailDescription, @NonNull TextView itemCaDetailDivider,
      @NonNull ImageView itemCaDetailImage, @NonNull CardView itemCaDetailImageCardView,
      @NonNull FloatingActionButton itemCaDetailShare, @NonNull TextView itemCaDetailTimestamp,
      @NonNull TextView itemCaDetailTitle, @NonNull AppBarLayout mainAppbarLayout,
      @NonNull ProgressBar mainProgressbar, @NonNull NestedScrollView nestedScrollView,
      @NonNull AppBarLayoutBinding singlePostToolbar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.itemCaDetailCategory = itemCaDetailCategory;
    this.itemCaDetailDescription = itemCaDetailDescription;
    this.itemCaDetailDivider = itemCaDetailDivider;
    this.itemCaDetailImage = itemCaDetailImage;
    this.itemCaDetailImageCardView = itemCaDetailImageCardView;
    this.itemCaDetailShare = itemCaDetailShare;
    this.itemCaDetailTimestamp = itemCaDetailTimestamp;
    this.itemCaDetailTitle = itemCaDetailTitle;
    this.mainAppbarLayout = mainAppbarLayout;
    this.mainProgressbar = mainProgressbar;
    this.nestedScrollView = nestedScrollView;
    this.singlePostToolbar = singlePostToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySinglePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySinglePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back, while parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_single_post, parent, false);
    // Attaching is done by hand and needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySinglePostBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast, not looked up. A root that is not a CoordinatorLayout throws
      // ClassCastException here, before any child is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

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

      id = R.id.single_post_toolbar;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // checked by the nested bind below.
      View singlePostToolbar = ViewBindings.findChildViewById(rootView, id);
      if (singlePostToolbar == null) {
        break missingId;
      }
      // AppBarLayoutBinding.bind needs this view to be a LinearLayout containing app_toolbar. If
      // that child is missing, the exception it throws names app_toolbar, not single_post_toolbar,
      // and this method never reaches its own throw.
      AppBarLayoutBinding binding_singlePostToolbar = AppBarLayoutBinding.bind(singlePostToolbar);

      // This second cast of rootView repeats the one made at the top of the block, so it cannot
      // fail once control gets here.
      return new ActivitySinglePostBinding((CoordinatorLayout) rootView, coordinatorLayout,
          itemCaDetailCategory, itemCaDetailDescription, itemCaDetailDivider, itemCaDetailImage,
          itemCaDetailImageCardView, itemCaDetailShare, itemCaDetailTimestamp, itemCaDetailTitle,
          mainAppbarLayout, mainProgressbar, nestedScrollView, binding_singlePostToolbar);
    }
    // id holds the ID of the first failed lookup. For example, if item_ca_detail_title is missing,
    // every earlier lookup has already passed and the message names item_ca_detail_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
