/*
 * Binds the dialog_add_member layout: a ScrollView with five text input fields, one
 * TextInputLayout wrapper and a role TextView. bind resolves the seven children in a fixed order.
 * The first missing id ends the search and its resource name goes into a NullPointerException;
 * otherwise the private constructor stores all of them. The same child ids appear in the admin
 * add-user binding, but each binding searches only its own root, so the two do not interfere.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogAddMemberBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText etMemberCompany;

  @NonNull
  public final TextInputEditText etMemberName;

  @NonNull
  public final TextInputEditText etMemberPhone;

  @NonNull
  public final TextInputEditText etMemberPin;

  @NonNull
  public final TextInputEditText etMemberRegion;

  /**
   * Only the company field has its TextInputLayout bound; the other inputs are reachable only
   * through their edit texts.
   */
  @NonNull
  public final TextInputLayout tilMemberCompany;

  /**
   * Bound as a plain TextView, whereas the admin add-user binding uses a Spinner for the role.
   */
  @NonNull
  public final TextView tvMemberRole;

  private DialogAddMemberBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText etMemberCompany, @NonNull TextInputEditText etMemberName,
      @NonNull TextInputEditText etMemberPhone, @NonNull TextInputEditText etMemberPin,
      @NonNull TextInputEditText etMemberRegion, @NonNull TextInputLayout tilMemberCompany,
      @NonNull TextView tvMemberRole) {
    this.rootView = rootView;
    this.etMemberCompany = etMemberCompany;
    this.etMemberName = etMemberName;
    this.etMemberPhone = etMemberPhone;
    this.etMemberPin = etMemberPin;
    this.etMemberRegion = etMemberRegion;
    this.tilMemberCompany = tilMemberCompany;
    this.tvMemberRole = tvMemberRole;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and the root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_member, parent, false);
    // Attachment happens here rather than inside inflater.inflate, so bind always gets the
    // inflated root. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are seven lookups. If tvMemberRole is missing, all six earlier ones ran and succeeded
    // before the break, and the message then names tvMemberRole's id.
    missingId: {
      id = R.id.etMemberCompany;
      TextInputEditText etMemberCompany = ViewBindings.findChildViewById(rootView, id);
      if (etMemberCompany == null) {
        break missingId;
      }

      id = R.id.etMemberName;
      TextInputEditText etMemberName = ViewBindings.findChildViewById(rootView, id);
      if (etMemberName == null) {
        break missingId;
      }

      id = R.id.etMemberPhone;
      TextInputEditText etMemberPhone = ViewBindings.findChildViewById(rootView, id);
      if (etMemberPhone == null) {
        break missingId;
      }

      id = R.id.etMemberPin;
      TextInputEditText etMemberPin = ViewBindings.findChildViewById(rootView, id);
      if (etMemberPin == null) {
        break missingId;
      }

      id = R.id.etMemberRegion;
      TextInputEditText etMemberRegion = ViewBindings.findChildViewById(rootView, id);
      if (etMemberRegion == null) {
        break missingId;
      }

      id = R.id.tilMemberCompany;
      TextInputLayout tilMemberCompany = ViewBindings.findChildViewById(rootView, id);
      if (tilMemberCompany == null) {
        break missingId;
      }

      id = R.id.tvMemberRole;
      TextView tvMemberRole = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRole == null) {
        break missingId;
      }

      // Casting to ScrollView only after all seven lookups means a different root type throws
      // ClassCastException here, not the missing-id error.
      return new DialogAddMemberBinding((ScrollView) rootView, etMemberCompany, etMemberName,
          etMemberPhone, etMemberPin, etMemberRegion, tilMemberCompany, tvMemberRole);
    }
    // Converts the id saved before the break into its package:type/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
