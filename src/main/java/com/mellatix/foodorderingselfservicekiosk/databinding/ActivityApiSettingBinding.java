/*
 * View binding for the API settings layout, created only through the static methods. inflate
 * builds the view tree from R.layout.activity_api_setting and passes its root to bind. bind looks
 * up six views by id in a fixed order and hands them, with the root, to the private constructor.
 * If any lookup fails, bind throws a NullPointerException naming the first missing id, so an
 * instance exists only with all its views.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of R.layout.activity_api_setting. bind sets every field or throws, so no field
 * is ever null.
 */
public final class ActivityApiSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnGetCredential;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextInputEditText etApiKey;

  @NonNull
  public final TextInputEditText etPosId;

  @NonNull
  public final TextInputEditText etUserName;

  /**
   * Private, so bind is the only way to create an instance, and the ids are always checked first.
   */
  private ActivityApiSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnGetCredential, @NonNull AppCompatButton btnRegister,
      @NonNull AppCompatButton btnSave, @NonNull TextInputEditText etApiKey,
      @NonNull TextInputEditText etPosId, @NonNull TextInputEditText etUserName) {
    this.rootView = rootView;
    this.btnGetCredential = btnGetCredential;
    this.btnRegister = btnRegister;
    this.btnSave = btnSave;
    this.etApiKey = etApiKey;
    this.etPosId = etPosId;
    this.etUserName = etUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_api_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApiSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup sets id before searching, so when a view is missing the break leaves id holding
    // exactly that view's id. For example, if btnSave is missing, the two earlier buttons are
    // found and id ends as R.id.btnSave.
    missingId: {
      id = R.id.btnGetCredential;
      // findChildViewById is generic, so a view of another class under this id fails at this
      // assignment with a ClassCastException, not with the missing-view error.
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

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityApiSettingBinding((LinearLayout) rootView, btnGetCredential, btnRegister,
          btnSave, etApiKey, etPosId, etUserName);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message shows which
    // layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
