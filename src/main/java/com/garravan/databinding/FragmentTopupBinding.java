/*
 * Binds the views of the fragment_topup layout, whose root is a ScrollView, to typed final fields
 * so callers reach them without their own lookups. inflate builds the view tree and hands it to
 * bind, which looks up seven required children by id and creates the only instance through the
 * private constructor. A caller that inflated the tree itself can call bind directly. Once built,
 * the binding keeps fixed references to those views, and getRoot returns the root to give back to
 * a fragment.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentTopupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnTopUp;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etReference;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView tvShopName;

  /**
   * Only bind calls this, and only after every lookup returned a non-null view, so each public
   * field stays non-null for the binding's life.
   */
  private FragmentTopupBinding(@NonNull ScrollView rootView, @NonNull Button btnTopUp,
      @NonNull TextInputEditText etAmount, @NonNull TextInputEditText etReference,
      @NonNull ProgressBar progressBar, @NonNull TextInputLayout tilAmount,
      @NonNull TextView tvCurrentBalance, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.btnTopUp = btnTopUp;
    this.etAmount = etAmount;
    this.etReference = etReference;
    this.progressBar = progressBar;
    this.tilAmount = tilAmount;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so the returned tree is the
    // ScrollView itself and not the parent. Attaching happens below, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_topup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnTopUp;
      Button btnTopUp = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUp == null) {
        break missingId;
      }

      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etReference;
      TextInputEditText etReference = ViewBindings.findChildViewById(rootView, id);
      if (etReference == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.tvCurrentBalance;
      TextView tvCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBalance == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // Any other root type fails here with ClassCastException, and only after all seven lookups
      // have passed.
      return new FragmentTopupBinding((ScrollView) rootView, btnTopUp, etAmount, etReference,
          progressBar, tilAmount, tvCurrentBalance, tvShopName);
    }
    // The resource name has the form "package:type/entry", for example
    // "com.garravan:id/btnTopUp".
    String missingId = rootView.getResources().getResourceName(id);
    // The lookups run in the order above, so a layout missing both etAmount and tvShopName reports
    // etAmount.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
