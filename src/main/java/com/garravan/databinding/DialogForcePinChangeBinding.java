/*
 * Wraps dialog_force_pin_change: a LinearLayout root with a new PIN field, a confirmation field, a
 * button and a text view for errors. inflate creates the tree and calls bind. bind checks the four
 * ids in turn and constructs the binding only after all are found, so every public field is
 * non-null for the life of the object.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogForcePinChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain Button; no click handling is set here, so whoever holds the binding must attach it.
   */
  @NonNull
  public final Button btnSetPin;

  @NonNull
  public final TextInputEditText etConfirmPin;

  @NonNull
  public final TextInputEditText etNewPin;

  /**
   * Found by id like the other views; this binding only locates it and sets no text or visibility.
   */
  @NonNull
  public final TextView tvPinError;

  private DialogForcePinChangeBinding(@NonNull LinearLayout rootView, @NonNull Button btnSetPin,
      @NonNull TextInputEditText etConfirmPin, @NonNull TextInputEditText etNewPin,
      @NonNull TextView tvPinError) {
    this.rootView = rootView;
    this.btnSetPin = btnSetPin;
    this.etConfirmPin = etConfirmPin;
    this.etNewPin = etNewPin;
    this.tvPinError = tvPinError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForcePinChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForcePinChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_force_pin_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so inflated roots and existing roots go through the same
    // checks.
    return bind(root);
  }

  @NonNull
  public static DialogForcePinChangeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.btnSetPin;
      Button btnSetPin = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPin == null) {
        break missingId;
      }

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

      id = R.id.tvPinError;
      TextView tvPinError = ViewBindings.findChildViewById(rootView, id);
      if (tvPinError == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes that root type; any other root type throws
      // ClassCastException after the four lookups succeed.
      return new DialogForcePinChangeBinding((LinearLayout) rootView, btnSetPin, etConfirmPin,
          etNewPin, tvPinError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a root without tvPinError passes the first three lookups and reaches here with id
    // equal to R.id.tvPinError.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
