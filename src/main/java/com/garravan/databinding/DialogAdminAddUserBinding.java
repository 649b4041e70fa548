/*
 * Binds the dialog_admin_add_user layout, a ScrollView with five text inputs and a role Spinner.
 * bind looks up the six children by id in a fixed order. When all are present it builds the
 * instance through the private constructor; otherwise it throws a NullPointerException with the
 * first missing id's resource name. Both inflate overloads finish in bind.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogAdminAddUserBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Shares its id with the field of the same name in the add-member binding. Lookups are confined
   * to this binding's root, so the two layouts are resolved separately.
   */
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
   * bind only locates this Spinner; it sets no adapter or selection on it.
   */
  @NonNull
  public final Spinner spinnerRole;

  private DialogAdminAddUserBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText etMemberCompany, @NonNull TextInputEditText etMemberName,
      @NonNull TextInputEditText etMemberPhone, @NonNull TextInputEditText etMemberPin,
      @NonNull TextInputEditText etMemberRegion, @NonNull Spinner spinnerRole) {
    this.rootView = rootView;
    this.etMemberCompany = etMemberCompany;
    this.etMemberName = etMemberName;
    this.etMemberPhone = etMemberPhone;
    this.etMemberPin = etMemberPin;
    this.etMemberRegion = etMemberRegion;
    this.spinnerRole = spinnerRole;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdminAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdminAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params because attachToRoot is false.
    // Attachment follows below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_admin_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdminAddUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Suppose etMemberPin is missing. etMemberCompany, etMemberName and etMemberPhone have already
    // been found, the break leaves id at etMemberPin's id, and etMemberRegion and spinnerRole are
    // never looked up.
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

      id = R.id.spinnerRole;
      Spinner spinnerRole = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRole == null) {
        break missingId;
      }

      // Casting to ScrollView happens only once all six children exist; another root type throws
      // ClassCastException here.
      return new DialogAdminAddUserBinding((ScrollView) rootView, etMemberCompany, etMemberName,
          etMemberPhone, etMemberPin, etMemberRegion, spinnerRole);
    }
    // The message prefix plus the resource name, for example <package>:id/spinnerRole, identifies
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
