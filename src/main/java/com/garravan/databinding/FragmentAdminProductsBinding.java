/*
 * Provides typed access to the views of fragment_admin_products: a SwipeRefreshLayout root holding
 * two Buttons, a search field, a LinearLayout, a ProgressBar, a RecyclerView and two TextViews.
 * inflate builds the tree and hands its root to bind, which resolves eight children by id and uses
 * the root itself as swipeRefresh. The first child not found aborts with a NullPointerException
 * naming its resource id, so a returned binding always has every field set.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentAdminProductsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnAddProduct;

  @NonNull
  public final Button btnCategoryImages;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final LinearLayout llCategoryList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvProductCount;

  /**
   * Private, so instances are built only by bind once all eight lookups have returned views.
   */
  private FragmentAdminProductsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnAddProduct, @NonNull Button btnCategoryImages,
      @NonNull TextInputEditText etSearch, @NonNull LinearLayout llCategoryList,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvProducts,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmpty,
      @NonNull TextView tvProductCount) {
    this.rootView = rootView;
    this.btnAddProduct = btnAddProduct;
    this.btnCategoryImages = btnCategoryImages;
    this.etSearch = etSearch;
    this.llCategoryList = llCategoryList;
    this.progressBar = progressBar;
    this.rvProducts = rvProducts;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
    this.tvProductCount = tvProductCount;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its XML; they are assigned when the
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root that bind casts. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_admin_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminProductsBinding bind(@NonNull View rootView) {
    // Each missing view jumps out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnAddProduct;
      Button btnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProduct == null) {
        break missingId;
      }

      id = R.id.btnCategoryImages;
      Button btnCategoryImages = ViewBindings.findChildViewById(rootView, id);
      if (btnCategoryImages == null) {
        // Example: if btnAddProduct is found but btnCategoryImages is not, id is
        // R.id.btnCategoryImages at the break. The message names ":id/btnCategoryImages", and the
        // other six lookups are skipped.
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.llCategoryList;
      LinearLayout llCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      // No lookup: the root view is this field. A root of any other type throws ClassCastException
      // here, after the first six children have been found.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      TextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as swipeRefresh, so getRoot() and swipeRefresh
      // return the same view.
      return new FragmentAdminProductsBinding((SwipeRefreshLayout) rootView, btnAddProduct,
          btnCategoryImages, etSearch, llCategoryList, progressBar, rvProducts, swipeRefresh,
          tvEmpty, tvProductCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
