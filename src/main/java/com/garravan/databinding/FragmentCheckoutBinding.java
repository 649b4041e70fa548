/*
 * Gives the checkout screen typed access to its views. inflate builds R.layout.fragment_checkout,
 * whose root is a ScrollView, and passes it to bind. bind fetches twenty-three child views by id
 * and stores them in public final fields: three buttons, two cards, three text inputs, a progress
 * bar, four radio buttons and their group, and nine text views. The fields are never reassigned
 * after construction, so a binding stays tied to the one tree it was built from. Binding another
 * tree means calling bind or inflate again.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the checkout layout's root and its required children. The constructor is private, so
 * instances come only from bind, either directly or through inflate.
 */
public final class FragmentCheckoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ScrollView so
   * callers get the concrete type without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnGoToLogin;

  @NonNull
  public final Button btnPlaceOrder;

  @NonNull
  public final Button btnUseLocation;

  @NonNull
  public final CardView cardUpi;

  @NonNull
  public final CardView cardWallet;

  @NonNull
  public final TextInputEditText etDeliveryAddress;

  @NonNull
  public final TextInputEditText etNotes;

  @NonNull
  public final TextInputEditText etUpiRef;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton rbCash;

  @NonNull
  public final RadioButton rbRazorpay;

  @NonNull
  public final RadioButton rbUpi;

  @NonNull
  public final RadioButton rbWallet;

  @NonNull
  public final RadioGroup rgPayment;

  @NonNull
  public final TextView tvDeliveryZoneWarning;

  @NonNull
  public final TextView tvItemSummary;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvLoginNeeded;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUpiHint;

  @NonNull
  public final TextView tvUpiId;

  @NonNull
  public final TextView tvUpiName;

  @NonNull
  public final TextView tvWalletBalance;

  /**
   * Only bind calls this, and only after every argument has been checked against null, which is
   * what lets the fields keep their NonNull annotations.
   */
  private FragmentCheckoutBinding(@NonNull ScrollView rootView, @NonNull Button btnGoToLogin,
      @NonNull Button btnPlaceOrder, @NonNull Button btnUseLocation, @NonNull CardView cardUpi,
      @NonNull CardView cardWallet, @NonNull TextInputEditText etDeliveryAddress,
      @NonNull TextInputEditText etNotes, @NonNull TextInputEditText etUpiRef,
      @NonNull ProgressBar progressBar, @NonNull RadioButton rbCash,
      @NonNull RadioButton rbRazorpay, @NonNull RadioButton rbUpi, @NonNull RadioButton rbWallet,
      @NonNull RadioGroup rgPayment, @NonNull TextView tvDeliveryZoneWarning,
      @NonNull TextView tvItemSummary, @NonNull TextView tvLocationStatus,
      @NonNull TextView tvLoginNeeded, @NonNull TextView tvTotal, @NonNull TextView tvUpiHint,
      @NonNull TextView tvUpiId, @NonNull TextView tvUpiName, @NonNull TextView tvWalletBalance) {
    this.rootView = rootView;
    this.btnGoToLogin = btnGoToLogin;
    this.btnPlaceOrder = btnPlaceOrder;
    this.btnUseLocation = btnUseLocation;
    this.cardUpi = cardUpi;
    this.cardWallet = cardWallet;
    this.etDeliveryAddress = etDeliveryAddress;
    this.etNotes = etNotes;
    this.etUpiRef = etUpiRef;
    this.progressBar = progressBar;
    this.rbCash = rbCash;
    this.rbRazorpay = rbRazorpay;
    this.rbUpi = rbUpi;
    this.rbWallet = rbWallet;
    this.rgPayment = rgPayment;
    this.tvDeliveryZoneWarning = tvDeliveryZoneWarning;
    this.tvItemSummary = tvItemSummary;
    this.tvLocationStatus = tvLocationStatus;
    this.tvLoginNeeded = tvLoginNeeded;
    this.tvTotal = tvTotal;
    this.tvUpiHint = tvUpiHint;
    this.tvUpiId = tvUpiId;
    this.tvUpiName = tvUpiName;
    this.tvWalletBalance = tvWalletBalance;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root receives no layout parameters from a container; use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. With attachment on, inflate would return the parent
    // rather than the layout's root, and bind must receive the root. The explicit addView below
    // attaches it instead, and throws NullPointerException if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the error path with a single break.
    // Reaching the return at its end means all twenty-three views were found.
    missingId: {
      // Lookups run in this fixed order, and id is overwritten just before each one. Example: if
      // btnGoToLogin through etDeliveryAddress are found but etNotes is not, id still equals
      // R.id.etNotes when the break fires. The exception then names etNotes, and the later views
      // are never searched.
      id = R.id.btnGoToLogin;
      Button btnGoToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToLogin == null) {
        break missingId;
      }

      id = R.id.btnPlaceOrder;
      Button btnPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceOrder == null) {
        break missingId;
      }

      id = R.id.btnUseLocation;
      Button btnUseLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnUseLocation == null) {
        break missingId;
      }

      id = R.id.cardUpi;
      CardView cardUpi = ViewBindings.findChildViewById(rootView, id);
      if (cardUpi == null) {
        break missingId;
      }

      id = R.id.cardWallet;
      CardView cardWallet = ViewBindings.findChildViewById(rootView, id);
      if (cardWallet == null) {
        break missingId;
      }

      id = R.id.etDeliveryAddress;
      TextInputEditText etDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (etDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.etNotes;
      TextInputEditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.etUpiRef;
      TextInputEditText etUpiRef = ViewBindings.findChildViewById(rootView, id);
      if (etUpiRef == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rbCash;
      RadioButton rbCash = ViewBindings.findChildViewById(rootView, id);
      if (rbCash == null) {
        break missingId;
      }

      id = R.id.rbRazorpay;
      RadioButton rbRazorpay = ViewBindings.findChildViewById(rootView, id);
      if (rbRazorpay == null) {
        break missingId;
      }

      id = R.id.rbUpi;
      RadioButton rbUpi = ViewBindings.findChildViewById(rootView, id);
      if (rbUpi == null) {
        break missingId;
      }

      id = R.id.rbWallet;
      RadioButton rbWallet = ViewBindings.findChildViewById(rootView, id);
      if (rbWallet == null) {
        break missingId;
      }

      // Like every lookup here, this searches the whole tree below the root, so the radio buttons
      // above are found whether or not they sit inside this group.
      id = R.id.rgPayment;
      RadioGroup rgPayment = ViewBindings.findChildViewById(rootView, id);
      if (rgPayment == null) {
        break missingId;
      }

      id = R.id.tvDeliveryZoneWarning;
      TextView tvDeliveryZoneWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryZoneWarning == null) {
        break missingId;
      }

      id = R.id.tvItemSummary;
      TextView tvItemSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSummary == null) {
        break missingId;
      }

      id = R.id.tvLocationStatus;
      TextView tvLocationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationStatus == null) {
        break missingId;
      }

      id = R.id.tvLoginNeeded;
      TextView tvLoginNeeded = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNeeded == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvUpiHint;
      TextView tvUpiHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUpiHint == null) {
        break missingId;
      }

      id = R.id.tvUpiId;
      TextView tvUpiId = ViewBindings.findChildViewById(rootView, id);
      if (tvUpiId == null) {
        break missingId;
      }

      id = R.id.tvUpiName;
      TextView tvUpiName = ViewBindings.findChildViewById(rootView, id);
      if (tvUpiName == null) {
        break missingId;
      }

      id = R.id.tvWalletBalance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the tree handed to bind has a
      // different root type, even when every id was found.
      return new FragmentCheckoutBinding((ScrollView) rootView, btnGoToLogin, btnPlaceOrder,
          btnUseLocation, cardUpi, cardWallet, etDeliveryAddress, etNotes, etUpiRef, progressBar,
          rbCash, rbRazorpay, rbUpi, rbWallet, rgPayment, tvDeliveryZoneWarning, tvItemSummary,
          tvLocationStatus, tvLoginNeeded, tvTotal, tvUpiHint, tvUpiId, tvUpiName, tvWalletBalance);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the absent view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
