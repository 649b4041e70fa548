/*
 * Holds typed references to the three language cards of the activity_language_select layout,
 * English, Hindi and Telugu, under a LinearLayout root. inflate inflates the layout and hands its
 * root to bind, which looks the cards up by ID in that order and builds an instance only when all
 * three exist.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

public final class ActivityLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardEnglish;

  @NonNull
  public final CardView cardHindi;

  @NonNull
  public final CardView cardTelugu;

  /**
   * Private, with bind as the only caller, so every stored card is already known to be non-null.
   */
  private ActivityLanguageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardEnglish, @NonNull CardView cardHindi, @NonNull CardView cardTelugu) {
    this.rootView = rootView;
    this.cardEnglish = cardEnglish;
    this.cardHindi = cardHindi;
    this.cardTelugu = cardTelugu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added with addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first sets id; if cardEnglish and cardHindi exist but cardTelugu does not, the
    // break leaves id at R.id.cardTelugu and the thrown message names that card.
    missingId: {
      id = R.id.cardEnglish;
      CardView cardEnglish = ViewBindings.findChildViewById(rootView, id);
      if (cardEnglish == null) {
        break missingId;
      }

      id = R.id.cardHindi;
      CardView cardHindi = ViewBindings.findChildViewById(rootView, id);
      if (cardHindi == null) {
        break missingId;
      }

      id = R.id.cardTelugu;
      CardView cardTelugu = ViewBindings.findChildViewById(rootView, id);
      if (cardTelugu == null) {
        break missingId;
      }

      return new ActivityLanguageSelectBinding((LinearLayout) rootView, cardEnglish, cardHindi,
          cardTelugu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
