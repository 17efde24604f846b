/*
 * Wraps the root LinearLayout of the data sync screen's layout so callers can reach it through the
 * ViewBinding interface. inflate builds the view tree and hands it to bind. bind only casts the
 * root, so there is no missing-view check and it cannot throw NullPointerException.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mellatix.foodorderingselfservicekiosk.R;

/**
 * Binding for R.layout.activity_data_sync, which has no views with ids: it holds only the root.
 */
public final class ActivityDataSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityDataSyncBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than parent, which
    // bind needs. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_data_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataSyncBinding bind(@NonNull View rootView) {
    return new ActivityDataSyncBinding((LinearLayout) rootView);
  }
}
