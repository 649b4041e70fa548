/*
 * Holds typed references to the views of the dashboard layout so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree from R.layout.fragment_dashboard
 * and hands its root to bind. bind can also be called directly on a tree inflated elsewhere: it
 * resolves each id once and passes the results to the private constructor. After that the instance
 * only hands out the same references, and getRoot returns the tree's top SwipeRefreshLayout.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

/**
 * Every field is final and set once in the constructor, and bind throws rather than return an
 * instance with a missing view, so all fields stay non-null for the binding's lifetime.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is the same object as swipeRefresh, because bind casts the root
   * instead of searching for a child with that id.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnCategories;

  @NonNull
  public final Button btnCropDoctor;

  @NonNull
  public final Button btnManageBanners;

  @NonNull
  public final Button btnReceiveQr;

  @NonNull
  public final Button btnScanQr;

  @NonNull
  public final Button btnSendMoney;

  @NonNull
  public final Button btnUpiSettings;

  @NonNull
  public final CardView cardWallet;

  @NonNull
  public final RecyclerView rvRecentTx;

  /**
   * Not looked up by id: bind assigns the root view itself here, so refresh setup done through
   * this field or through getRoot() acts on one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvInitials;

  @NonNull
  public final TextView tvNoTx;

  @NonNull
  public final TextView tvRoleInfo;

  @NonNull
  public final TextView tvTotalReceived;

  @NonNull
  public final TextView tvTotalSent;

  @NonNull
  public final TextView tvTxCount;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserRole;

  @NonNull
  public final TextView tvWalletBalance;

  /**
   * Private so instances come only from bind, which has null-checked every argument before
   * calling.
   */
  private FragmentDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnCategories, @NonNull Button btnCropDoctor,
      @NonNull Button btnManageBanners, @NonNull Button btnReceiveQr, @NonNull Button btnScanQr,
      @NonNull Button btnSendMoney, @NonNull Button btnUpiSettings, @NonNull CardView cardWallet,
      @NonNull RecyclerView rvRecentTx, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvInitials, @NonNull TextView tvNoTx, @NonNull TextView tvRoleInfo,
      @NonNull TextView tvTotalReceived, @NonNull TextView tvTotalSent, @NonNull TextView tvTxCount,
      @NonNull TextView tvUserId, @NonNull TextView tvUserName, @NonNull TextView tvUserRole,
      @NonNull TextView tvWalletBalance) {
    this.rootView = rootView;
    this.btnCategories = btnCategories;
    this.btnCropDoctor = btnCropDoctor;
    this.btnManageBanners = btnManageBanners;
    this.btnReceiveQr = btnReceiveQr;
    this.btnScanQr = btnScanQr;
    this.btnSendMoney = btnSendMoney;
    this.btnUpiSettings = btnUpiSettings;
    this.cardWallet = cardWallet;
    this.rvRecentTx = rvRecentTx;
    this.swipeRefresh = swipeRefresh;
    this.tvInitials = tvInitials;
    this.tvNoTx = tvNoTx;
    this.tvRoleInfo = tvRoleInfo;
    this.tvTotalReceived = tvTotalReceived;
    this.tvTotalSent = tvTotalSent;
    this.tvTxCount = tvTxCount;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvUserRole = tvUserRole;
    this.tvWalletBalance = tvWalletBalance;
  }

  /**
   * Returns the root as its concrete SwipeRefreshLayout type, narrowing ViewBinding's View return
   * so callers need no cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's layout_
   * attributes are not applied; use the three-argument form when the container is known.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so LayoutInflater can create LayoutParams for the root, but attachToRoot is
    // always false so that inflate returns the layout root rather than parent; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // When attachToParent is true, parent must be non-null, or addView raises
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the add, so if a required child is missing the exception leaves root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // holding the first missing view's id and skips the lookups after it. Example: if
    // btnCategories is found but btnCropDoctor is not, id equals R.id.btnCropDoctor at the throw.
    missingId: {
      id = R.id.btnCategories;
      // findChildViewById's generic result is cast to Button at this assignment, so a view with
      // this id of another class fails with ClassCastException rather than null.
      Button btnCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnCategories == null) {
        break missingId;
      }

      id = R.id.btnCropDoctor;
      Button btnCropDoctor = ViewBindings.findChildViewById(rootView, id);
      if (btnCropDoctor == null) {
        break missingId;
      }

      id = R.id.btnManageBanners;
      Button btnManageBanners = ViewBindings.findChildViewById(rootView, id);
      if (btnManageBanners == null) {
        break missingId;
      }

      id = R.id.btnReceiveQr;
      Button btnReceiveQr = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiveQr == null) {
        break missingId;
      }

      id = R.id.btnScanQr;
      Button btnScanQr = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQr == null) {
        break missingId;
      }

      id = R.id.btnSendMoney;
      Button btnSendMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMoney == null) {
        break missingId;
      }

      id = R.id.btnUpiSettings;
      Button btnUpiSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnUpiSettings == null) {
        break missingId;
      }

      id = R.id.cardWallet;
      CardView cardWallet = ViewBindings.findChildViewById(rootView, id);
      if (cardWallet == null) {
        break missingId;
      }

      id = R.id.rvRecentTx;
      RecyclerView rvRecentTx = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentTx == null) {
        break missingId;
      }

      // This cast succeeds only when the tree's root is a SwipeRefreshLayout; any other root
      // throws ClassCastException here, before the remaining ids are checked.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvInitials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      id = R.id.tvNoTx;
      TextView tvNoTx = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTx == null) {
        break missingId;
      }

      id = R.id.tvRoleInfo;
      TextView tvRoleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleInfo == null) {
        break missingId;
      }

      id = R.id.tvTotalReceived;
      TextView tvTotalReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReceived == null) {
        break missingId;
      }

      id = R.id.tvTotalSent;
      TextView tvTotalSent = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSent == null) {
        break missingId;
      }

      id = R.id.tvTxCount;
      TextView tvTxCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTxCount == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserRole;
      TextView tvUserRole = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRole == null) {
        break missingId;
      }

      id = R.id.tvWalletBalance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is cast again for the root
      // field, giving the same object as swipeRefresh.
      return new FragmentDashboardBinding((SwipeRefreshLayout) rootView, btnCategories,
          btnCropDoctor, btnManageBanners, btnReceiveQr, btnScanQr, btnSendMoney, btnUpiSettings,
          cardWallet, rvRecentTx, swipeRefresh, tvInitials, tvNoTx, tvRoleInfo, tvTotalReceived,
          tvTotalSent, tvTxCount, tvUserId, tvUserName, tvUserRole, tvWalletBalance);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, since the block stops at its first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
