/*
 * Wraps the fragment_qr_receive layout so callers reach its eight child views through typed final
 * fields instead of repeated lookups. Both inflate overloads end in bind. bind looks up each child
 * by resource ID in a fixed order and throws at the first one that is absent. Otherwise it builds
 * the binding around a ScrollView root. Callers then show getRoot and use the fields for the
 * seller texts, the QR image and the two buttons.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

public final class FragmentQrReceiveBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button btnShareQr;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvInitials;

  @NonNull
  public final TextView tvQrHint;

  @NonNull
  public final TextView tvSellerBalance;

  @NonNull
  public final TextView tvSellerName;

  @NonNull
  public final TextView tvSellerRole;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentQrReceiveBinding(@NonNull ScrollView rootView, @NonNull Button btnRefresh,
      @NonNull Button btnShareQr, @NonNull ImageView ivQrCode, @NonNull TextView tvInitials,
      @NonNull TextView tvQrHint, @NonNull TextView tvSellerBalance,
      @NonNull TextView tvSellerName, @NonNull TextView tvSellerRole) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.btnShareQr = btnShareQr;
    this.ivQrCode = ivQrCode;
    this.tvInitials = tvInitials;
    this.tvQrHint = tvQrHint;
    this.tvSellerBalance = tvSellerBalance;
    this.tvSellerName = tvSellerName;
    this.tvSellerRole = tvSellerRole;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. With true, inflate
    // would return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_qr_receive, parent, false);
    // If attachToParent is true, the parent must be non-null; a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrReceiveBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which reports its resource name.
    int id;
    // Each failed lookup jumps past the return with id still holding the ID that failed. For
    // example, if btnRefresh is found but btnShareQr is not, id is R.id.btnShareQr when the throw
    // below runs.
    missingId: {
      id = R.id.btnRefresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnShareQr;
      Button btnShareQr = ViewBindings.findChildViewById(rootView, id);
      if (btnShareQr == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tvInitials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      id = R.id.tvQrHint;
      TextView tvQrHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQrHint == null) {
        break missingId;
      }

      id = R.id.tvSellerBalance;
      TextView tvSellerBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerBalance == null) {
        break missingId;
      }

      id = R.id.tvSellerName;
      TextView tvSellerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerName == null) {
        break missingId;
      }

      id = R.id.tvSellerRole;
      TextView tvSellerRole = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerRole == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentQrReceiveBinding((ScrollView) rootView, btnRefresh, btnShareQr, ivQrCode,
          tvInitials, tvQrHint, tvSellerBalance, tvSellerName, tvSellerRole);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
