/*
 * Binds the fragment_account layout, with a ConstraintLayout root, to typed fields for seven
 * required child views, one of them a CircleImageView from the de.hdodenhof library. Both inflate
 * overloads end in bind, which looks up the children in a fixed order and builds the binding only
 * when all are found. The instance keeps no state beyond these final references.
 */
package com.brarotra.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotra.mm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountClose;

  @NonNull
  public final LinearLayout accountLayoutAbout;

  @NonNull
  public final LinearLayout accountLayoutPrivacy;

  @NonNull
  public final LinearLayout accountLayoutSignOut;

  @NonNull
  public final CheckBox accountNotifications;

  /**
   * Typed as CircleImageView, so the view under account_user_image must be of that class; a view
   * of another class makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final CircleImageView accountUserImage;

  @NonNull
  public final TextView accountUserName;

  private FragmentAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView accountClose,
      @NonNull LinearLayout accountLayoutAbout, @NonNull LinearLayout accountLayoutPrivacy,
      @NonNull LinearLayout accountLayoutSignOut, @NonNull CheckBox accountNotifications,
      @NonNull CircleImageView accountUserImage, @NonNull TextView accountUserName) {
    this.rootView = rootView;
    this.accountClose = accountClose;
    this.accountLayoutAbout = accountLayoutAbout;
    this.accountLayoutPrivacy = accountLayoutPrivacy;
    this.accountLayoutSignOut = accountLayoutSignOut;
    this.accountNotifications = accountNotifications;
    this.accountUserImage = accountUserImage;
    this.accountUserName = accountUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is created with no container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ConstraintLayout root itself is returned, not the parent. The
    // parent is still passed so the root receives matching layout params.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this block by break skips the return and falls to the throw, with id naming the
    // lookup that failed. For example, a layout lacking account_notifications fails after the
    // first four lookups succeed.
    missingId: {
      id = R.id.account_close;
      ImageView accountClose = ViewBindings.findChildViewById(rootView, id);
      if (accountClose == null) {
        break missingId;
      }

      id = R.id.account_layout_about;
      LinearLayout accountLayoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayoutAbout == null) {
        break missingId;
      }

      id = R.id.account_layout_privacy;
      LinearLayout accountLayoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (accountLayoutPrivacy == null) {
        break missingId;
      }

      id = R.id.account_layout_sign_out;
      LinearLayout accountLayoutSignOut = ViewBindings.findChildViewById(rootView, id);
      if (accountLayoutSignOut == null) {
        break missingId;
      }

      id = R.id.account_notifications;
      CheckBox accountNotifications = ViewBindings.findChildViewById(rootView, id);
      if (accountNotifications == null) {
        break missingId;
      }

      id = R.id.account_user_image;
      CircleImageView accountUserImage = ViewBindings.findChildViewById(rootView, id);
      if (accountUserImage == null) {
        break missingId;
      }

      id = R.id.account_user_name;
      TextView accountUserName = ViewBindings.findChildViewById(rootView, id);
      if (accountUserName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. It runs last, so a layout with a missing child
      // reports that child before a wrong root type could show.
      return new FragmentAccountBinding((ConstraintLayout) rootView, accountClose,
          accountLayoutAbout, accountLayoutPrivacy, accountLayoutSignOut, accountNotifications,
          accountUserImage, accountUserName);
    }
    // Builds the message from the resource name for id. The exception type is NullPointerException
    // even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
