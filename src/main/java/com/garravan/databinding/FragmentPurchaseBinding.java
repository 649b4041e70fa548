/*
 * Gives typed access to the purchase layout's views under a LinearLayout root: a search field, a
 * child LinearLayout, a product RecyclerView and four TextViews. inflate creates the tree from
 * R.layout.fragment_purchase and passes it to bind. bind resolves each child by id in field order
 * and either returns a complete binding or throws NullPointerException naming the first id not
 * found.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held at the Material TextInputEditText type, so the view with this id must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final TextInputEditText etProductSearch;

  /**
   * A child LinearLayout separate from the root; both have the same type, so only the id tells
   * them apart.
   */
  @NonNull
  public final LinearLayout llCategoryList;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvFarmerBalance;

  @NonNull
  public final TextView tvNoProducts;

  @NonNull
  public final TextView tvProductCount;

  @NonNull
  public final TextView tvSellerName;

  /**
   * Private; bind is the only caller and passes only values it has already null-checked.
   */
  private FragmentPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etProductSearch, @NonNull LinearLayout llCategoryList,
      @NonNull RecyclerView rvProducts, @NonNull TextView tvFarmerBalance,
      @NonNull TextView tvNoProducts, @NonNull TextView tvProductCount,
      @NonNull TextView tvSellerName) {
    this.rootView = rootView;
    this.etProductSearch = etProductSearch;
    this.llCategoryList = llCategoryList;
    this.rvProducts = rvProducts;
    this.tvFarmerBalance = tvFarmerBalance;
    this.tvNoProducts = tvNoProducts;
    this.tvProductCount = tvProductCount;
    this.tvSellerName = tvSellerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent, if given, only
    // supplies LayoutParams at this step.
    View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, so breaking out leaves it set to the missing view's
    // id. Example: a layout lacking only tvSellerName reaches the throw with id equal to
    // R.id.tvSellerName after six successful lookups.
    missingId: {
      id = R.id.etProductSearch;
      // The generic result is cast to TextInputEditText at this assignment, so a plain EditText
      // with this id throws ClassCastException instead of producing null.
      TextInputEditText etProductSearch = ViewBindings.findChildViewById(rootView, id);
      if (etProductSearch == null) {
        break missingId;
      }

      id = R.id.llCategoryList;
      LinearLayout llCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryList == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tvFarmerBalance;
      TextView tvFarmerBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmerBalance == null) {
        break missingId;
      }

      id = R.id.tvNoProducts;
      TextView tvNoProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoProducts == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      TextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
        break missingId;
      }

      id = R.id.tvSellerName;
      TextView tvSellerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all seven children are found.
      return new FragmentPurchaseBinding((LinearLayout) rootView, etProductSearch, llCategoryList,
          rvProducts, tvFarmerBalance, tvNoProducts, tvProductCount, tvSellerName);
    }
    // getResourceName gives the id's package:type/name string, so the message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
