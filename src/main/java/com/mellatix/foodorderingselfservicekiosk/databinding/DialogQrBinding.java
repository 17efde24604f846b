/*
 * Binds the QR dialog layout: a LinearLayout root holding a bottom-sheet container, an inner
 * LinearLayout, a QR image, a Lottie success animation, two text views and a close button. inflate
 * loads R.layout.dialog_qr and passes the root to bind, which looks up all seven children in a
 * fixed order and either returns a holder with every field set or throws naming the first missing
 * ID.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.textview.MaterialTextView;

public final class DialogQrBinding implements ViewBinding {
  /**
   * Same LinearLayout type as the layout field but a different view: this is the root returned by
   * getRoot, while layout is a child found by R.id.layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final ImageView ivqr;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LottieAnimationView ltSuccess;

  @NonNull
  public final FrameLayout standardBottomSheet;

  /**
   * A MaterialTextView, whereas tvResponse is a plain TextView; the generic lookup takes the
   * declared variable type, so a different view class in the layout shows up as ClassCastException
   * in bind.
   */
  @NonNull
  public final MaterialTextView tvMessage;

  @NonNull
  public final TextView tvResponse;

  private DialogQrBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnClose,
      @NonNull ImageView ivqr, @NonNull LinearLayout layout,
      @NonNull LottieAnimationView ltSuccess, @NonNull FrameLayout standardBottomSheet,
      @NonNull MaterialTextView tvMessage, @NonNull TextView tvResponse) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivqr = ivqr;
    this.layout = layout;
    this.ltSuccess = ltSuccess;
    this.standardBottomSheet = standardBottomSheet;
    this.tvMessage = tvMessage;
    this.tvResponse = tvResponse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attached during inflation, so bind receives the layout root; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // If ltSuccess were missing, btnClose, ivqr and layout would be found first, id would be left
    // as R.id.ltSuccess, and the last three lookups would be skipped.
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivqr;
      ImageView ivqr = ViewBindings.findChildViewById(rootView, id);
      if (ivqr == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ltSuccess;
      LottieAnimationView ltSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ltSuccess == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      FrameLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      MaterialTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvResponse;
      TextView tvResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvResponse == null) {
        break missingId;
      }

      return new DialogQrBinding((LinearLayout) rootView, btnClose, ivqr, layout, ltSuccess,
          standardBottomSheet, tvMessage, tvResponse);
    }
    // getResourceName converts the id to its package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
