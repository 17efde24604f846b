/*
 * Wraps the dialog_sound layout so callers reach its close and save buttons, the male and female
 * radio buttons inside radioGroup, the swSound switch and the containers around them as typed
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each view under the root and fails on the first one that is absent; it can also
 * be called directly on a tree that is already inflated. Every field is final and set once by the
 * private constructor, so one binding stays tied to one view tree.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DialogSoundBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final MaterialRadioButton female;

  /**
   * Holds the view found under R.id.layout; the field name differs from the resource id it is
   * bound to.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final MaterialRadioButton male;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout rltvSoundSetting;

  @NonNull
  public final FrameLayout standardBottomSheet;

  @NonNull
  public final SwitchMaterial swSound;

  private DialogSoundBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatButton btnClose,
      @NonNull AppCompatButton btnSave, @NonNull MaterialRadioButton female,
      @NonNull LinearLayout layout, @NonNull MaterialRadioButton male,
      @NonNull RadioGroup radioGroup, @NonNull RelativeLayout rltvSoundSetting,
      @NonNull FrameLayout standardBottomSheet, @NonNull SwitchMaterial swSound) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.female = female;
    this.layout_2 = layout;
    this.male = male;
    this.radioGroup = radioGroup;
    this.rltvSoundSetting = rltvSoundSetting;
    this.standardBottomSheet = standardBottomSheet;
    this.swSound = swSound;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attachToRoot false lets the root take layout params that
    // fit that parent, while this method decides separately whether to attach it.
    View root = inflater.inflate(R.layout.dialog_sound, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. For
    // example, if both btnSave and swSound are absent, btnSave is checked first and is the one
    // reported.
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.female;
      MaterialRadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.male;
      MaterialRadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rltvSoundSetting;
      RelativeLayout rltvSoundSetting = ViewBindings.findChildViewById(rootView, id);
      if (rltvSoundSetting == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      FrameLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.swSound;
      SwitchMaterial swSound = ViewBindings.findChildViewById(rootView, id);
      if (swSound == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null, so every final field of the binding
      // is set.
      return new DialogSoundBinding((CoordinatorLayout) rootView, btnClose, btnSave, female, layout,
          male, radioGroup, rltvSoundSetting, standardBottomSheet, swSound);
    }
    // Turns the numeric id into its package:type/entry name so the exception message points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
