/*
 * Binds fragment_sales: a LinearLayout root with a RecyclerView of sales and four text views for
 * the balance, an empty-state message, a count and the total revenue. bind looks each one up in
 * field order and throws on the first absent ID. Otherwise it hands all five views plus the root
 * to the private constructor. inflate works without attaching, optionally adds the view to the
 * parent, then calls bind.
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

public final class FragmentSalesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSales;

  @NonNull
  public final TextView tvCurrentBalance;

  /**
   * Bound like the other views whatever its visibility; bind only requires that the view exists in
   * the layout.
   */
  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSalesCount;

  @NonNull
  public final TextView tvTotalRevenue;

  private FragmentSalesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSales,
      @NonNull TextView tvCurrentBalance, @NonNull TextView tvEmpty,
      @NonNull TextView tvSalesCount, @NonNull TextView tvTotalRevenue) {
    this.rootView = rootView;
    this.rvSales = rvSales;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvEmpty = tvEmpty;
    this.tvSalesCount = tvSalesCount;
    this.tvTotalRevenue = tvTotalRevenue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sales, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which reports its resource name.
    int id;
    // Suppose rvSales through tvSalesCount exist and tvTotalRevenue does not. The last break
    // leaves id as R.id.tvTotalRevenue, which the message then names.
    missingId: {
      id = R.id.rvSales;
      RecyclerView rvSales = ViewBindings.findChildViewById(rootView, id);
      if (rvSales == null) {
        break missingId;
      }

      id = R.id.tvCurrentBalance;
      TextView tvCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBalance == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvSalesCount;
      TextView tvSalesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesCount == null) {
        break missingId;
      }

      id = R.id.tvTotalRevenue;
      TextView tvTotalRevenue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRevenue == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentSalesBinding((LinearLayout) rootView, rvSales, tvCurrentBalance, tvEmpty,
          tvSalesCount, tvTotalRevenue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
