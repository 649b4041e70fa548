/*
 * Holds typed references to the six text views of one network member card, under a CardView root.
 * inflate builds the card layout and hands it to bind. bind resolves the views by ID and either
 * returns a complete binding or throws for the first view not found.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

public final class ItemNetworkMemberBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvInitials;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserRole;

  /**
   * Private; bind is the only caller and passes views it has already found to be non-null.
   */
  private ItemNetworkMemberBinding(@NonNull CardView rootView, @NonNull TextView tvBalance, @NonNull TextView tvInitials, @NonNull TextView tvRegion, @NonNull TextView tvUserId, @NonNull TextView tvUserName, @NonNull TextView tvUserRole) {
    this.rootView = rootView;
    this.tvBalance = tvBalance;
    this.tvInitials = tvInitials;
    this.tvRegion = tvRegion;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvUserRole = tvUserRole;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetworkMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetworkMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after a detached inflate, so a true flag with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_network_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetworkMemberBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block knows which view was absent.
    int id;
    // Lookups run tvBalance, tvInitials, tvRegion, tvUserId, tvUserName, then tvUserRole; the
    // first null ends the block.
    missingId: {
      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvInitials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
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

      // Returns from inside the block, so the throw below runs only after a break.
      return new ItemNetworkMemberBinding((CardView) rootView, tvBalance, tvInitials, tvRegion, tvUserId, tvUserName, tvUserRole);
    }
    // The id is resolved to a name such as com.garravan:id/tvRegion so the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
