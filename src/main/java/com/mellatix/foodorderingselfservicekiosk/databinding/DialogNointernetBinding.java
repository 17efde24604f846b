/*
 * Binds the no-internet dialog layout, whose only required child is a close button, and exposes it
 * with the LinearLayoutCompat root. inflate loads R.layout.dialog_nointernet and passes the root
 * to bind, which returns the holder or throws if the button is absent.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;

public final class DialogNointernetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnclose;

  private DialogNointernetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnclose) {
    this.rootView = rootView;
    this.btnclose = btnclose;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNointernetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNointernetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so bind always gets this layout's root;
    // attaching, if requested, happens only afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_nointernet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNointernetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // With one lookup, a break can only mean btnclose was not found beneath rootView.
    missingId: {
      id = R.id.btnclose;
      AppCompatButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new DialogNointernetBinding((LinearLayoutCompat) rootView, btnclose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
