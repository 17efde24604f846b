/*
 * Finds the settings screen's screen-lock switch and the included toolbar under a LinearLayout
 * root and keeps them as final fields. inflate creates the tree from the layout and passes its
 * root to bind. bind checks the two ids in order, the switch first and then the toolbar, and
 * either builds the binding or throws naming the first id it could not find. The toolbar is
 * wrapped in its own ToolbarBinding, so callers reach the Toolbar as toolbar.toolbar.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Holds the views of R.layout.activity_setting. The setting rows have no ids: they call the
 * activity through android:onClick.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial swScreenLock;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial swScreenLock, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.swScreenLock = swScreenLock;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root, not parent. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.swScreenLock;
      // findChildViewById returns null when no view below the root has this id, which sends
      // control to the throw with id still set to R.id.swScreenLock.
      SwitchMaterial swScreenLock = ViewBindings.findChildViewById(rootView, id);
      if (swScreenLock == null) {
        break missingId;
      }

      // The include's id is given to the included root, which ToolbarBinding binds.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivitySettingBinding((LinearLayout) rootView, swScreenLock, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
