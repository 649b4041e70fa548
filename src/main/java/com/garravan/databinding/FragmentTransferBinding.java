/*
 * Binds the fragment_transfer layout, rooted at a ScrollView, to fifteen required views: a button,
 * two text inputs, two LinearLayouts, a progress bar, a Spinner, a TextInputLayout and seven
 * TextViews. inflate builds the tree and passes it to bind. bind looks up each child by id in a
 * fixed order and either throws, naming the first one it cannot find, or builds the binding
 * through the private constructor. All fields are final and set once, so the binding points at the
 * same view objects for its whole life.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentTransferBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnTransfer;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etNote;

  /**
   * Both layoutForm and layoutNoRecipients must exist in the layout for bind to succeed, whatever
   * their visibility, because bind checks only that each view is present.
   */
  @NonNull
  public final LinearLayout layoutForm;

  @NonNull
  public final LinearLayout layoutNoRecipients;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinnerRecipient;

  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView tvNoRecipientHint;

  @NonNull
  public final TextView tvRecipientId;

  @NonNull
  public final TextView tvRecipientInitials;

  @NonNull
  public final TextView tvRecipientName;

  @NonNull
  public final TextView tvRecipientRole;

  @NonNull
  public final TextView tvTransferLabel;

  /**
   * The parameters come in the same order bind looks the views up. Swapping two of the same type,
   * such as etAmount and etNote, would still compile but bind the wrong view to each field.
   */
  private FragmentTransferBinding(@NonNull ScrollView rootView, @NonNull Button btnTransfer,
      @NonNull TextInputEditText etAmount, @NonNull TextInputEditText etNote,
      @NonNull LinearLayout layoutForm, @NonNull LinearLayout layoutNoRecipients,
      @NonNull ProgressBar progressBar, @NonNull Spinner spinnerRecipient,
      @NonNull TextInputLayout tilAmount, @NonNull TextView tvCurrentBalance,
      @NonNull TextView tvNoRecipientHint, @NonNull TextView tvRecipientId,
      @NonNull TextView tvRecipientInitials, @NonNull TextView tvRecipientName,
      @NonNull TextView tvRecipientRole, @NonNull TextView tvTransferLabel) {
    this.rootView = rootView;
    this.btnTransfer = btnTransfer;
    this.etAmount = etAmount;
    this.etNote = etNote;
    this.layoutForm = layoutForm;
    this.layoutNoRecipients = layoutNoRecipients;
    this.progressBar = progressBar;
    this.spinnerRecipient = spinnerRecipient;
    this.tilAmount = tilAmount;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvNoRecipientHint = tvNoRecipientHint;
    this.tvRecipientId = tvRecipientId;
    this.tvRecipientInitials = tvRecipientInitials;
    this.tvRecipientName = tvRecipientName;
    this.tvRecipientRole = tvRecipientRole;
    this.tvTransferLabel = tvTransferLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned tree rooted at the ScrollView. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnTransfer;
      Button btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
        break missingId;
      }

      // R.id.etAmount is one constant shared with other bindings such as FragmentTopupBinding. The
      // search covers only the tree under rootView, so it finds this layout's field.
      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etNote;
      TextInputEditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.layoutForm;
      LinearLayout layoutForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutForm == null) {
        break missingId;
      }

      id = R.id.layoutNoRecipients;
      LinearLayout layoutNoRecipients = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoRecipients == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The generic lookup takes its type from this variable. A view with this id but of another
      // class throws ClassCastException here instead of giving the missing-view error.
      id = R.id.spinnerRecipient;
      Spinner spinnerRecipient = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRecipient == null) {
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

      id = R.id.tvNoRecipientHint;
      TextView tvNoRecipientHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecipientHint == null) {
        break missingId;
      }

      id = R.id.tvRecipientId;
      TextView tvRecipientId = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientId == null) {
        break missingId;
      }

      id = R.id.tvRecipientInitials;
      TextView tvRecipientInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientInitials == null) {
        break missingId;
      }

      id = R.id.tvRecipientName;
      TextView tvRecipientName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientName == null) {
        break missingId;
      }

      id = R.id.tvRecipientRole;
      TextView tvRecipientRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientRole == null) {
        break missingId;
      }

      id = R.id.tvTransferLabel;
      TextView tvTransferLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferLabel == null) {
        break missingId;
      }

      // The root goes in alongside the fifteen found views. If bind was given a tree with a
      // different root type, the ScrollView cast throws ClassCastException.
      return new FragmentTransferBinding((ScrollView) rootView, btnTransfer, etAmount, etNote,
          layoutForm, layoutNoRecipients, progressBar, spinnerRecipient, tilAmount,
          tvCurrentBalance, tvNoRecipientHint, tvRecipientId, tvRecipientInitials, tvRecipientName,
          tvRecipientRole, tvTransferLabel);
    }
    // The resource name has the form "package:type/entry", for example
    // "com.garravan:id/btnTransfer".
    String missingId = rootView.getResources().getResourceName(id);
    // Because the lookups run in the order above, a layout missing both tvRecipientName and
    // tvTransferLabel reports tvRecipientName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
