/*
 * Wraps the email/WhatsApp dialog layout so callers get its root and four child views as typed
 * final fields instead of repeated lookups. Both inflate overloads build the tree from
 * R.layout.dialog_email_whatsapp and pass it to bind, which resolves every child by ID and either
 * returns a complete holder or throws.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogEmailWhatsappBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final TextInputEditText etValue;

  @NonNull
  public final TextInputLayout tiValue;

  @NonNull
  public final TextView tvTitle;

  private DialogEmailWhatsappBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSend, @NonNull TextInputEditText etValue,
      @NonNull TextInputLayout tiValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etValue = etValue;
    this.tiValue = tiValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the
    // container while still returning the layout's own root, which bind needs; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.dialog_email_whatsapp, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so attachToParent true needs a real
      // container; the one-argument overload passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailWhatsappBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step sets id before searching, so a break leaves id at the first missing ID in this
    // order, and later views are not searched.
    missingId: {
      id = R.id.btnSend;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etValue;
      TextInputEditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.tiValue;
      TextInputLayout tiValue = ViewBindings.findChildViewById(rootView, id);
      if (tiValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat, otherwise it throws
      // ClassCastException.
      return new DialogEmailWhatsappBinding((LinearLayoutCompat) rootView, btnSend, etValue,
          tiValue, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
