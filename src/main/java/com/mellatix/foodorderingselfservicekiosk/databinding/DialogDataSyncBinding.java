/*
 * View binding for the data-sync dialog layout. inflate builds the tree from
 * R.layout.dialog_data_sync. bind finds the btnclose button and the cbDontAskAgain check box by
 * id, then passes them with the LinearLayout root to the private constructor. A missing id ends
 * bind with a NullPointerException that names it.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;

/**
 * Holds the views of R.layout.dialog_data_sync. The field keeps the id's lowercase spelling,
 * btnclose.
 */
public final class DialogDataSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnclose;

  @NonNull
  public final AppCompatCheckBox cbDontAskAgain;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private DialogDataSyncBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnclose,
      @NonNull AppCompatCheckBox cbDontAskAgain) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.cbDontAskAgain = cbDontAskAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_data_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataSyncBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // btnclose is searched first, so if it is absent the error names it, even when
      // cbDontAskAgain is missing too.
      id = R.id.btnclose;
      AppCompatButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.cbDontAskAgain;
      // Searched only after btnclose has been found.
      AppCompatCheckBox cbDontAskAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbDontAskAgain == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogDataSyncBinding((LinearLayout) rootView, btnclose, cbDontAskAgain);
    }
    // Resolves the id saved before the failed lookup to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
