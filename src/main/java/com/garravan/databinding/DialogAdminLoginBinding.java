/*
 * Wraps the dialog_admin_login layout so its two text fields can be used as typed, non-null
 * fields. Callers go through an inflate overload, which builds the view tree and hands it to bind,
 * or call bind directly on a view they already have. Both paths end in the private constructor,
 * which bind reaches only after finding every field, so a returned instance never holds a null
 * view.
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

public final class DialogAdminLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etAdminCode;

  @NonNull
  public final TextInputEditText etAdminPin;

  private DialogAdminLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etAdminCode, @NonNull TextInputEditText etAdminPin) {
    this.rootView = rootView;
    this.etAdminCode = etAdminCode;
    this.etAdminPin = etAdminPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdminLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is inflated detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdminLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by the addView step below, so passing true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_admin_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdminLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.etAdminCode;
      TextInputEditText etAdminCode = ViewBindings.findChildViewById(rootView, id);
      if (etAdminCode == null) {
        break missingId;
      }

      id = R.id.etAdminPin;
      TextInputEditText etAdminPin = ViewBindings.findChildViewById(rootView, id);
      if (etAdminPin == null) {
        break missingId;
      }

      return new DialogAdminLoginBinding((LinearLayout) rootView, etAdminCode, etAdminPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
