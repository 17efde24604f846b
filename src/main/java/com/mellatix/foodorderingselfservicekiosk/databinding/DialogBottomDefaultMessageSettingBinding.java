/*
 * View binding for the default-message settings dialog layout. inflate builds the tree from
 * R.layout.dialog_bottom_default_message_setting, and bind collects two buttons and six text
 * fields by id into the final fields set by the private constructor. The lookups run in a fixed
 * order, btnApply first and etThankyou last, and stop at the first id not found. That id is then
 * named in a thrown NullPointerException. Callers read the public fields directly, and getRoot
 * returns the NestedScrollView that holds them.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of R.layout.dialog_bottom_default_message_setting under a NestedScrollView
 * root. bind sets every field or throws, so no field is ever null.
 */
public final class DialogBottomDefaultMessageSettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final TextInputEditText etDisplayCancel;

  @NonNull
  public final TextInputEditText etDisplayFail;

  @NonNull
  public final TextInputEditText etDisplayQrCode;

  @NonNull
  public final TextInputEditText etDisplaySuccess;

  @NonNull
  public final TextInputEditText etNew;

  @NonNull
  public final TextInputEditText etThankyou;

  /**
   * Reached only from bind, after all eight views have been found, so every argument is non-null.
   */
  private DialogBottomDefaultMessageSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnApply, @NonNull AppCompatButton btnReset,
      @NonNull TextInputEditText etDisplayCancel, @NonNull TextInputEditText etDisplayFail,
      @NonNull TextInputEditText etDisplayQrCode, @NonNull TextInputEditText etDisplaySuccess,
      @NonNull TextInputEditText etNew, @NonNull TextInputEditText etThankyou) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnReset = btnReset;
    this.etDisplayCancel = etDisplayCancel;
    this.etDisplayFail = etDisplayFail;
    this.etDisplayQrCode = etDisplayQrCode;
    this.etDisplaySuccess = etDisplaySuccess;
    this.etNew = etNew;
    this.etThankyou = etThankyou;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomDefaultMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomDefaultMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_default_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout missing any required id fails right at inflation.
    return bind(root);
  }

  @NonNull
  public static DialogBottomDefaultMessageSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // A break leaves this labeled block when a lookup returns null, and falling out of it reaches
    // the throw below. On success, the return inside the block is reached instead.
    missingId: {
      // Setting id before the lookup lets the throw report this view if it is the one missing.
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnReset;
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.etDisplayCancel;
      TextInputEditText etDisplayCancel = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayCancel == null) {
        break missingId;
      }

      id = R.id.etDisplayFail;
      TextInputEditText etDisplayFail = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayFail == null) {
        break missingId;
      }

      id = R.id.etDisplayQrCode;
      TextInputEditText etDisplayQrCode = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayQrCode == null) {
        break missingId;
      }

      id = R.id.etDisplaySuccess;
      TextInputEditText etDisplaySuccess = ViewBindings.findChildViewById(rootView, id);
      if (etDisplaySuccess == null) {
        break missingId;
      }

      id = R.id.etNew;
      TextInputEditText etNew = ViewBindings.findChildViewById(rootView, id);
      if (etNew == null) {
        break missingId;
      }

      // Last lookup: if etThankyou is missing, all seven earlier views were found and the error
      // names R.id.etThankyou.
      id = R.id.etThankyou;
      TextInputEditText etThankyou = ViewBindings.findChildViewById(rootView, id);
      if (etThankyou == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a NestedScrollView.
      return new DialogBottomDefaultMessageSettingBinding((NestedScrollView) rootView, btnApply,
          btnReset, etDisplayCancel, etDisplayFail, etDisplayQrCode, etDisplaySuccess, etNew,
          etThankyou);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with the resource name appended. For
    // example, the message ends in id/etNew when etNew is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
