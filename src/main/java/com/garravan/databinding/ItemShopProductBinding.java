/*
 * Gives typed access to the item_shop_product layout: a CardView root holding a button, an image
 * and four TextViews. inflate builds the view tree, optionally attaches it, then defers to bind.
 * bind looks up the six children in a fixed order and constructs the binding only when every one
 * is found; otherwise it throws with the resource name of the first one that is absent. The fields
 * are final and set once in the private constructor, so a binding always refers to one view tree.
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

public final class ItemShopProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAddToCart;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductUnit;

  @NonNull
  public final TextView tvStock;

  /**
   * Private, so every instance comes from bind after all six lookups have returned non-null views.
   */
  private ItemShopProductBinding(@NonNull CardView rootView, @NonNull Button btnAddToCart,
      @NonNull ImageView ivProductImage, @NonNull TextView tvProductName,
      @NonNull TextView tvProductPrice, @NonNull TextView tvProductUnit,
      @NonNull TextView tvStock) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.ivProductImage = ivProductImage;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductUnit = tvProductUnit;
    this.tvStock = tvStock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes do not become params and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shop_product, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest, with btnAddToCart checked before ivProductImage and so on.
      id = R.id.btnAddToCart;
      Button btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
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

      id = R.id.tvStock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      // The root is cast to CardView only here, once all children are found; a root that has every
      // child but is not a CardView raises ClassCastException instead of the missing-view error.
      return new ItemShopProductBinding((CardView) rootView, btnAddToCart, ivProductImage,
          tvProductName, tvProductPrice, tvProductUnit, tvStock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
