/*
 * Wraps the item_cart layout for a single cart row, exposing the product image, the name and price
 * texts, the etCountMale field and the ivMinusMale and ivPlusMale image views as typed fields.
 * Both inflate overloads inflate the layout and pass the root to bind. bind finds eight views
 * under the root and throws on the first one that is missing. The field named line is not looked
 * up at all: it is the root itself.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etCountMale;

  @NonNull
  public final ImageView ivMinusMale;

  @NonNull
  public final ImageView ivPlusMale;

  @NonNull
  public final ShapeableImageView ivProduct;

  /**
   * Refers to the same view object as rootView and getRoot, so changes made through line also
   * apply to the root.
   */
  @NonNull
  public final LinearLayout line;

  @NonNull
  public final LinearLayout lineCard;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvTotalPrice;

  private ItemCartBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText etCountMale,
      @NonNull ImageView ivMinusMale, @NonNull ImageView ivPlusMale,
      @NonNull ShapeableImageView ivProduct, @NonNull LinearLayout line,
      @NonNull LinearLayout lineCard, @NonNull TextView tvItemName, @NonNull TextView tvItemPrice,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.etCountMale = etCountMale;
    this.ivMinusMale = ivMinusMale;
    this.ivPlusMale = ivPlusMale;
    this.ivProduct = ivProduct;
    this.line = line;
    this.lineCard = lineCard;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a RecyclerView as the parent, passing it with attachToRoot false sizes the row from the
    // parent's layout params without adding it to the parent, which is what a row that the list
    // attaches later needs.
    View root = inflater.inflate(R.layout.item_cart, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is written before each lookup, so a break leaves it naming the view that failed. For
    // example, if ivPlusMale and tvTotalPrice are both absent, ivPlusMale is checked first and is
    // reported.
    missingId: {
      id = R.id.etCountMale;
      AppCompatEditText etCountMale = ViewBindings.findChildViewById(rootView, id);
      if (etCountMale == null) {
        break missingId;
      }

      id = R.id.ivMinusMale;
      ImageView ivMinusMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMinusMale == null) {
        break missingId;
      }

      id = R.id.ivPlusMale;
      ImageView ivPlusMale = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusMale == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      ShapeableImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      // The root carries this view's id, so it is taken by casting rootView instead of searching
      // below it. No null check is needed, and no id is assigned for this step.
      LinearLayout line = (LinearLayout) rootView;

      id = R.id.lineCard;
      LinearLayout lineCard = ViewBindings.findChildViewById(rootView, id);
      if (lineCard == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root is passed twice: once as rootView
      // and once as line.
      return new ItemCartBinding((LinearLayout) rootView, etCountMale, ivMinusMale, ivPlusMale,
          ivProduct, line, lineCard, tvItemName, tvItemPrice, tvTotalPrice);
    }
    // Resolves the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
