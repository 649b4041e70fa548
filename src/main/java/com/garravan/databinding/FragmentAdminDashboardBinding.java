/*
 * Holds references to the views of fragment_admin_dashboard, whose root is a SwipeRefreshLayout
 * containing one RecyclerView and nine TextViews. inflate creates the tree and bind looks up the
 * ten children by id in a fixed order. The first one not found ends the lookup with a
 * NullPointerException carrying its resource name. The swipeRefresh field is not looked up: it is
 * the root itself, so it and getRoot() return the same object.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

public final class FragmentAdminDashboardBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvRecentTx;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCountFarmer;

  @NonNull
  public final TextView tvCountOrg;

  @NonNull
  public final TextView tvCountSeller;

  @NonNull
  public final TextView tvCountSubOrg;

  @NonNull
  public final TextView tvTodayTx;

  @NonNull
  public final TextView tvTodayVolume;

  @NonNull
  public final TextView tvTotalTx;

  @NonNull
  public final TextView tvTotalUsers;

  @NonNull
  public final TextView tvTotalVolume;

  /**
   * Private, so the only way in is bind, after every lookup has returned a view.
   */
  private FragmentAdminDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvRecentTx, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvCountFarmer, @NonNull TextView tvCountOrg,
      @NonNull TextView tvCountSeller, @NonNull TextView tvCountSubOrg,
      @NonNull TextView tvTodayTx, @NonNull TextView tvTodayVolume, @NonNull TextView tvTotalTx,
      @NonNull TextView tvTotalUsers, @NonNull TextView tvTotalVolume) {
    this.rootView = rootView;
    this.rvRecentTx = rvRecentTx;
    this.swipeRefresh = swipeRefresh;
    this.tvCountFarmer = tvCountFarmer;
    this.tvCountOrg = tvCountOrg;
    this.tvCountSeller = tvCountSeller;
    this.tvCountSubOrg = tvCountSubOrg;
    this.tvTodayTx = tvTodayTx;
    this.tvTodayVolume = tvTodayVolume;
    this.tvTotalTx = tvTotalTx;
    this.tvTotalUsers = tvTotalUsers;
    this.tvTotalVolume = tvTotalVolume;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so its layout_ attributes give no LayoutParams until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the SwipeRefreshLayout root that bind
    // expects. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_admin_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminDashboardBinding bind(@NonNull View rootView) {
    // Each missing view jumps out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.rvRecentTx;
      RecyclerView rvRecentTx = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentTx == null) {
        break missingId;
      }

      // No id lookup here: the root is cast directly. A layout whose root is some other type
      // throws ClassCastException, which happens before any later TextView is checked.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvCountFarmer;
      TextView tvCountFarmer = ViewBindings.findChildViewById(rootView, id);
      if (tvCountFarmer == null) {
        break missingId;
      }

      id = R.id.tvCountOrg;
      TextView tvCountOrg = ViewBindings.findChildViewById(rootView, id);
      if (tvCountOrg == null) {
        break missingId;
      }

      id = R.id.tvCountSeller;
      TextView tvCountSeller = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSeller == null) {
        break missingId;
      }

      id = R.id.tvCountSubOrg;
      TextView tvCountSubOrg = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSubOrg == null) {
        break missingId;
      }

      id = R.id.tvTodayTx;
      TextView tvTodayTx = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTx == null) {
        break missingId;
      }

      id = R.id.tvTodayVolume;
      TextView tvTodayVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayVolume == null) {
        break missingId;
      }

      id = R.id.tvTotalTx;
      TextView tvTotalTx = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTx == null) {
        // Example: if every view up to tvTodayVolume is found but tvTotalTx is missing, id is
        // R.id.tvTotalTx at the break. The exception then names ":id/tvTotalTx", and tvTotalUsers
        // and tvTotalVolume are never searched.
        break missingId;
      }

      id = R.id.tvTotalUsers;
      TextView tvTotalUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUsers == null) {
        break missingId;
      }

      id = R.id.tvTotalVolume;
      TextView tvTotalVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVolume == null) {
        break missingId;
      }

      // The same root reference is passed twice, once as rootView and once as swipeRefresh.
      return new FragmentAdminDashboardBinding((SwipeRefreshLayout) rootView, rvRecentTx,
          swipeRefresh, tvCountFarmer, tvCountOrg, tvCountSeller, tvCountSubOrg, tvTodayTx,
          tvTodayVolume, tvTotalTx, tvTotalUsers, tvTotalVolume);
    }
    // getResourceName turns the integer id into the "package:type/entry" form, so the message
    // shows the view's XML name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
