/*
 * Holds typed references to the views of the activity_guest_auth layout: a login card with phone
 * and PIN inputs, a register card with name, phone, PIN and PIN-confirmation inputs, matching
 * TextInputLayout fields for each input, plus tabs, a progress bar, a forgot-PIN text and two
 * buttons. Callers either go through inflate, which inflates the layout and hands the root to
 * bind, or call bind on an already inflated view. bind resolves every child by ID and only then
 * calls the private constructor, so an instance exists only when all nineteen views were found.
 * Every reference is final and never changes after construction.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityGuestAuthBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot; it is typed as LinearLayout
   * because bind casts the supplied view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CardView cardLogin;

  @NonNull
  public final CardView cardRegister;

  @NonNull
  public final TextInputEditText etLoginPhone;

  @NonNull
  public final TextInputEditText etLoginPin;

  @NonNull
  public final TextInputEditText etRegName;

  @NonNull
  public final TextInputEditText etRegPhone;

  @NonNull
  public final TextInputEditText etRegPin;

  @NonNull
  public final TextInputEditText etRegPinConf;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextInputLayout tilLoginPhone;

  @NonNull
  public final TextInputLayout tilLoginPin;

  @NonNull
  public final TextInputLayout tilRegName;

  @NonNull
  public final TextInputLayout tilRegPhone;

  @NonNull
  public final TextInputLayout tilRegPin;

  @NonNull
  public final TextInputLayout tilRegPinConf;

  @NonNull
  public final TextView tvForgotPin;

  /**
   * Private so that bind is the only way to build an instance; it stores each reference as given,
   * with no checks, because bind has already rejected every null lookup.
   */
  private ActivityGuestAuthBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnRegister, @NonNull CardView cardLogin, @NonNull CardView cardRegister,
      @NonNull TextInputEditText etLoginPhone, @NonNull TextInputEditText etLoginPin,
      @NonNull TextInputEditText etRegName, @NonNull TextInputEditText etRegPhone,
      @NonNull TextInputEditText etRegPin, @NonNull TextInputEditText etRegPinConf,
      @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout,
      @NonNull TextInputLayout tilLoginPhone, @NonNull TextInputLayout tilLoginPin,
      @NonNull TextInputLayout tilRegName, @NonNull TextInputLayout tilRegPhone,
      @NonNull TextInputLayout tilRegPin, @NonNull TextInputLayout tilRegPinConf,
      @NonNull TextView tvForgotPin) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.cardLogin = cardLogin;
    this.cardRegister = cardRegister;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPin = etLoginPin;
    this.etRegName = etRegName;
    this.etRegPhone = etRegPhone;
    this.etRegPin = etRegPin;
    this.etRegPinConf = etRegPinConf;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.tilLoginPhone = tilLoginPhone;
    this.tilLoginPin = tilLoginPin;
    this.tilRegName = tilRegName;
    this.tilRegPhone = tilRegPhone;
    this.tilRegPin = tilRegPin;
    this.tilRegPinConf = tilRegPinConf;
    this.tvForgotPin = tvForgotPin;
  }

  /**
   * Returns the same root view that was passed to bind, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes no parent, so the inflated root is neither given a
   * container's layout params nor attached anywhere.
   */
  @NonNull
  public static ActivityGuestAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, so the parent only supplies layout parameters;
   * attaching is then done explicitly with addView. A caller passing true must also pass a
   * non-null parent, since the parent is dereferenced in that case.
   */
  @NonNull
  public static ActivityGuestAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guest_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order, storing its ID in id before each lookup; the
   * first null result breaks out of the labeled block with id still naming that view.
   */
  @NonNull
  public static ActivityGuestAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: if btnLogin and btnRegister are found but cardLogin is absent, the break leaves id
    // equal to R.id.cardLogin, so the exception below names that view and the remaining lookups
    // never run.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cardLogin;
      CardView cardLogin = ViewBindings.findChildViewById(rootView, id);
      if (cardLogin == null) {
        break missingId;
      }

      id = R.id.cardRegister;
      CardView cardRegister = ViewBindings.findChildViewById(rootView, id);
      if (cardRegister == null) {
        break missingId;
      }

      id = R.id.etLoginPhone;
      TextInputEditText etLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = R.id.etLoginPin;
      TextInputEditText etLoginPin = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPin == null) {
        break missingId;
      }

      id = R.id.etRegName;
      TextInputEditText etRegName = ViewBindings.findChildViewById(rootView, id);
      if (etRegName == null) {
        break missingId;
      }

      id = R.id.etRegPhone;
      TextInputEditText etRegPhone = ViewBindings.findChildViewById(rootView, id);
      if (etRegPhone == null) {
        break missingId;
      }

      id = R.id.etRegPin;
      TextInputEditText etRegPin = ViewBindings.findChildViewById(rootView, id);
      if (etRegPin == null) {
        break missingId;
      }

      id = R.id.etRegPinConf;
      TextInputEditText etRegPinConf = ViewBindings.findChildViewById(rootView, id);
      if (etRegPinConf == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tilLoginPhone;
      TextInputLayout tilLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilLoginPhone == null) {
        break missingId;
      }

      id = R.id.tilLoginPin;
      TextInputLayout tilLoginPin = ViewBindings.findChildViewById(rootView, id);
      if (tilLoginPin == null) {
        break missingId;
      }

      id = R.id.tilRegName;
      TextInputLayout tilRegName = ViewBindings.findChildViewById(rootView, id);
      if (tilRegName == null) {
        break missingId;
      }

      id = R.id.tilRegPhone;
      TextInputLayout tilRegPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilRegPhone == null) {
        break missingId;
      }

      id = R.id.tilRegPin;
      TextInputLayout tilRegPin = ViewBindings.findChildViewById(rootView, id);
      if (tilRegPin == null) {
        break missingId;
      }

      id = R.id.tilRegPinConf;
      TextInputLayout tilRegPinConf = ViewBindings.findChildViewById(rootView, id);
      if (tilRegPinConf == null) {
        break missingId;
      }

      id = R.id.tvForgotPin;
      TextView tvForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPin == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the cast throws ClassCastException if the
      // supplied root is not a LinearLayout.
      return new ActivityGuestAuthBinding((LinearLayout) rootView, btnLogin, btnRegister, cardLogin,
          cardRegister, etLoginPhone, etLoginPin, etRegName, etRegPhone, etRegPin, etRegPinConf,
          progressBar, tabLayout, tilLoginPhone, tilLoginPin, tilRegName, tilRegPhone, tilRegPin,
          tilRegPinConf, tvForgotPin);
    }
    // Turns the failing ID into its resource name for a readable message; a missing view is
    // reported as a NullPointerException instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
