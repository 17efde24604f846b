/*
 * View binding for the screen-lock bottom sheet layout. inflate builds the tree from
 * R.layout.dialog_bottom_sheet_screenlock. bind then finds the cancel button, the submit button
 * and the otpView edit text, in that order, before calling the private constructor. The first id
 * not found stops bind with a NullPointerException that names it.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;

/**
 * Holds the views of R.layout.dialog_bottom_sheet_screenlock. bind sets every field or throws, so
 * no field is ever null.
 */
public final class DialogBottomSheetScreenlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSubmit;

  /**
   * The field name is the camel-case form of the layout id otp_view, which bind looks up.
   */
  @NonNull
  public final AppCompatEditText otpView;

  private DialogBottomSheetScreenlockBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSubmit,
      @NonNull AppCompatEditText otpView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.otpView = otpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetScreenlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetScreenlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_screenlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetScreenlockBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The lookups leave this block by break as soon as one returns null, with id still holding the
    // id that was searched for.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.otp_view;
      // A view under otp_view that is not an AppCompatEditText fails here with a
      // ClassCastException from the generic lookup.
      AppCompatEditText otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogBottomSheetScreenlockBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          otpView);
    }
    // The message gets the resource name, not the bare int, so the missing id is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
