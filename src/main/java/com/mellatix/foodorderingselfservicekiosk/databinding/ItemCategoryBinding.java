/*
 * Gives typed access to one category row: its LinearLayout root, exposed twice as rootView and
 * line, plus the lineCategory container and the name TextView. inflate builds the row and hands
 * its root to bind. bind checks lineCategory before name and throws on the first one it cannot
 * find, so a missing lineCategory is reported even if name is also absent.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;

/**
 * Holds the views of R.layout.item_category. bind sets every field or throws, so no field is
 * ever null.
 */
public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final LinearLayout lineCategory;

  @NonNull
  public final TextView name;

  private ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout line,
      @NonNull LinearLayout lineCategory, @NonNull TextView name) {
    this.rootView = rootView;
    this.line = line;
    this.lineCategory = lineCategory;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row's own root. With attachToParent true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root field is taken by cast.
      LinearLayout line = (LinearLayout) rootView;

      id = R.id.lineCategory;
      LinearLayout lineCategory = ViewBindings.findChildViewById(rootView, id);
      if (lineCategory == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // line and the cast root are the same object, so a caller that styles line changes the whole
      // row.
      return new ItemCategoryBinding((LinearLayout) rootView, line, lineCategory, name);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
