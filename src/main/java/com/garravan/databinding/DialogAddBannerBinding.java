/*
 * Binds the dialog_add_banner layout, a ScrollView holding an image-picking button, a preview
 * ImageView, title and link text fields, a RadioGroup and three radio buttons. inflate builds the
 * tree and passes its root to bind. bind resolves all eight children by id in a fixed order and
 * throws a NullPointerException naming the first one absent. Each radio button is looked up
 * directly from the root, not through rgLinkType. A returned instance has every field non-null.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogAddBannerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnPickImage;

  @NonNull
  public final TextInputEditText etBannerTitle;

  @NonNull
  public final TextInputEditText etLinkValue;

  @NonNull
  public final ImageView ivBannerPreview;

  /**
   * Found by its own id under the root rather than through rgLinkType, so it resolves anywhere
   * below the root.
   */
  @NonNull
  public final RadioButton rbLinkNone;

  @NonNull
  public final RadioButton rbLinkProduct;

  @NonNull
  public final RadioButton rbLinkUrl;

  /**
   * Looked up last in bind, so if any radio button is missing, the error names that button and
   * this group is never searched.
   */
  @NonNull
  public final RadioGroup rgLinkType;

  private DialogAddBannerBinding(@NonNull ScrollView rootView, @NonNull Button btnPickImage,
      @NonNull TextInputEditText etBannerTitle, @NonNull TextInputEditText etLinkValue,
      @NonNull ImageView ivBannerPreview, @NonNull RadioButton rbLinkNone,
      @NonNull RadioButton rbLinkProduct, @NonNull RadioButton rbLinkUrl,
      @NonNull RadioGroup rgLinkType) {
    this.rootView = rootView;
    this.btnPickImage = btnPickImage;
    this.etBannerTitle = etBannerTitle;
    this.etLinkValue = etLinkValue;
    this.ivBannerPreview = ivBannerPreview;
    this.rbLinkNone = rbLinkNone;
    this.rbLinkProduct = rbLinkProduct;
    this.rbLinkUrl = rbLinkUrl;
    this.rgLinkType = rgLinkType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no container-resolved layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so bind always receives the inflated root itself; with true,
    // inflate would return the parent instead. Attaching is done below, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_add_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eight lookups run in declaration order. For instance, if ivBannerPreview is absent, the
    // break happens with id set to its id after btnPickImage, etBannerTitle and etLinkValue have
    // been found.
    missingId: {
      id = R.id.btnPickImage;
      Button btnPickImage = ViewBindings.findChildViewById(rootView, id);
      if (btnPickImage == null) {
        break missingId;
      }

      id = R.id.etBannerTitle;
      TextInputEditText etBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (etBannerTitle == null) {
        break missingId;
      }

      id = R.id.etLinkValue;
      TextInputEditText etLinkValue = ViewBindings.findChildViewById(rootView, id);
      if (etLinkValue == null) {
        break missingId;
      }

      id = R.id.ivBannerPreview;
      ImageView ivBannerPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerPreview == null) {
        break missingId;
      }

      id = R.id.rbLinkNone;
      RadioButton rbLinkNone = ViewBindings.findChildViewById(rootView, id);
      if (rbLinkNone == null) {
        break missingId;
      }

      id = R.id.rbLinkProduct;
      RadioButton rbLinkProduct = ViewBindings.findChildViewById(rootView, id);
      if (rbLinkProduct == null) {
        break missingId;
      }

      id = R.id.rbLinkUrl;
      RadioButton rbLinkUrl = ViewBindings.findChildViewById(rootView, id);
      if (rbLinkUrl == null) {
        break missingId;
      }

      id = R.id.rgLinkType;
      RadioGroup rgLinkType = ViewBindings.findChildViewById(rootView, id);
      if (rgLinkType == null) {
        break missingId;
      }

      // The ScrollView cast comes after every child is found, so a wrong root type surfaces as
      // ClassCastException only for an otherwise complete layout.
      return new DialogAddBannerBinding((ScrollView) rootView, btnPickImage, etBannerTitle,
          etLinkValue, ivBannerPreview, rbLinkNone, rbLinkProduct, rbLinkUrl, rgLinkType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the id saved before the
    // break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
