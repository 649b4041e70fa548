/*
 * Maps the crop-doctor layout onto typed fields. inflate builds R.layout.fragment_crop_doctor and
 * calls bind, which searches the tree for fifteen required views by id. The binding is built only
 * when all of them are present. They are three buttons, a result card, a text input, an image
 * preview, a progress bar, a product list and seven text views. The first missing id aborts
 * binding with an exception that names that view.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Each public field refers to a view inside the tree returned by getRoot, so holding this object
 * keeps those views reachable.
 */
public final class FragmentCropDoctorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAddPhoto;

  @NonNull
  public final Button btnAnalyze;

  @NonNull
  public final Button btnLangToggle;

  @NonNull
  public final CardView cardResult;

  @NonNull
  public final TextInputEditText etCropQuery;

  @NonNull
  public final ImageView ivPhotoPreview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvRecommendedProducts;

  @NonNull
  public final TextView tvCause;

  @NonNull
  public final TextView tvDiagnosis;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNoProducts;

  @NonNull
  public final TextView tvPrevention;

  @NonNull
  public final TextView tvTreatment;

  @NonNull
  public final TextView tvUrgency;

  /**
   * Private, so a binding exists only after bind has found all fifteen views.
   */
  private FragmentCropDoctorBinding(@NonNull ScrollView rootView, @NonNull Button btnAddPhoto,
      @NonNull Button btnAnalyze, @NonNull Button btnLangToggle, @NonNull CardView cardResult,
      @NonNull TextInputEditText etCropQuery, @NonNull ImageView ivPhotoPreview,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvRecommendedProducts,
      @NonNull TextView tvCause, @NonNull TextView tvDiagnosis, @NonNull TextView tvHint,
      @NonNull TextView tvNoProducts, @NonNull TextView tvPrevention, @NonNull TextView tvTreatment,
      @NonNull TextView tvUrgency) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.btnAnalyze = btnAnalyze;
    this.btnLangToggle = btnLangToggle;
    this.cardResult = cardResult;
    this.etCropQuery = etCropQuery;
    this.ivPhotoPreview = ivPhotoPreview;
    this.progressBar = progressBar;
    this.rvRecommendedProducts = rvRecommendedProducts;
    this.tvCause = tvCause;
    this.tvDiagnosis = tvDiagnosis;
    this.tvHint = tvHint;
    this.tvNoProducts = tvNoProducts;
    this.tvPrevention = tvPrevention;
    this.tvTreatment = tvTreatment;
    this.tvUrgency = tvUrgency;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCropDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off here because inflating with it on would return the parent instead of
    // the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_crop_doctor, parent, false);
    // A true flag with a null parent fails here with NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCropDoctorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block ends in a return, so the code after it runs only when a failed lookup breaks out.
    // id then still holds the id that was being searched for.
    missingId: {
      id = R.id.btnAddPhoto;
      Button btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btnAnalyze;
      Button btnAnalyze = ViewBindings.findChildViewById(rootView, id);
      if (btnAnalyze == null) {
        break missingId;
      }

      id = R.id.btnLangToggle;
      Button btnLangToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnLangToggle == null) {
        break missingId;
      }

      id = R.id.cardResult;
      CardView cardResult = ViewBindings.findChildViewById(rootView, id);
      if (cardResult == null) {
        break missingId;
      }

      id = R.id.etCropQuery;
      TextInputEditText etCropQuery = ViewBindings.findChildViewById(rootView, id);
      if (etCropQuery == null) {
        break missingId;
      }

      id = R.id.ivPhotoPreview;
      ImageView ivPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoPreview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Found by id like any other child; nothing here sets its adapter or layout manager.
      id = R.id.rvRecommendedProducts;
      RecyclerView rvRecommendedProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendedProducts == null) {
        break missingId;
      }

      id = R.id.tvCause;
      TextView tvCause = ViewBindings.findChildViewById(rootView, id);
      if (tvCause == null) {
        break missingId;
      }

      id = R.id.tvDiagnosis;
      TextView tvDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosis == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvNoProducts;
      TextView tvNoProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoProducts == null) {
        break missingId;
      }

      id = R.id.tvPrevention;
      TextView tvPrevention = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevention == null) {
        break missingId;
      }

      id = R.id.tvTreatment;
      TextView tvTreatment = ViewBindings.findChildViewById(rootView, id);
      if (tvTreatment == null) {
        break missingId;
      }

      id = R.id.tvUrgency;
      TextView tvUrgency = ViewBindings.findChildViewById(rootView, id);
      if (tvUrgency == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. The root is cast to
      // ScrollView, which throws ClassCastException for any other root type.
      return new FragmentCropDoctorBinding((ScrollView) rootView, btnAddPhoto, btnAnalyze,
          btnLangToggle, cardResult, etCropQuery, ivPhotoPreview, progressBar,
          rvRecommendedProducts, tvCause, tvDiagnosis, tvHint, tvNoProducts, tvPrevention,
          tvTreatment, tvUrgency);
    }
    // id now holds the first absent view's id. For example, it is R.id.tvHint if every lookup up
    // to tvDiagnosis succeeded, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
