/*
 * Binds the item_transaction layout, a CardView root with seven TextViews, to final fields so
 * callers can fill a transaction row without id lookups. Control runs from either inflate overload
 * through bind, which searches the root's descendants for each id in declaration order and returns
 * a new binding once all seven resolve. If any is absent, bind stops at that one and throws a
 * NullPointerException carrying its resource name, so it never returns a partly filled binding.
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

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView ivTxIcon;

  @NonNull
  public final TextView tvTxAmount;

  @NonNull
  public final TextView tvTxDate;

  @NonNull
  public final TextView tvTxDesc;

  @NonNull
  public final TextView tvTxParty;

  @NonNull
  public final TextView tvTxStatus;

  @NonNull
  public final TextView tvTxType;

  private ItemTransactionBinding(@NonNull CardView rootView, @NonNull TextView ivTxIcon,
      @NonNull TextView tvTxAmount, @NonNull TextView tvTxDate, @NonNull TextView tvTxDesc,
      @NonNull TextView tvTxParty, @NonNull TextView tvTxStatus, @NonNull TextView tvTxType) {
    this.rootView = rootView;
    this.ivTxIcon = ivTxIcon;
    this.tvTxAmount = tvTxAmount;
    this.tvTxDate = tvTxDate;
    this.tvTxDesc = tvTxDesc;
    this.tvTxParty = tvTxParty;
    this.tvTxStatus = tvTxStatus;
    this.tvTxType = tvTxType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same view that bind received, now typed as CardView.
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so it gets layout params fit for that container; whether
    // it is actually added is decided separately by attachToParent.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivTxIcon;
      // ViewBindings.findChildViewById returns null when no view with that id exists below
      // rootView, and that null is the only signal bind checks.
      TextView ivTxIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTxIcon == null) {
        break missingId;
      }

      id = R.id.tvTxAmount;
      TextView tvTxAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTxAmount == null) {
        break missingId;
      }

      id = R.id.tvTxDate;
      TextView tvTxDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTxDate == null) {
        break missingId;
      }

      id = R.id.tvTxDesc;
      TextView tvTxDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTxDesc == null) {
        break missingId;
      }

      id = R.id.tvTxParty;
      TextView tvTxParty = ViewBindings.findChildViewById(rootView, id);
      if (tvTxParty == null) {
        break missingId;
      }

      id = R.id.tvTxStatus;
      TextView tvTxStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTxStatus == null) {
        break missingId;
      }

      id = R.id.tvTxType;
      TextView tvTxType = ViewBindings.findChildViewById(rootView, id);
      if (tvTxType == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null; the root's cast to CardView is the last
      // thing that can still fail.
      return new ItemTransactionBinding((CardView) rootView, ivTxIcon, tvTxAmount, tvTxDate,
          tvTxDesc, tvTxParty, tvTxStatus, tvTxType);
    }
    // Runs only after a break, since the block's normal end is a return; for example, a layout
    // lacking tvTxStatus passes the five lookups before it, breaks at the sixth and reports
    // tvTxStatus even if tvTxType is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
