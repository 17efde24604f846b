/*
 * Gives typed access to the drawer menu's three rows (dashboard, setting and sync) under a
 * LinearLayout root. ActivityMainBinding finds the included drawer by its include id and passes
 * that view to bind here, while inflate builds a standalone copy. bind looks the rows up in a
 * fixed order, lineDashboard, lineSetting, then lineSyncData, and throws for the first missing
 * one. Either all three fields are set or no binding exists.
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

/**
 * Holds the three menu rows of R.layout.nav_drawer_layout. bind sets every field or throws, so no
 * field is ever null.
 */
public final class NavDrawerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lineDashboard;

  @NonNull
  public final LinearLayout lineSetting;

  @NonNull
  public final LinearLayout lineSyncData;

  private NavDrawerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lineDashboard, @NonNull LinearLayout lineSetting,
      @NonNull LinearLayout lineSyncData) {
    this.rootView = rootView;
    this.lineDashboard = lineDashboard;
    this.lineSetting = lineSetting;
    this.lineSyncData = lineSyncData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the menu root, not parent, is returned. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.lineDashboard;
      // A null result means no view below rootView has this id. Control then leaves the labelled
      // block with id set to the failing one.
      LinearLayout lineDashboard = ViewBindings.findChildViewById(rootView, id);
      if (lineDashboard == null) {
        break missingId;
      }

      id = R.id.lineSetting;
      LinearLayout lineSetting = ViewBindings.findChildViewById(rootView, id);
      if (lineSetting == null) {
        break missingId;
      }

      id = R.id.lineSyncData;
      LinearLayout lineSyncData = ViewBindings.findChildViewById(rootView, id);
      if (lineSyncData == null) {
        break missingId;
      }

      return new NavDrawerLayoutBinding((LinearLayout) rootView, lineDashboard, lineSetting,
          lineSyncData);
    }
    // For example, if only lineSyncData is missing, id here is R.id.lineSyncData and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
