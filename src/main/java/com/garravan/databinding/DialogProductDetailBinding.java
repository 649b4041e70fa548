/*
 * Gives typed access to the eleven child views of the dialog_product_detail layout under its
 * LinearLayout root. Either inflate overload creates the view tree and passes it to bind. bind
 * finds each view by id in field order and only then calls the private constructor. The binding
 * only locates views and sets no text, images or listeners, so filling the views and handling the
 * buttons is left to its caller.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

public final class DialogProductDetailBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot; all eleven public fields are descendants of
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddToCart;

  /**
   * An ImageButton rather than a Button, unlike btnAddToCart, so it has no text of its own to set.
   */
  @NonNull
  public final ImageButton btnMinus;

  @NonNull
  public final ImageButton btnPlus;

  /**
   * A plain EditText; any quantity it holds is text that callers must read and parse themselves.
   */
  @NonNull
  public final EditText etQuantity;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductUnit;

  @NonNull
  public final TextView tvStockStatus;

  /**
   * Private constructor whose only caller is bind, which has already checked every argument for
   * null.
   */
  private DialogProductDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddToCart,
      @NonNull ImageButton btnMinus, @NonNull ImageButton btnPlus, @NonNull EditText etQuantity,
      @NonNull ImageView ivProductImage, @NonNull TextView tvCategory,
      @NonNull TextView tvProductDesc, @NonNull TextView tvProductName,
      @NonNull TextView tvProductPrice, @NonNull TextView tvProductUnit,
      @NonNull TextView tvStockStatus) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.etQuantity = etQuantity;
    this.ivProductImage = ivProductImage;
    this.tvCategory = tvCategory;
    this.tvProductDesc = tvProductDesc;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductUnit = tvProductUnit;
    this.tvStockStatus = tvStockStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by the addView call below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    // The eleven lookups stop at the first null, so a layout missing both btnMinus and
    // tvStockStatus reports btnMinus.
    missingId: {
      id = R.id.btnAddToCart;
      Button btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      ImageButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      ImageButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      EditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvProductDesc;
      TextView tvProductDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDesc == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductUnit;
      TextView tvProductUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvProductUnit == null) {
        break missingId;
      }

      id = R.id.tvStockStatus;
      TextView tvStockStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStockStatus == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here,
      // after all lookups have passed.
      return new DialogProductDetailBinding((LinearLayout) rootView, btnAddToCart, btnMinus,
          btnPlus, etQuantity, ivProductImage, tvCategory, tvProductDesc, tvProductName,
          tvProductPrice, tvProductUnit, tvStockStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned when a view is missing; the message ends with the resource name
    // resolved from the id held in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
