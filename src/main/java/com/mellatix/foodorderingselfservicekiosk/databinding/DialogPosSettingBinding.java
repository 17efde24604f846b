/*
 * Binds the POS settings dialog: a CoordinatorLayout root holding a bottom-sheet FrameLayout, an
 * inner LinearLayout, three text inputs and five buttons. inflate loads
 * R.layout.dialog_pos_setting, and both overloads end in bind, which resolves all ten children by
 * ID in a fixed order and builds an immutable holder only if each is found. Callers reach the root
 * through getRoot, typed as CoordinatorLayout, and the children through the public final fields.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogPosSettingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnGetCredential;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnTest;

  @NonNull
  public final TextInputEditText etApiKey;

  @NonNull
  public final TextInputEditText etPosId;

  @NonNull
  public final TextInputEditText etUserName;

  @NonNull
  public final LinearLayout layout;

  /**
   * Resolved from R.id.standard_bottom_sheet, so the field name and the resource ID are spelled
   * differently when searching code or layouts.
   */
  @NonNull
  public final FrameLayout standardBottomSheet;

  private DialogPosSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnGetCredential,
      @NonNull AppCompatButton btnRegister, @NonNull AppCompatButton btnSave,
      @NonNull AppCompatButton btnTest, @NonNull TextInputEditText etApiKey,
      @NonNull TextInputEditText etPosId, @NonNull TextInputEditText etUserName,
      @NonNull LinearLayout layout, @NonNull FrameLayout standardBottomSheet) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGetCredential = btnGetCredential;
    this.btnRegister = btnRegister;
    this.btnSave = btnSave;
    this.btnTest = btnTest;
    this.etApiKey = etApiKey;
    this.etPosId = etPosId;
    this.etUserName = etUserName;
    this.layout = layout;
    this.standardBottomSheet = standardBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPosSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as this layout's root, which bind
    // casts to CoordinatorLayout; the parent only shapes layout params.
    View root = inflater.inflate(R.layout.dialog_pos_setting, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPosSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it names the first absent view. If
    // both btnSave and etPosId were absent, the message would name btnSave, because it is searched
    // first.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnGetCredential;
      AppCompatButton btnGetCredential = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCredential == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnTest;
      AppCompatButton btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.etApiKey;
      TextInputEditText etApiKey = ViewBindings.findChildViewById(rootView, id);
      if (etApiKey == null) {
        break missingId;
      }

      id = R.id.etPosId;
      TextInputEditText etPosId = ViewBindings.findChildViewById(rootView, id);
      if (etPosId == null) {
        break missingId;
      }

      id = R.id.etUserName;
      TextInputEditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      FrameLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      return new DialogPosSettingBinding((CoordinatorLayout) rootView, btnCancel, btnGetCredential,
          btnRegister, btnSave, btnTest, etApiKey, etPosId, etUserName, layout, standardBottomSheet);
    }
    // getResourceName yields the full package:id/name form, for example ending in
    // id/standard_bottom_sheet when the bottom sheet is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
