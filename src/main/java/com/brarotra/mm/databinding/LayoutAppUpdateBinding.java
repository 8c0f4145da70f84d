/*
 * Binds the layout_app_update layout, a RelativeLayout root holding a circular app image, a close
 * icon, title and message text, and a button, to typed fields. Both inflate methods end in bind,
 * which finds the five children by id in order. bind returns a binding only when all five exist;
 * the first missing one causes a NullPointerException naming its id.
 */
package com.brarotra.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotra.mm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutAppUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CircleImageView from the de.hdodenhof library. If a view of an unrelated class sits
   * at this id, bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final CircleImageView ivApplication;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a Button, so the layout must place a Button or a subclass of it at tvUpdateNow.
   */
  @NonNull
  public final Button tvUpdateNow;

  private LayoutAppUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivApplication, @NonNull ImageView ivClose,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull Button tvUpdateNow) {
    this.rootView = rootView;
    this.ivApplication = ivApplication;
    this.ivClose = ivClose;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvUpdateNow = tvUpdateNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching dereferences it.
   */
  @NonNull
  public static LayoutAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppUpdateBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that view's id; later ids are not searched.
    missingId: {
      id = R.id.ivApplication;
      CircleImageView ivApplication = ViewBindings.findChildViewById(rootView, id);
      if (ivApplication == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateNow;
      Button tvUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNow == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout after the five lookups, so a different root type throws
      // ClassCastException only when every child was found.
      return new LayoutAppUpdateBinding((RelativeLayout) rootView, ivApplication, ivClose, tvMessage,
          tvTitle, tvUpdateNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
