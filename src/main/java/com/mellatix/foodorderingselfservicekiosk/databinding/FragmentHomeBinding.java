/*
 * Wraps the fragment_home layout and exposes three RecyclerViews (categories, items and cart),
 * three buttons, the guideline, two LinearLayouts and three TextViews as typed fields. Both
 * inflate overloads inflate the layout and pass the root to bind. bind can also be called on a
 * tree that was inflated elsewhere. It finds twelve views under the root in a fixed order and
 * throws on the first one that is missing. All fields are final and set once by the private
 * constructor, so a binding refers to exactly one view tree.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNew;

  @NonNull
  public final AppCompatButton btnPayment;

  @NonNull
  public final AppCompatButton btncancel;

  /**
   * Guideline has to be a child of the ConstraintLayout root for its position to take effect; here
   * it is only located, not moved.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout lineBottom;

  @NonNull
  public final LinearLayout lineTotal;

  /**
   * The three RecyclerViews are only located here; each one needs an adapter supplied by the
   * caller before it shows rows.
   */
  @NonNull
  public final RecyclerView rvCart;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNew,
      @NonNull AppCompatButton btnPayment, @NonNull AppCompatButton btncancel,
      @NonNull Guideline guideline, @NonNull LinearLayout lineBottom,
      @NonNull LinearLayout lineTotal, @NonNull RecyclerView rvCart,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvItems, @NonNull TextView tvNoData,
      @NonNull TextView tvTitle, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnNew = btnNew;
    this.btnPayment = btnPayment;
    this.btncancel = btncancel;
    this.guideline = guideline;
    this.lineBottom = lineBottom;
    this.lineTotal = lineTotal;
    this.rvCart = rvCart;
    this.rvCategory = rvCategory;
    this.rvItems = rvItems;
    this.tvNoData = tvNoData;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets layout params suited to that
    // parent, while attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before every lookup, so a break leaves it holding the failing id. For example,
    // if rvItems and tvTitle are both missing, rvItems comes first and is reported.
    missingId: {
      id = R.id.btnNew;
      AppCompatButton btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      AppCompatButton btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.btncancel;
      AppCompatButton btncancel = ViewBindings.findChildViewById(rootView, id);
      if (btncancel == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      LinearLayout lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTotal;
      LinearLayout lineTotal = ViewBindings.findChildViewById(rootView, id);
      if (lineTotal == null) {
        break missingId;
      }

      id = R.id.rvCart;
      RecyclerView rvCart = ViewBindings.findChildViewById(rootView, id);
      if (rvCart == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. The arguments must follow the
      // constructor's parameter order, since the three buttons, two LinearLayouts, three
      // RecyclerViews and three TextViews each share a type.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnNew, btnPayment, btncancel,
          guideline, lineBottom, lineTotal, rvCart, rvCategory, rvItems, tvNoData, tvTitle,
          tvTotal);
    }
    // Resolves the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
