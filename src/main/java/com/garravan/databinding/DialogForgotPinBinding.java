/*
 * Binds dialog_forgot_pin, whose LinearLayout root holds a single text field. inflate creates the
 * tree and calls bind, which requires that field to be present before building the object and
 * throws otherwise.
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

public final class DialogForgotPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etForgotPhone;

  private DialogForgotPinBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etForgotPhone) {
    this.rootView = rootView;
    this.etForgotPhone = etForgotPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForgotPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgotPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_forgot_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgotPinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    // With a single lookup, the only id this block can report is etForgotPhone.
    missingId: {
      id = R.id.etForgotPhone;
      TextInputEditText etForgotPhone = ViewBindings.findChildViewById(rootView, id);
      if (etForgotPhone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogForgotPinBinding((LinearLayout) rootView, etForgotPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name, so a crash log shows which layout id was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
