/*
 * Binds fragment_seller_settings, a ScrollView form. It holds text inputs for a tagline, a UPI ID
 * and name, zone areas and a zone radius in km, plus a radio group of three zone types and two
 * containers for the areas and radius inputs. It also has a switch, a progress bar, two buttons
 * and two status texts. bind checks these seventeen children in field order, stops at the first
 * absent ID and throws with its resource name; otherwise it passes them all to the private
 * constructor. Both inflate overloads inflate the layout unattached and may add it to the parent
 * before bind.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentSellerSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSaveSettings;

  @NonNull
  public final Button btnSetZoneCenter;

  /**
   * Each et field is a Material TextInputEditText. The layout element with that ID must be of that
   * type, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText etTagline;

  @NonNull
  public final TextInputEditText etUpiId;

  @NonNull
  public final TextInputEditText etUpiName;

  @NonNull
  public final TextInputEditText etZoneAreas;

  @NonNull
  public final TextInputEditText etZoneRadiusKm;

  /**
   * These plain LinearLayout containers are bound apart from the inputs inside them, so a caller
   * can act on a whole group through one field.
   */
  @NonNull
  public final LinearLayout layoutZoneAreas;

  @NonNull
  public final LinearLayout layoutZoneRadius;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The three radio buttons are bound as fields of their own next to rgZoneType, so a specific
   * option can be read or set directly instead of through the group's checked ID.
   */
  @NonNull
  public final RadioButton rbZoneAreas;

  @NonNull
  public final RadioButton rbZoneNone;

  @NonNull
  public final RadioButton rbZoneRadius;

  @NonNull
  public final RadioGroup rgZoneType;

  /**
   * Typed as android.widget.Switch, so the element with this ID must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final Switch swShowUpi;

  @NonNull
  public final TextView tvUpiStatus;

  @NonNull
  public final TextView tvZoneCenterStatus;

  /**
   * Each parameter is stored unchanged in the field of the same name. The constructor is private,
   * so only bind creates instances, after its null checks.
   */
  private FragmentSellerSettingsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSaveSettings, @NonNull Button btnSetZoneCenter,
      @NonNull TextInputEditText etTagline, @NonNull TextInputEditText etUpiId,
      @NonNull TextInputEditText etUpiName, @NonNull TextInputEditText etZoneAreas,
      @NonNull TextInputEditText etZoneRadiusKm, @NonNull LinearLayout layoutZoneAreas,
      @NonNull LinearLayout layoutZoneRadius, @NonNull ProgressBar progressBar,
      @NonNull RadioButton rbZoneAreas, @NonNull RadioButton rbZoneNone,
      @NonNull RadioButton rbZoneRadius, @NonNull RadioGroup rgZoneType,
      @NonNull Switch swShowUpi, @NonNull TextView tvUpiStatus,
      @NonNull TextView tvZoneCenterStatus) {
    this.rootView = rootView;
    this.btnSaveSettings = btnSaveSettings;
    this.btnSetZoneCenter = btnSetZoneCenter;
    this.etTagline = etTagline;
    this.etUpiId = etUpiId;
    this.etUpiName = etUpiName;
    this.etZoneAreas = etZoneAreas;
    this.etZoneRadiusKm = etZoneRadiusKm;
    this.layoutZoneAreas = layoutZoneAreas;
    this.layoutZoneRadius = layoutZoneRadius;
    this.progressBar = progressBar;
    this.rbZoneAreas = rbZoneAreas;
    this.rbZoneNone = rbZoneNone;
    this.rbZoneRadius = rbZoneRadius;
    this.rgZoneType = rgZoneType;
    this.swShowUpi = swShowUpi;
    this.tvUpiStatus = tvUpiStatus;
    this.tvZoneCenterStatus = tvZoneCenterStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false uses it only for layout params. Inflating with true would
    // return the parent instead of the ScrollView that bind must receive.
    View root = inflater.inflate(R.layout.fragment_seller_settings, parent, false);
    // When attachToParent is true and the parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellerSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which reports its resource name.
    int id;
    // Each lookup sets id before searching, so on any break id names exactly the missing view.
    // With seventeen checks in sequence, a layout lacking both etUpiName and swShowUpi reports
    // only etUpiName.
    missingId: {
      id = R.id.btnSaveSettings;
      Button btnSaveSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSettings == null) {
        break missingId;
      }

      id = R.id.btnSetZoneCenter;
      Button btnSetZoneCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnSetZoneCenter == null) {
        break missingId;
      }

      id = R.id.etTagline;
      TextInputEditText etTagline = ViewBindings.findChildViewById(rootView, id);
      if (etTagline == null) {
        break missingId;
      }

      id = R.id.etUpiId;
      TextInputEditText etUpiId = ViewBindings.findChildViewById(rootView, id);
      if (etUpiId == null) {
        break missingId;
      }

      id = R.id.etUpiName;
      TextInputEditText etUpiName = ViewBindings.findChildViewById(rootView, id);
      if (etUpiName == null) {
        break missingId;
      }

      id = R.id.etZoneAreas;
      TextInputEditText etZoneAreas = ViewBindings.findChildViewById(rootView, id);
      if (etZoneAreas == null) {
        break missingId;
      }

      id = R.id.etZoneRadiusKm;
      TextInputEditText etZoneRadiusKm = ViewBindings.findChildViewById(rootView, id);
      if (etZoneRadiusKm == null) {
        break missingId;
      }

      id = R.id.layoutZoneAreas;
      LinearLayout layoutZoneAreas = ViewBindings.findChildViewById(rootView, id);
      if (layoutZoneAreas == null) {
        break missingId;
      }

      id = R.id.layoutZoneRadius;
      LinearLayout layoutZoneRadius = ViewBindings.findChildViewById(rootView, id);
      if (layoutZoneRadius == null) {
        break missingId;
      }

      // The lookup is scoped to this binding's root, so another layout using the same progressBar
      // ID does not interfere.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rbZoneAreas;
      RadioButton rbZoneAreas = ViewBindings.findChildViewById(rootView, id);
      if (rbZoneAreas == null) {
        break missingId;
      }

      id = R.id.rbZoneNone;
      RadioButton rbZoneNone = ViewBindings.findChildViewById(rootView, id);
      if (rbZoneNone == null) {
        break missingId;
      }

      id = R.id.rbZoneRadius;
      RadioButton rbZoneRadius = ViewBindings.findChildViewById(rootView, id);
      if (rbZoneRadius == null) {
        break missingId;
      }

      // The group is looked up after its buttons; this order only decides which missing ID is
      // reported first.
      id = R.id.rgZoneType;
      RadioGroup rgZoneType = ViewBindings.findChildViewById(rootView, id);
      if (rgZoneType == null) {
        break missingId;
      }

      id = R.id.swShowUpi;
      Switch swShowUpi = ViewBindings.findChildViewById(rootView, id);
      if (swShowUpi == null) {
        break missingId;
      }

      id = R.id.tvUpiStatus;
      TextView tvUpiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUpiStatus == null) {
        break missingId;
      }

      id = R.id.tvZoneCenterStatus;
      TextView tvZoneCenterStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneCenterStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView, or it throws ClassCastException.
      return new FragmentSellerSettingsBinding((ScrollView) rootView, btnSaveSettings,
          btnSetZoneCenter, etTagline, etUpiId, etUpiName, etZoneAreas, etZoneRadiusKm,
          layoutZoneAreas, layoutZoneRadius, progressBar, rbZoneAreas, rbZoneNone, rbZoneRadius,
          rgZoneType, swShowUpi, tvUpiStatus, tvZoneCenterStatus);
    }
    // Names the single view that stopped binding, in "package:type/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
