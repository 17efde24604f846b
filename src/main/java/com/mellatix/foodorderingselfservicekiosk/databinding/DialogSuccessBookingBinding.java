/*
 * Wraps the dialog_success_booking layout and exposes its text views, image views, ticket list,
 * print card and containers as typed fields, so the caller can fill in the views named tvOrderId,
 * tvAmount and the rest of the tv fields and attach an adapter to rvTicket. Both inflate overloads
 * inflate the layout and pass the result to bind. bind resolves nineteen views under the root in a
 * fixed order and throws on the first one that is absent. A binding is built only through bind, so
 * an instance exists only when every view was found.
 */
package com.mellatix.foodorderingselfservicekiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.foodorderingselfservicekiosk.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class DialogSuccessBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardMainPrint;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivWhatsapp;

  @NonNull
  public final ImageView ivqr;

  /**
   * Holds the view found under R.id.layout, which is a different name from this field.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LinearLayout lineTitle;

  /**
   * The RecyclerView is only located here; an adapter and layout manager must be supplied by the
   * caller before it shows anything.
   */
  @NonNull
  public final RecyclerView rvTicket;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvBankRRN;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvMobileNumber;

  @NonNull
  public final AppCompatTextView tvOrderDate;

  @NonNull
  public final AppCompatTextView tvOrderId;

  @NonNull
  public final AppCompatTextView tvPaymentDate;

  @NonNull
  public final MaterialTextView tvPrintTicket;

  @NonNull
  public final AppCompatTextView tvTokenId;

  @NonNull
  public final AppCompatTextView tvTotal;

  @NonNull
  public final AppCompatTextView tvUniqId;

  @NonNull
  public final AppCompatTextView tvUpi;

  /**
   * Private, so the only way to get an instance is through bind, which checks every argument for
   * null beforehand.
   */
  private DialogSuccessBookingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardMainPrint, @NonNull ImageView ivEmail,
      @NonNull ImageView ivWhatsapp, @NonNull ImageView ivqr, @NonNull LinearLayout layout,
      @NonNull LinearLayout lineTitle, @NonNull RecyclerView rvTicket,
      @NonNull AppCompatTextView tvAmount, @NonNull AppCompatTextView tvBankRRN,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvMobileNumber,
      @NonNull AppCompatTextView tvOrderDate, @NonNull AppCompatTextView tvOrderId,
      @NonNull AppCompatTextView tvPaymentDate, @NonNull MaterialTextView tvPrintTicket,
      @NonNull AppCompatTextView tvTokenId, @NonNull AppCompatTextView tvTotal,
      @NonNull AppCompatTextView tvUniqId, @NonNull AppCompatTextView tvUpi) {
    this.rootView = rootView;
    this.cardMainPrint = cardMainPrint;
    this.ivEmail = ivEmail;
    this.ivWhatsapp = ivWhatsapp;
    this.ivqr = ivqr;
    this.layout_2 = layout;
    this.lineTitle = lineTitle;
    this.rvTicket = rvTicket;
    this.tvAmount = tvAmount;
    this.tvBankRRN = tvBankRRN;
    this.tvDate = tvDate;
    this.tvMobileNumber = tvMobileNumber;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderId = tvOrderId;
    this.tvPaymentDate = tvPaymentDate;
    this.tvPrintTicket = tvPrintTicket;
    this.tvTokenId = tvTokenId;
    this.tvTotal = tvTotal;
    this.tvUniqId = tvUniqId;
    this.tvUpi = tvUpi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container to take layout params from and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent but is told not to attach the root, so it can size the root
    // from the parent's layout params while this method decides on attaching.
    View root = inflater.inflate(R.layout.dialog_success_booking, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessBookingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup first writes its resource id into id, so a break leaves id naming the view that
    // failed. For example, if tvTotal and tvUpi are both absent, tvTotal is checked first and is
    // the one reported.
    missingId: {
      id = R.id.cardMainPrint;
      MaterialCardView cardMainPrint = ViewBindings.findChildViewById(rootView, id);
      if (cardMainPrint == null) {
        break missingId;
      }

      id = R.id.ivEmail;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.ivWhatsapp;
      ImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.ivqr;
      ImageView ivqr = ViewBindings.findChildViewById(rootView, id);
      if (ivqr == null) {
        break missingId;
      }

      // Found by its R.id.layout id and later stored in the layout_2 field.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.lineTitle;
      LinearLayout lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.rvTicket;
      RecyclerView rvTicket = ViewBindings.findChildViewById(rootView, id);
      if (rvTicket == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBankRRN;
      AppCompatTextView tvBankRRN = ViewBindings.findChildViewById(rootView, id);
      if (tvBankRRN == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      AppCompatTextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      AppCompatTextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      AppCompatTextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvPaymentDate;
      AppCompatTextView tvPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDate == null) {
        break missingId;
      }

      id = R.id.tvPrintTicket;
      MaterialTextView tvPrintTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintTicket == null) {
        break missingId;
      }

      id = R.id.tvTokenId;
      AppCompatTextView tvTokenId = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenId == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvUniqId;
      AppCompatTextView tvUniqId = ViewBindings.findChildViewById(rootView, id);
      if (tvUniqId == null) {
        break missingId;
      }

      id = R.id.tvUpi;
      AppCompatTextView tvUpi = ViewBindings.findChildViewById(rootView, id);
      if (tvUpi == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The arguments follow the
      // constructor's parameter order, which this call must match because several neighbouring
      // parameters share a type.
      return new DialogSuccessBookingBinding((LinearLayout) rootView, cardMainPrint, ivEmail,
          ivWhatsapp, ivqr, layout, lineTitle, rvTicket, tvAmount, tvBankRRN, tvDate,
          tvMobileNumber, tvOrderDate, tvOrderId, tvPaymentDate, tvPrintTicket, tvTokenId, tvTotal,
          tvUniqId, tvUpi);
    }
    // Converts the failing numeric id into its package:type/entry name, so the message names the
    // layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
