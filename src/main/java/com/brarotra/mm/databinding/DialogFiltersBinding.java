/*
 * Binds the dialog_filters layout, whose root is a CardView, to typed fields for nine required
 * child views; the root itself also fills editorialFilterLayout. The inflate overloads create the
 * layout and pass its root to bind. bind checks the children in a fixed order and either returns
 * the binding or throws a NullPointerException naming the first missing ID. The instance holds
 * only final references and does no work after construction.
 */
package com.brarotra.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotra.mm.R;

public final class DialogFiltersBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, assigned by casting the root in bind.
   */
  @NonNull
  public final CardView editorialFilterLayout;

  @NonNull
  public final Button filterApply;

  @NonNull
  public final Button filterCancel;

  @NonNull
  public final Spinner filterCategory;

  /**
   * Held as a plain View, so bind accepts a view of any class under filter_divider.
   */
  @NonNull
  public final View filterDivider;

  @NonNull
  public final EditText filterFrom;

  @NonNull
  public final ImageButton filterFromSelect;

  @NonNull
  public final TextView filterHead;

  @NonNull
  public final EditText filterTo;

  @NonNull
  public final ImageButton filterToSelect;

  private DialogFiltersBinding(@NonNull CardView rootView,
      @NonNull CardView editorialFilterLayout, @NonNull Button filterApply,
      @NonNull Button filterCancel, @NonNull Spinner filterCategory, @NonNull View filterDivider,
      @NonNull EditText filterFrom, @NonNull ImageButton filterFromSelect,
      @NonNull TextView filterHead, @NonNull EditText filterTo,
      @NonNull ImageButton filterToSelect) {
    this.rootView = rootView;
    this.editorialFilterLayout = editorialFilterLayout;
    this.filterApply = filterApply;
    this.filterCancel = filterCancel;
    this.filterCategory = filterCategory;
    this.filterDivider = filterDivider;
    this.filterFrom = filterFrom;
    this.filterFromSelect = filterFromSelect;
    this.filterHead = filterHead;
    this.filterTo = filterTo;
    this.filterToSelect = filterToSelect;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the CardView root rather than the parent.
    // Passing parent still gives the root layout params suited to that container.
    View root = inflater.inflate(R.layout.dialog_filters, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltersBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Cast before any lookup: a root that is not a CardView fails with ClassCastException rather
      // than the missing-view exception.
      CardView editorialFilterLayout = (CardView) rootView;

      id = R.id.filter_apply;
      Button filterApply = ViewBindings.findChildViewById(rootView, id);
      if (filterApply == null) {
        break missingId;
      }

      id = R.id.filter_cancel;
      Button filterCancel = ViewBindings.findChildViewById(rootView, id);
      if (filterCancel == null) {
        break missingId;
      }

      id = R.id.filter_category;
      Spinner filterCategory = ViewBindings.findChildViewById(rootView, id);
      if (filterCategory == null) {
        break missingId;
      }

      id = R.id.filter_divider;
      // A view of any class with this ID satisfies the check; only its absence breaks out of the
      // block.
      View filterDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterDivider == null) {
        break missingId;
      }

      id = R.id.filter_from;
      EditText filterFrom = ViewBindings.findChildViewById(rootView, id);
      if (filterFrom == null) {
        break missingId;
      }

      id = R.id.filter_from_select;
      ImageButton filterFromSelect = ViewBindings.findChildViewById(rootView, id);
      if (filterFromSelect == null) {
        break missingId;
      }

      id = R.id.filter_head;
      TextView filterHead = ViewBindings.findChildViewById(rootView, id);
      if (filterHead == null) {
        break missingId;
      }

      id = R.id.filter_to;
      EditText filterTo = ViewBindings.findChildViewById(rootView, id);
      if (filterTo == null) {
        break missingId;
      }

      id = R.id.filter_to_select;
      ImageButton filterToSelect = ViewBindings.findChildViewById(rootView, id);
      if (filterToSelect == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. rootView is passed twice, as the
      // private root and as editorialFilterLayout.
      return new DialogFiltersBinding((CardView) rootView, editorialFilterLayout, filterApply,
          filterCancel, filterCategory, filterDivider, filterFrom, filterFromSelect, filterHead,
          filterTo, filterToSelect);
    }
    // id is the last ID assigned before the break. For example, it is R.id.filter_to when
    // filter_from and every view checked before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
