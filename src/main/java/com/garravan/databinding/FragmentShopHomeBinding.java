/*
 * Binds fragment_shop_home, whose CoordinatorLayout root holds ten children: a search field, a
 * chip row and banner dots as LinearLayouts, a ViewPager2 of banners, a product RecyclerView and a
 * SwipeRefreshLayout, plus a cart button with a count label, a progress bar and an empty-state
 * text. bind resolves the ten by ID in field order and throws with the name of the first one
 * missing; otherwise it wraps them with the root. Both inflate overloads inflate unattached, add
 * the view to the parent only on request, and then bind.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garravan.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentShopHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as a plain LinearLayout, so the element with this ID must be a LinearLayout or a
   * subclass. Otherwise the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout chipGroup;

  @NonNull
  public final LinearLayout dotsBanners;

  @NonNull
  public final EditText etSearch;

  /**
   * The cart count is a separate TextView, tvCartCount, bound on its own rather than taken from
   * this button.
   */
  @NonNull
  public final FloatingActionButton fabCart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvProducts;

  /**
   * Found through findChildViewById, which searches the root's children and not the root itself.
   * So this view must sit below the CoordinatorLayout rather than be the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCartCount;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ViewPager2 vpBanners;

  /**
   * Private, so only bind builds instances, after each of the ten children has been found.
   */
  private FragmentShopHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout chipGroup, @NonNull LinearLayout dotsBanners,
      @NonNull EditText etSearch, @NonNull FloatingActionButton fabCart,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvProducts,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCartCount,
      @NonNull TextView tvEmpty, @NonNull ViewPager2 vpBanners) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.dotsBanners = dotsBanners;
    this.etSearch = etSearch;
    this.fabCart = fabCart;
    this.progressBar = progressBar;
    this.rvProducts = rvProducts;
    this.swipeRefresh = swipeRefresh;
    this.tvCartCount = tvCartCount;
    this.tvEmpty = tvEmpty;
    this.vpBanners = vpBanners;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the CoordinatorLayout root that bind casts, not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_shop_home, parent, false);
    // If attachToParent is true, the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which reports its resource name.
    int id;
    // If only vpBanners is missing, all nine earlier lookups succeed, id ends as R.id.vpBanners,
    // and the message names it.
    missingId: {
      id = R.id.chipGroup;
      LinearLayout chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.dotsBanners;
      LinearLayout dotsBanners = ViewBindings.findChildViewById(rootView, id);
      if (dotsBanners == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fabCart;
      FloatingActionButton fabCart = ViewBindings.findChildViewById(rootView, id);
      if (fabCart == null) {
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

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvCartCount;
      TextView tvCartCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCartCount == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vpBanners;
      ViewPager2 vpBanners = ViewBindings.findChildViewById(rootView, id);
      if (vpBanners == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root throws
      // ClassCastException.
      return new FragmentShopHomeBinding((CoordinatorLayout) rootView, chipGroup, dotsBanners,
          etSearch, fabCart, progressBar, rvProducts, swipeRefresh, tvCartCount, tvEmpty, vpBanners);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
