/*
 * Holds typed references to the seven text views of one admin transaction row, whose root is a
 * CardView. inflate builds the row layout and passes it to bind. bind looks up each child by ID in
 * a fixed order and throws an error naming the first one that is missing.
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

public final class ItemAdminTransactionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFromTo;

  @NonNull
  public final TextView tvRoles;

  @NonNull
  public final TextView tvTxId;

  @NonNull
  public final TextView tvTypeBadge;

  /**
   * Reached only through bind, after every view lookup has succeeded.
   */
  private ItemAdminTransactionBinding(@NonNull CardView rootView, @NonNull TextView tvAmount, @NonNull TextView tvDate, @NonNull TextView tvDesc, @NonNull TextView tvFromTo, @NonNull TextView tvRoles, @NonNull TextView tvTxId, @NonNull TextView tvTypeBadge) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvFromTo = tvFromTo;
    this.tvRoles = tvRoles;
    this.tvTxId = tvTxId;
    this.tvTypeBadge = tvTypeBadge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view itself, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_admin_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A null result breaks to the throw, so the error names exactly the
    // absent view, checked in order from tvAmount through tvTypeBadge.
    missingId: {
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvFromTo;
      TextView tvFromTo = ViewBindings.findChildViewById(rootView, id);
      if (tvFromTo == null) {
        break missingId;
      }

      id = R.id.tvRoles;
      TextView tvRoles = ViewBindings.findChildViewById(rootView, id);
      if (tvRoles == null) {
        break missingId;
      }

      id = R.id.tvTxId;
      TextView tvTxId = ViewBindings.findChildViewById(rootView, id);
      if (tvTxId == null) {
        break missingId;
      }

      id = R.id.tvTypeBadge;
      TextView tvTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeBadge == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element must be a CardView or
      // this throws ClassCastException.
      return new ItemAdminTransactionBinding((CardView) rootView, tvAmount, tvDate, tvDesc, tvFromTo, tvRoles, tvTxId, tvTypeBadge);
    }
    // Converts the id to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
