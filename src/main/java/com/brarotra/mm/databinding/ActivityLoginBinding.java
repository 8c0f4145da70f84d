/*
 * Typed view binding for the activity_login layout. It holds the root ConstraintLayout plus a
 * sign-in button, title and description texts, an image and a progress bar. inflate creates the
 * view tree, and bind resolves each child by id in a fixed order. bind returns a binding only when
 * all five are present and otherwise throws, naming the first one missing.
 */
package com.brarotra.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotra.mm.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final TextView loginDescription;

  @NonNull
  public final ImageView loginImg;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final ProgressBar startProgressBar;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSignIn,
      @NonNull TextView loginDescription, @NonNull ImageView loginImg, @NonNull TextView loginTitle,
      @NonNull ProgressBar startProgressBar) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.loginDescription = loginDescription;
    this.loginImg = loginImg;
    this.loginTitle = loginTitle;
    this.startProgressBar = startProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so the root passed to bind is the layout's own.
    // Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, naming its id.
    int id;
    missingId: {
      // Ids are checked in this order. If both login_title and start_progressBar are absent, the
      // error names login_title, the earlier of the two.
      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.login_description;
      TextView loginDescription = ViewBindings.findChildViewById(rootView, id);
      if (loginDescription == null) {
        break missingId;
      }

      id = R.id.login_img;
      ImageView loginImg = ViewBindings.findChildViewById(rootView, id);
      if (loginImg == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.start_progressBar;
      ProgressBar startProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (startProgressBar == null) {
        break missingId;
      }

      // Reaching this line means none of the five lookups broke out. The unchecked cast requires a
      // ConstraintLayout root.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnSignIn, loginDescription,
          loginImg, loginTitle, startProgressBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
