/*
 * Holds typed references to the item-info dialog's root and its ten child views, which are texts,
 * images, a count field and buttons. Instances come only from bind, reached directly or through
 * either inflate overload with R.layout.dialog_item_info, and bind succeeds only when all ten IDs
 * are present under the root. The fields are final, so one instance stays tied to the view tree it
 * was bound to.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogItemInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnAddToCart;

  @NonNull
  public final AppCompatEditText etCountMale;

  @NonNull
  public final ShapeableImageView ivClose;

  @NonNull
  public final ImageView ivMinusMale;

  @NonNull
  public final ImageView ivPlusMale;

  @NonNull
  public final ShapeableImageView ivProduct;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvItemDescription;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  /**
   * Private, so bind is the only route to an instance, and every field is known to be non-null at
   * construction.
   */
  private DialogItemInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnAddToCart, @NonNull AppCompatEditText etCountMale,
      @NonNull ShapeableImageView ivClose, @NonNull ImageView ivMinusMale,
      @NonNull ImageView ivPlusMale, @NonNull ShapeableImageView ivProduct,
      @NonNull TextView tvCategory, @NonNull TextView tvItemDescription,
      @NonNull TextView tvItemName, @NonNull TextView tvItemPrice) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.etCountMale = etCountMale;
    this.ivClose = ivClose;
    this.ivMinusMale = ivMinusMale;
    this.ivPlusMale = ivPlusMale;
    this.ivProduct = ivProduct;
    this.tvCategory = tvCategory;
    this.tvItemDescription = tvItemDescription;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root carries no container layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is always this layout's root, not the
    // parent; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_item_info, parent, false);
    // attachToParent true with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in a fixed order. If only ivPlusMale is absent, btnAddToCart, etCountMale,
    // ivClose and ivMinusMale are found, then the block breaks with id set to R.id.ivPlusMale, and
    // ivProduct through tvItemPrice are never searched.
    missingId: {
      id = R.id.btnAddToCart;
      AppCompatButton btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.etCountMale;
      AppCompatEditText etCountMale = ViewBindings.findChildViewById(rootView, id);
      if (etCountMale == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ShapeableImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvItemDescription;
      TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDescription == null) {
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

      // The cast requires the inflated root to be a LinearLayoutCompat; any other root class makes
      // bind throw ClassCastException.
      return new DialogItemInfoBinding((LinearLayoutCompat) rootView, btnAddToCart, etCountMale,
          ivClose, ivMinusMale, ivPlusMale, ivProduct, tvCategory, tvItemDescription, tvItemName,
          tvItemPrice);
    }
    // Reached only via break: the numeric id becomes its resource name, of the form
    // package:id/ivPlusMale, so the NullPointerException message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
