/*
 * Binds the printer dialog: a LinearLayoutCompat root with two spinners, a close image and a save
 * button, all resolved by ID in bind after inflate loads R.layout.dialog_printer. Every path to an
 * instance passes through bind, which stops at the first missing ID and throws rather than
 * returning a partly bound holder.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ShapeableImageView ivClose;

  @NonNull
  public final Spinner spinnerPrinter;

  @NonNull
  public final Spinner spinnerPrinterSize;

  private DialogPrinterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSave, @NonNull ShapeableImageView ivClose,
      @NonNull Spinner spinnerPrinter, @NonNull Spinner spinnerPrinterSize) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivClose = ivClose;
    this.spinnerPrinter = spinnerPrinter;
    this.spinnerPrinterSize = spinnerPrinterSize;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_printer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrinterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The lookup order decides the reported ID: btnSave, ivClose, spinnerPrinter, then
    // spinnerPrinterSize; a break keeps id at the one that failed.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ShapeableImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.spinnerPrinter;
      Spinner spinnerPrinter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrinter == null) {
        break missingId;
      }

      id = R.id.spinnerPrinterSize;
      Spinner spinnerPrinterSize = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrinterSize == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new DialogPrinterBinding((LinearLayoutCompat) rootView, btnSave, ivClose,
          spinnerPrinter, spinnerPrinterSize);
    }
    // The resource name lookup turns the failing id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
