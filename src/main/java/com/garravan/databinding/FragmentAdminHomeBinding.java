/*
 * Binds the fragment_admin_home layout: a SwipeRefreshLayout root with five Buttons, one
 * RecyclerView and fourteen TextViews, exposed as twenty-one public fields. inflate builds the
 * view tree and bind resolves each child by id, one after another, in the order the fields are
 * declared. A binding is returned only when all twenty lookups succeed; otherwise a
 * NullPointerException names the first missing id. The swipeRefresh field and getRoot() refer to
 * the same root view, which is cast rather than searched for.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

public final class FragmentAdminHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnAppSettings;

  @NonNull
  public final Button btnChangeCredentials;

  @NonNull
  public final Button btnManageBanners;

  @NonNull
  public final Button btnTopupSeller;

  @NonNull
  public final Button btnUpiSettings;

  @NonNull
  public final RecyclerView rvRecentTx;

  /**
   * This is the same object as rootView, kept as a separate field so the root can be reached under
   * its layout id name.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvFarmerCount;

  @NonNull
  public final TextView tvFarmerWallet;

  @NonNull
  public final TextView tvNoTx;

  @NonNull
  public final TextView tvOrgCount;

  @NonNull
  public final TextView tvOrgWallet;

  @NonNull
  public final TextView tvSellerCount;

  @NonNull
  public final TextView tvSellerWallet;

  @NonNull
  public final TextView tvSubOrgCount;

  @NonNull
  public final TextView tvSubWallet;

  @NonNull
  public final TextView tvTodayCount;

  @NonNull
  public final TextView tvTodayVol;

  @NonNull
  public final TextView tvTotalTx;

  @NonNull
  public final TextView tvTotalUsers;

  @NonNull
  public final TextView tvTotalVolume;

  /**
   * Private; bind is the only caller and passes it only views it has already found, so no field is
   * null.
   */
  private FragmentAdminHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnAppSettings, @NonNull Button btnChangeCredentials,
      @NonNull Button btnManageBanners, @NonNull Button btnTopupSeller,
      @NonNull Button btnUpiSettings, @NonNull RecyclerView rvRecentTx,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvFarmerCount,
      @NonNull TextView tvFarmerWallet, @NonNull TextView tvNoTx, @NonNull TextView tvOrgCount,
      @NonNull TextView tvOrgWallet, @NonNull TextView tvSellerCount,
      @NonNull TextView tvSellerWallet, @NonNull TextView tvSubOrgCount,
      @NonNull TextView tvSubWallet, @NonNull TextView tvTodayCount, @NonNull TextView tvTodayVol,
      @NonNull TextView tvTotalTx, @NonNull TextView tvTotalUsers,
      @NonNull TextView tvTotalVolume) {
    this.rootView = rootView;
    this.btnAppSettings = btnAppSettings;
    this.btnChangeCredentials = btnChangeCredentials;
    this.btnManageBanners = btnManageBanners;
    this.btnTopupSeller = btnTopupSeller;
    this.btnUpiSettings = btnUpiSettings;
    this.rvRecentTx = rvRecentTx;
    this.swipeRefresh = swipeRefresh;
    this.tvFarmerCount = tvFarmerCount;
    this.tvFarmerWallet = tvFarmerWallet;
    this.tvNoTx = tvNoTx;
    this.tvOrgCount = tvOrgCount;
    this.tvOrgWallet = tvOrgWallet;
    this.tvSellerCount = tvSellerCount;
    this.tvSellerWallet = tvSellerWallet;
    this.tvSubOrgCount = tvSubOrgCount;
    this.tvSubWallet = tvSubWallet;
    this.tvTodayCount = tvTodayCount;
    this.tvTodayVol = tvTodayVol;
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
  public static FragmentAdminHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams; the
    // caller's container supplies them when the view is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches, so it returns the layout root instead of the parent, and
    // that root is what bind needs. The parent is still used to build LayoutParams. Passing
    // attachToParent true with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_admin_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminHomeBinding bind(@NonNull View rootView) {
    // Each missing view jumps out of the block with its id for the error message.
    int id;
    // Each lookup sets id before searching, so at any break id holds exactly the view that was
    // missing. The checks stop at the first failure.
    missingId: {
      id = R.id.btnAppSettings;
      Button btnAppSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAppSettings == null) {
        break missingId;
      }

      id = R.id.btnChangeCredentials;
      Button btnChangeCredentials = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCredentials == null) {
        break missingId;
      }

      id = R.id.btnManageBanners;
      Button btnManageBanners = ViewBindings.findChildViewById(rootView, id);
      if (btnManageBanners == null) {
        break missingId;
      }

      id = R.id.btnTopupSeller;
      Button btnTopupSeller = ViewBindings.findChildViewById(rootView, id);
      if (btnTopupSeller == null) {
        break missingId;
      }

      id = R.id.btnUpiSettings;
      Button btnUpiSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnUpiSettings == null) {
        break missingId;
      }

      id = R.id.rvRecentTx;
      RecyclerView rvRecentTx = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentTx == null) {
        break missingId;
      }

      // No lookup is needed here, because the root is itself the SwipeRefreshLayout. The cast
      // throws ClassCastException if the layout's root is another type, and that happens after the
      // five buttons and the list have been checked.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvFarmerCount;
      TextView tvFarmerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmerCount == null) {
        break missingId;
      }

      id = R.id.tvFarmerWallet;
      TextView tvFarmerWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvFarmerWallet == null) {
        break missingId;
      }

      id = R.id.tvNoTx;
      TextView tvNoTx = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTx == null) {
        // Example: if the five buttons, rvRecentTx, tvFarmerCount and tvFarmerWallet are found but
        // tvNoTx is absent, the break leaves id at R.id.tvNoTx. The error names ":id/tvNoTx", and
        // the eleven TextViews after it are not searched.
        break missingId;
      }

      id = R.id.tvOrgCount;
      TextView tvOrgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgCount == null) {
        break missingId;
      }

      id = R.id.tvOrgWallet;
      TextView tvOrgWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgWallet == null) {
        break missingId;
      }

      id = R.id.tvSellerCount;
      TextView tvSellerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerCount == null) {
        break missingId;
      }

      id = R.id.tvSellerWallet;
      TextView tvSellerWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerWallet == null) {
        break missingId;
      }

      id = R.id.tvSubOrgCount;
      TextView tvSubOrgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubOrgCount == null) {
        break missingId;
      }

      id = R.id.tvSubWallet;
      TextView tvSubWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvSubWallet == null) {
        break missingId;
      }

      id = R.id.tvTodayCount;
      TextView tvTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCount == null) {
        break missingId;
      }

      id = R.id.tvTodayVol;
      TextView tvTodayVol = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayVol == null) {
        break missingId;
      }

      id = R.id.tvTotalTx;
      TextView tvTotalTx = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTx == null) {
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

      // rootView is cast again here and passed both as the root and as swipeRefresh, so both
      // fields point to one view.
      return new FragmentAdminHomeBinding((SwipeRefreshLayout) rootView, btnAppSettings,
          btnChangeCredentials, btnManageBanners, btnTopupSeller, btnUpiSettings, rvRecentTx,
          swipeRefresh, tvFarmerCount, tvFarmerWallet, tvNoTx, tvOrgCount, tvOrgWallet,
          tvSellerCount, tvSellerWallet, tvSubOrgCount, tvSubWallet, tvTodayCount, tvTodayVol,
          tvTotalTx, tvTotalUsers, tvTotalVolume);
    }
    // The resource name is looked up only on failure, giving "package:id/entry" for the id left by
    // the last assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
