/*
 * Holds typed references to a product card's buy button, image and five text views under a
 * CardView root. inflate creates the card layout and hands it to bind. bind looks up each view by
 * ID and returns a filled binding, or throws an error naming the first one that is absent.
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

public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvStock;

  /**
   * Private; bind constructs it once every view below the root is known to exist.
   */
  private ItemProductBinding(@NonNull CardView rootView, @NonNull Button btnBuy, @NonNull ImageView ivProductImage, @NonNull TextView tvCategory, @NonNull TextView tvPrice, @NonNull TextView tvProductDesc, @NonNull TextView tvProductName, @NonNull TextView tvStock) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivProductImage = ivProductImage;
    this.tvCategory = tvCategory;
    this.tvPrice = tvPrice;
    this.tvProductDesc = tvProductDesc;
    this.tvProductName = tvProductName;
    this.tvStock = tvStock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the flag is handled by addView below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id so the error after the block can name it.
    int id;
    // Lookups run btnBuy, ivProductImage, tvCategory, tvPrice, tvProductDesc, tvProductName, then
    // tvStock. If tvPrice is absent, for example, the block exits with id set to tvPrice and the
    // later views are never searched.
    missingId: {
      id = R.id.btnBuy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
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

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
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

      id = R.id.tvStock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a CardView.
      return new ItemProductBinding((CardView) rootView, btnBuy, ivProductImage, tvCategory, tvPrice, tvProductDesc, tvProductName, tvStock);
    }
    // Builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
