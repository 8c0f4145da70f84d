/*
 * Wraps the item_magazine layout, a CardView root with two image views and three text views, in a
 * holder of typed references. Either inflate method inflates the layout without letting the
 * inflater attach it, adds the root to parent if asked, and hands it to bind. bind looks up the
 * five children in a fixed order and stops at the first missing one, throwing a
 * NullPointerException with that id's resource name. Otherwise the private constructor stores
 * them, so no field is ever null.
 */
package com.brarotra.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotra.mm.R;

public final class ItemMagazineBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemMagazineDescription;

  @NonNull
  public final ImageView itemMagazineImage;

  @NonNull
  public final TextView itemMagazineReadOnly;

  @NonNull
  public final ImageView itemMagazineShare;

  @NonNull
  public final TextView itemMagazineTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private ItemMagazineBinding(@NonNull CardView rootView,
      @NonNull TextView itemMagazineDescription, @NonNull ImageView itemMagazineImage,
      @NonNull TextView itemMagazineReadOnly, @NonNull ImageView itemMagazineShare,
      @NonNull TextView itemMagazineTitle) {
    this.rootView = rootView;
    this.itemMagazineDescription = itemMagazineDescription;
    this.itemMagazineImage = itemMagazineImage;
    this.itemMagazineReadOnly = itemMagazineReadOnly;
    this.itemMagazineShare = itemMagazineShare;
    this.itemMagazineTitle = itemMagazineTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMagazineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null. A non-null parent also supplies layout
   * params during inflation, even when the view is not attached.
   */
  @NonNull
  public static ItemMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_magazine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMagazineBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the return, and id then names the view that was not found.
    // Example: item_magazine_read_only when the first two lookups succeed and the third returns
    // null.
    missingId: {
      id = R.id.item_magazine_description;
      TextView itemMagazineDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemMagazineDescription == null) {
        break missingId;
      }

      id = R.id.item_magazine_image;
      ImageView itemMagazineImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMagazineImage == null) {
        break missingId;
      }

      id = R.id.item_magazine_read_only;
      TextView itemMagazineReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (itemMagazineReadOnly == null) {
        break missingId;
      }

      id = R.id.item_magazine_share;
      ImageView itemMagazineShare = ViewBindings.findChildViewById(rootView, id);
      if (itemMagazineShare == null) {
        break missingId;
      }

      id = R.id.item_magazine_title;
      TextView itemMagazineTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMagazineTitle == null) {
        break missingId;
      }

      // The cast to CardView comes after all five lookups, so a wrong root type shows up as
      // ClassCastException only when every child exists.
      return new ItemMagazineBinding((CardView) rootView, itemMagazineDescription, itemMagazineImage,
          itemMagazineReadOnly, itemMagazineShare, itemMagazineTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
