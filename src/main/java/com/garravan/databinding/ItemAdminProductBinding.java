/*
 * Binds the item_admin_product layout, rooted at a CardView, to three buttons, an ImageView and
 * six TextViews held in final fields. inflate builds the tree and calls bind. bind checks the ten
 * children in a fixed order and throws naming the first one absent; otherwise it builds the
 * binding through the private constructor. The three-argument inflate lets a caller supply a
 * parent for layout params while still choosing whether to attach.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

public final class ItemAdminProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnStock;

  @NonNull
  public final ImageView ivProductThumb;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvProductCat;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductStock;

  /**
   * Only bind calls this, so callers get instances through inflate or bind, and every public field
   * is non-null from then on.
   */
  private ItemAdminProductBinding(@NonNull CardView rootView, @NonNull Button btnDelete,
      @NonNull Button btnEdit, @NonNull Button btnStock, @NonNull ImageView ivProductThumb,
      @NonNull TextView tvAvailable, @NonNull TextView tvProductCat, @NonNull TextView tvProductDesc,
      @NonNull TextView tvProductName, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductStock) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnStock = btnStock;
    this.ivProductThumb = ivProductThumb;
    this.tvAvailable = tvAvailable;
    this.tvProductCat = tvProductCat;
    this.tvProductDesc = tvProductDesc;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductStock = tvProductStock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the card is added to parent at once; with parent null, that addView
   * call throws NullPointerException. Callers that supply no parent must pass false.
   */
  @NonNull
  public static ItemAdminProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: passing false here and adding below means the
    // returned binding's root is the card itself, not the parent.
    View root = inflater.inflate(R.layout.item_admin_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminProductBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnStock;
      Button btnStock = ViewBindings.findChildViewById(rootView, id);
      if (btnStock == null) {
        break missingId;
      }

      // An ImageView with this id must exist. Because it is checked fourth, a missing thumbnail is
      // reported only when all three buttons were found.
      id = R.id.ivProductThumb;
      ImageView ivProductThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivProductThumb == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tvProductCat;
      TextView tvProductCat = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCat == null) {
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

      id = R.id.tvProductStock;
      TextView tvProductStock = ViewBindings.findChildViewById(rootView, id);
      if (tvProductStock == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after all ten lookups have
      // passed.
      return new ItemAdminProductBinding((CardView) rootView, btnDelete, btnEdit, btnStock,
          ivProductThumb, tvAvailable, tvProductCat, tvProductDesc, tvProductName, tvProductPrice,
          tvProductStock);
    }
    // The resource name has the form "package:type/entry", for example
    // "com.garravan:id/btnDelete".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tvProductPrice is the only absent child, the eight earlier lookups pass,
    // tvProductStock is never checked, and the message ends with id/tvProductPrice.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
