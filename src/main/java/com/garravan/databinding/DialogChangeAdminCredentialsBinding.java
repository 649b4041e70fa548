/*
 * Binds the dialog_change_admin_credentials layout, a LinearLayout root with three text fields for
 * a new code, a new PIN and its confirmation. The inflate overloads create the tree and delegate
 * to bind, which resolves each field by id and only then constructs the binding. Callers therefore
 * get either a fully populated object or an exception.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogChangeAdminCredentialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etConfirmPin;

  @NonNull
  public final TextInputEditText etNewCode;

  @NonNull
  public final TextInputEditText etNewPin;

  private DialogChangeAdminCredentialsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etConfirmPin, @NonNull TextInputEditText etNewCode,
      @NonNull TextInputEditText etNewPin) {
    this.rootView = rootView;
    this.etConfirmPin = etConfirmPin;
    this.etNewCode = etNewCode;
    this.etNewPin = etNewPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind received, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogChangeAdminCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeAdminCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false stops the inflater from adding the root itself.
    // The flag is honored by the explicit addView below instead, and true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.dialog_change_admin_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeAdminCredentialsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    // Lookup order is etConfirmPin, etNewCode, etNewPin, and the first null result stops the
    // search.
    missingId: {
      id = R.id.etConfirmPin;
      TextInputEditText etConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPin == null) {
        break missingId;
      }

      id = R.id.etNewCode;
      TextInputEditText etNewCode = ViewBindings.findChildViewById(rootView, id);
      if (etNewCode == null) {
        break missingId;
      }

      id = R.id.etNewPin;
      TextInputEditText etNewPin = ViewBindings.findChildViewById(rootView, id);
      if (etNewPin == null) {
        break missingId;
      }

      return new DialogChangeAdminCredentialsBinding((LinearLayout) rootView, etConfirmPin,
          etNewCode, etNewPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
