/*
 * Typed view binding for the activity_detail layout. bind finds an ad container frame, a progress
 * bar and a ViewPager2 by id and keeps them in final fields next to the root RelativeLayout. Both
 * inflate overloads end in bind, and the private constructor leaves bind as the only way to get an
 * instance. A binding therefore exists only when every required view was found.
 */
package com.brarotra.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brarotra.mm.R;

public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainerCaDetail;

  @NonNull
  public final ProgressBar caDetailProgressbar;

  @NonNull
  public final ViewPager2 caDetailViewpager;

  private ActivityDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainerCaDetail, @NonNull ProgressBar caDetailProgressbar,
      @NonNull ViewPager2 caDetailViewpager) {
    this.rootView = rootView;
    this.adContainerCaDetail = adContainerCaDetail;
    this.caDetailProgressbar = caDetailProgressbar;
    this.caDetailViewpager = caDetailViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards, so bind receives the layout's
    // own root rather than the parent. When attachToParent is true, parent must be non-null, or
    // the addView call throws.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.ad_container_ca_detail;
      FrameLayout adContainerCaDetail = ViewBindings.findChildViewById(rootView, id);
      if (adContainerCaDetail == null) {
        break missingId;
      }

      id = R.id.ca_detail_progressbar;
      ProgressBar caDetailProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (caDetailProgressbar == null) {
        break missingId;
      }

      id = R.id.ca_detail_viewpager;
      ViewPager2 caDetailViewpager = ViewBindings.findChildViewById(rootView, id);
      if (caDetailViewpager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDetailBinding((RelativeLayout) rootView, adContainerCaDetail,
          caDetailProgressbar, caDetailViewpager);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // a layout lacking ca_detail_progressbar reports that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
