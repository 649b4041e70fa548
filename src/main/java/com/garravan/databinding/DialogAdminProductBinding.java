/*
 * Gives typed access to the views of the dialog_admin_product layout, whose root is a ScrollView.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up twelve child
 * views by id and passes them with the root to the private constructor. A binding is created only
 * once every view is found, so each public field can be used without a null check; the first
 * absent id instead aborts with an exception naming it.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogAdminProductBinding implements ViewBinding {
  /**
   * The layout's root is kept private and exposed through getRoot, whose return type is narrowed
   * to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnPickImage;

  @NonNull
  public final TextInputEditText etProductCategory;

  @NonNull
  public final TextInputEditText etProductDesc;

  @NonNull
  public final TextInputEditText etProductName;

  @NonNull
  public final TextInputEditText etProductPrice;

  @NonNull
  public final TextInputEditText etProductStock;

  @NonNull
  public final TextInputEditText etProductUnit;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final Switch swProductAvailable;

  /**
   * Typed as the wrapper TextInputLayout rather than as an edit field, unlike the other text
   * inputs in this binding.
   */
  @NonNull
  public final TextInputLayout tilCustomCategory;

  @NonNull
  public final TextView tvImageHint;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogAdminProductBinding(@NonNull ScrollView rootView, @NonNull Button btnPickImage,
      @NonNull TextInputEditText etProductCategory, @NonNull TextInputEditText etProductDesc,
      @NonNull TextInputEditText etProductName, @NonNull TextInputEditText etProductPrice,
      @NonNull TextInputEditText etProductStock, @NonNull TextInputEditText etProductUnit,
      @NonNull ImageView ivProductImage, @NonNull Spinner spinnerCategory,
      @NonNull Switch swProductAvailable, @NonNull TextInputLayout tilCustomCategory,
      @NonNull TextView tvImageHint) {
    this.rootView = rootView;
    this.btnPickImage = btnPickImage;
    this.etProductCategory = etProductCategory;
    this.etProductDesc = etProductDesc;
    this.etProductName = etProductName;
    this.etProductPrice = etProductPrice;
    this.etProductStock = etProductStock;
    this.etProductUnit = etProductUnit;
    this.ivProductImage = ivProductImage;
    this.spinnerCategory = spinnerCategory;
    this.swProductAvailable = swProductAvailable;
    this.tilCustomCategory = tilCustomCategory;
    this.tvImageHint = tvImageHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdminProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is inflated detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdminProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Instead the root is added by hand after
    // inflation, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_admin_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdminProductBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    // Lookups run in field order, so when several views are absent only the first one in this
    // sequence is reported.
    missingId: {
      id = R.id.btnPickImage;
      Button btnPickImage = ViewBindings.findChildViewById(rootView, id);
      if (btnPickImage == null) {
        break missingId;
      }

      id = R.id.etProductCategory;
      TextInputEditText etProductCategory = ViewBindings.findChildViewById(rootView, id);
      if (etProductCategory == null) {
        break missingId;
      }

      id = R.id.etProductDesc;
      TextInputEditText etProductDesc = ViewBindings.findChildViewById(rootView, id);
      if (etProductDesc == null) {
        break missingId;
      }

      id = R.id.etProductName;
      TextInputEditText etProductName = ViewBindings.findChildViewById(rootView, id);
      if (etProductName == null) {
        break missingId;
      }

      id = R.id.etProductPrice;
      TextInputEditText etProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (etProductPrice == null) {
        break missingId;
      }

      id = R.id.etProductStock;
      TextInputEditText etProductStock = ViewBindings.findChildViewById(rootView, id);
      if (etProductStock == null) {
        break missingId;
      }

      id = R.id.etProductUnit;
      TextInputEditText etProductUnit = ViewBindings.findChildViewById(rootView, id);
      if (etProductUnit == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.spinnerCategory;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.swProductAvailable;
      Switch swProductAvailable = ViewBindings.findChildViewById(rootView, id);
      if (swProductAvailable == null) {
        break missingId;
      }

      id = R.id.tilCustomCategory;
      TextInputLayout tilCustomCategory = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomCategory == null) {
        break missingId;
      }

      id = R.id.tvImageHint;
      TextView tvImageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvImageHint == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView. A root of another type throws
      // ClassCastException here, after all child lookups have passed.
      return new DialogAdminProductBinding((ScrollView) rootView, btnPickImage, etProductCategory,
          etProductDesc, etProductName, etProductPrice, etProductStock, etProductUnit,
          ivProductImage, spinnerCategory, swProductAvailable, tilCustomCategory, tvImageHint);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message names
    // the missing view. For example, a layout lacking only tvImageHint passes eleven lookups and
    // reaches here with id set to R.id.tvImageHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
