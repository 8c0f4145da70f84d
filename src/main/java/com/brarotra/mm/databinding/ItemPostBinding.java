/*
 * Holds typed references to the views of the item_post layout, a CardView root with image, text
 * and card children. The inflate methods inflate that layout without letting the inflater attach
 * it, add it to parent if asked, and pass it to bind. bind finds ten children by id in a fixed
 * order, takes itemCaParent by casting the root, and throws a NullPointerException naming the
 * first id it cannot find. ItemPostFirstBinding has the same fields and lookup ids but inflates
 * item_post_first.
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

public final class ItemPostBinding implements ViewBinding {
  /**
   * Same object as itemCaParent; both come from the view passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemCaCategory;

  @NonNull
  public final TextView itemCaDescription;

  @NonNull
  public final TextView itemCaDivider;

  @NonNull
  public final ImageView itemCaFav;

  @NonNull
  public final ImageView itemCaImage;

  @NonNull
  public final CardView itemCaImageCardView;

  /**
   * The root view itself rather than a child found by id, because the child lookup never matches
   * the root.
   */
  @NonNull
  public final CardView itemCaParent;

  @NonNull
  public final ImageView itemCaSend;

  @NonNull
  public final ImageView itemCaShare;

  @NonNull
  public final TextView itemCaTimestamp;

  @NonNull
  public final TextView itemCaTitle;

  private ItemPostBinding(@NonNull CardView rootView, @NonNull TextView itemCaCategory,
      @NonNull TextView itemCaDescription, @NonNull TextView itemCaDivider,
      @NonNull ImageView itemCaFav, @NonNull ImageView itemCaImage,
      @NonNull CardView itemCaImageCardView, @NonNull CardView itemCaParent,
      @NonNull ImageView itemCaSend, @NonNull ImageView itemCaShare,
      @NonNull TextView itemCaTimestamp, @NonNull TextView itemCaTitle) {
    this.rootView = rootView;
    this.itemCaCategory = itemCaCategory;
    this.itemCaDescription = itemCaDescription;
    this.itemCaDivider = itemCaDivider;
    this.itemCaFav = itemCaFav;
    this.itemCaImage = itemCaImage;
    this.itemCaImageCardView = itemCaImageCardView;
    this.itemCaParent = itemCaParent;
    this.itemCaSend = itemCaSend;
    this.itemCaShare = itemCaShare;
    this.itemCaTimestamp = itemCaTimestamp;
    this.itemCaTitle = itemCaTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, which is dereferenced to add the root.
   */
  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of parent; attaching, if asked
    // for, is done by hand next.
    View root = inflater.inflate(R.layout.item_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds the id that was searched last, which the error
    // message reports.
    int id;
    missingId: {
      id = R.id.item_ca_category;
      TextView itemCaCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemCaCategory == null) {
        break missingId;
      }

      id = R.id.item_ca_description;
      TextView itemCaDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDescription == null) {
        break missingId;
      }

      id = R.id.item_ca_divider;
      TextView itemCaDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemCaDivider == null) {
        break missingId;
      }

      id = R.id.item_ca_fav;
      ImageView itemCaFav = ViewBindings.findChildViewById(rootView, id);
      if (itemCaFav == null) {
        break missingId;
      }

      id = R.id.item_ca_image;
      ImageView itemCaImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCaImage == null) {
        break missingId;
      }

      id = R.id.item_ca_image_cardView;
      CardView itemCaImageCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemCaImageCardView == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a CardView throws ClassCastException
      // here, unless one of the six earlier lookups has already failed and broken out.
      CardView itemCaParent = (CardView) rootView;

      id = R.id.item_ca_send;
      ImageView itemCaSend = ViewBindings.findChildViewById(rootView, id);
      if (itemCaSend == null) {
        break missingId;
      }

      id = R.id.item_ca_share;
      ImageView itemCaShare = ViewBindings.findChildViewById(rootView, id);
      if (itemCaShare == null) {
        break missingId;
      }

      id = R.id.item_ca_timestamp;
      TextView itemCaTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (itemCaTimestamp == null) {
        break missingId;
      }

      id = R.id.item_ca_title;
      TextView itemCaTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCaTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as itemCaParent.
      return new ItemPostBinding((CardView) rootView, itemCaCategory, itemCaDescription,
          itemCaDivider, itemCaFav, itemCaImage, itemCaImageCardView, itemCaParent, itemCaSend,
          itemCaShare, itemCaTimestamp, itemCaTitle);
    }
    // id holds the first lookup that failed. Example: item_ca_send if every lookup before it found
    // its view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
