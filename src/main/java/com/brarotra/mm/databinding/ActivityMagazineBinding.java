/*
 * Typed view binding for the activity_magazine layout. bind resolves an ad container frame, a
 * progress bar, a RecyclerView and an included toolbar by id, wrapping the toolbar in a nested
 * AppBarLayoutBinding. It stores them in public final fields beside the root ConstraintLayout.
 * Both inflate overloads end in bind, and the no-parent overload passes null and false, so nothing
 * is attached.
 */
package com.brarotra.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotra.mm.R;

public final class ActivityMagazineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainerMagazine;

  @NonNull
  public final ProgressBar magazineProgressbar;

  @NonNull
  public final RecyclerView magazineRecyclerview;

  @NonNull
  public final AppBarLayoutBinding magazineToolbar;

  private ActivityMagazineBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainerMagazine, @NonNull ProgressBar magazineProgressbar,
      @NonNull RecyclerView magazineRecyclerview, @NonNull AppBarLayoutBinding magazineToolbar) {
    this.rootView = rootView;
    this.adContainerMagazine = adContainerMagazine;
    this.magazineProgressbar = magazineProgressbar;
    this.magazineRecyclerview = magazineRecyclerview;
    this.magazineToolbar = magazineToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMagazineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps root as the layout's top
    // view, which bind casts. Passing parent with attach true to inflate would instead return the
    // parent.
    View root = inflater.inflate(R.layout.activity_magazine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagazineBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.ad_container_magazine;
      FrameLayout adContainerMagazine = ViewBindings.findChildViewById(rootView, id);
      if (adContainerMagazine == null) {
        break missingId;
      }

      id = R.id.magazine_progressbar;
      ProgressBar magazineProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (magazineProgressbar == null) {
        break missingId;
      }

      id = R.id.magazine_recyclerview;
      RecyclerView magazineRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (magazineRecyclerview == null) {
        break missingId;
      }

      id = R.id.magazine_toolbar;
      // The toolbar is fetched as a generic View because the field stores only its nested binding,
      // not the view itself.
      View magazineToolbar = ViewBindings.findChildViewById(rootView, id);
      if (magazineToolbar == null) {
        break missingId;
      }
      // This nested bind runs only after the four lookups above succeed, and anything it throws
      // propagates past the missingId block.
      AppBarLayoutBinding binding_magazineToolbar = AppBarLayoutBinding.bind(magazineToolbar);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityMagazineBinding((ConstraintLayout) rootView, adContainerMagazine,
          magazineProgressbar, magazineRecyclerview, binding_magazineToolbar);
    }
    // Only the first missing view is reported, because id still holds the value assigned just
    // before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
