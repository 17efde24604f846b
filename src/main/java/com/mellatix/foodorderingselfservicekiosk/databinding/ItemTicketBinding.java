/*
 * Gives typed access to the four TextViews of R.layout.item_ticket. Both inflate overloads inflate
 * the layout without attaching it, add it to parent only when asked, and then pass the root to
 * bind. bind looks up each view by id in a fixed order, builds the binding when all four are
 * found, and otherwise throws with the resource name of the first id missing. Callers set text
 * through the public fields and add the row through getRoot.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;

/**
 * Holds the four columns of R.layout.item_ticket. bind sets every field or throws, so no field
 * is ever null.
 */
public final class ItemTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTicketCount;

  @NonNull
  public final TextView tvTicketPrice;

  @NonNull
  public final TextView tvTicketTotal;

  @NonNull
  public final TextView tvType;

  private ItemTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTicketCount,
      @NonNull TextView tvTicketPrice, @NonNull TextView tvTicketTotal, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvTicketCount = tvTicketCount;
    this.tvTicketPrice = tvTicketPrice;
    this.tvTicketTotal = tvTicketTotal;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row gets no layout params from a parent and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing one of the views still ends up inside parent
    // before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemTicketBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The lookups run in this fixed order, and that order decides which id the error names: if
      // tvTicketPrice and tvType are both absent, id still holds tvTicketPrice at the break, so
      // the message names that one.
      id = R.id.tvTicketCount;
      TextView tvTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketCount == null) {
        break missingId;
      }

      id = R.id.tvTicketPrice;
      TextView tvTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketPrice == null) {
        break missingId;
      }

      id = R.id.tvTicketTotal;
      TextView tvTicketTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTotal == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemTicketBinding((LinearLayout) rootView, tvTicketCount, tvTicketPrice,
          tvTicketTotal, tvType);
    }
    // id holds the value assigned last before the break, and getResourceName turns that int into
    // its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
