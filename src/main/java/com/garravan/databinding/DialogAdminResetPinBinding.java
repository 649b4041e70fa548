/*
 * Holds typed references to the root LinearLayout of dialog_admin_reset_pin and its two PIN entry
 * fields. inflate builds the view tree and calls bind, which finds both fields by id before
 * calling the private constructor, so a returned binding never has a null field.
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

public final class DialogAdminResetPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etConfirmPin;

  @NonNull
  public final TextInputEditText etNewPin;

  private DialogAdminResetPinBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etConfirmPin, @NonNull TextInputEditText etNewPin) {
    this.rootView = rootView;
    this.etConfirmPin = etConfirmPin;
    this.etNewPin = etNewPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdminResetPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdminResetPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_admin_reset_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdminResetPinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    // etConfirmPin is looked up before etNewPin, so if both are absent the error names
    // etConfirmPin.
    missingId: {
      id = R.id.etConfirmPin;
      TextInputEditText etConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPin == null) {
        break missingId;
      }

      id = R.id.etNewPin;
      TextInputEditText etNewPin = ViewBindings.findChildViewById(rootView, id);
      if (etNewPin == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; calling bind on any other root type
      // throws ClassCastException.
      return new DialogAdminResetPinBinding((LinearLayout) rootView, etConfirmPin, etNewPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name of the first missing id, and nothing is
    // returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
