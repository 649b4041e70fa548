/*
 * Exposes the purchase_dialog layout, a LinearLayout holding four buttons and three TextViews, as
 * one object with typed final fields. The inflate overloads only create and optionally attach the
 * view tree; bind does the checking, resolving each child id against the root in a set order and
 * building the binding only after all seven succeed. A failed lookup ends bind with a
 * NullPointerException that names the absent view, so callers can rely on every public field being
 * non-null.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

public final class PurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPayCash;

  @NonNull
  public final Button btnPayUpi;

  @NonNull
  public final Button btnPayWallet;

  @NonNull
  public final TextView tvProductInfo;

  @NonNull
  public final TextView tvSellerName;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Arguments arrive in the same order bind resolves them, and each has been null-checked there
   * before this runs.
   */
  private PurchaseDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPayCash, @NonNull Button btnPayUpi, @NonNull Button btnPayWallet,
      @NonNull TextView tvProductInfo, @NonNull TextView tvSellerName,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPayCash = btnPayCash;
    this.btnPayUpi = btnPayUpi;
    this.btnPayWallet = btnPayWallet;
    this.tvProductInfo = tvProductInfo;
    this.tvSellerName = tvSellerName;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the choice of when to add with
    // attachToParent, while still letting the root take layout params fit for parent.
    View root = inflater.inflate(R.layout.purchase_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // btnCancel is resolved first, so a layout missing every view reports btnCancel.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPayCash;
      Button btnPayCash = ViewBindings.findChildViewById(rootView, id);
      if (btnPayCash == null) {
        break missingId;
      }

      id = R.id.btnPayUpi;
      Button btnPayUpi = ViewBindings.findChildViewById(rootView, id);
      if (btnPayUpi == null) {
        break missingId;
      }

      id = R.id.btnPayWallet;
      Button btnPayWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnPayWallet == null) {
        break missingId;
      }

      id = R.id.tvProductInfo;
      TextView tvProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProductInfo == null) {
        break missingId;
      }

      id = R.id.tvSellerName;
      TextView tvSellerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerName == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups pass; any other root type
      // throws ClassCastException here.
      return new PurchaseDialogBinding((LinearLayout) rootView, btnCancel, btnPayCash, btnPayUpi,
          btnPayWallet, tvProductInfo, tvSellerName, tvTotalAmount);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // says which view is missing instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
