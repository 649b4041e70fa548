/*
 * Binds the fragment_transactions layout, rooted at a LinearLayout, to a RecyclerView and two
 * TextViews held in final fields. inflate creates the tree and calls bind. bind resolves the three
 * children by id and stops at the first one it cannot find; when all three are found, it builds
 * the binding through the private constructor.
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

public final class FragmentTransactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTxCount;

  private FragmentTransactionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTransactions, @NonNull TextView tvEmpty,
      @NonNull TextView tvTxCount) {
    this.rootView = rootView;
    this.rvTransactions = rvTransactions;
    this.tvEmpty = tvEmpty;
    this.tvTxCount = tvTxCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build the root's layout params. Attaching is done
    // below, and it throws NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvTransactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTxCount;
      TextView tvTxCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTxCount == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when all
      // three children were found.
      return new FragmentTransactionsBinding((LinearLayout) rootView, rvTransactions, tvEmpty,
          tvTxCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if a layout has tvTxCount but lacks tvEmpty, the message names tvEmpty:
    // rvTransactions is found first and tvEmpty is checked next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
