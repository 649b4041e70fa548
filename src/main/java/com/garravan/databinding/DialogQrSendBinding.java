/*
 * Gives typed, non-null access to the views of the dialog_qr_send layout: a LinearLayout root with
 * two TextInputEditText fields and two TextViews. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds each child by id and either returns a binding with every field
 * set or throws, naming the first id it could not find.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogQrSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etQrAmount;

  @NonNull
  public final TextInputEditText etQrNote;

  @NonNull
  public final TextView tvQrSendBalance;

  @NonNull
  public final TextView tvQrSendTo;

  private DialogQrSendBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etQrAmount, @NonNull TextInputEditText etQrNote,
      @NonNull TextView tvQrSendBalance, @NonNull TextView tvQrSendTo) {
    this.rootView = rootView;
    this.etQrAmount = etQrAmount;
    this.etQrNote = etQrNote;
    this.tvQrSendBalance = tvQrSendBalance;
    this.tvQrSendTo = tvQrSendTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the layout's own root, which bind casts and
    // searches. The parent still supplies LayoutParams. If attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_qr_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrSendBinding bind(@NonNull View rootView) {
    // Each missing view jumps out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.etQrAmount;
      TextInputEditText etQrAmount = ViewBindings.findChildViewById(rootView, id);
      // Example: if etQrAmount exists but etQrNote does not, id holds R.id.etQrNote at the break,
      // so the message ends in ":id/etQrNote" and the two TextViews are never looked up.
      if (etQrAmount == null) {
        break missingId;
      }

      id = R.id.etQrNote;
      TextInputEditText etQrNote = ViewBindings.findChildViewById(rootView, id);
      if (etQrNote == null) {
        break missingId;
      }

      id = R.id.tvQrSendBalance;
      TextView tvQrSendBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvQrSendBalance == null) {
        break missingId;
      }

      id = R.id.tvQrSendTo;
      TextView tvQrSendTo = ViewBindings.findChildViewById(rootView, id);
      if (tvQrSendTo == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout fails at this cast with ClassCastException.
      return new DialogQrSendBinding((LinearLayout) rootView, etQrAmount, etQrNote,
          tvQrSendBalance, tvQrSendTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
