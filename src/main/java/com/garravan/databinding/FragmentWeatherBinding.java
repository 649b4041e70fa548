/*
 * Binds the fragment_weather layout, whose root is a SwipeRefreshLayout, to sixteen views held in
 * final fields. inflate builds the tree and calls bind. bind looks up fifteen children by id and
 * takes the sixteenth, swipeRefresh, from the root itself, so swipeRefresh and the private
 * rootView are the same object. bind throws naming the first missing child; otherwise it builds
 * the binding through the private constructor.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentWeatherBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnLangToggle;

  @NonNull
  public final Button btnMyLocation;

  @NonNull
  public final Button btnSearchCity;

  @NonNull
  public final CardView cardCurrent;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvForecast;

  /**
   * Holds the same SwipeRefreshLayout that getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAdvice;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFeels;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvSpraySafe;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvWind;

  /**
   * Called only from bind, with sixteen non-null views in lookup order. Passing swipeRefresh
   * separately from rootView lets the public field and the private root refer to one view.
   */
  private FragmentWeatherBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnLangToggle, @NonNull Button btnMyLocation, @NonNull Button btnSearchCity,
      @NonNull CardView cardCurrent, @NonNull TextInputEditText etCity,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvForecast,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvAdvice, @NonNull TextView tvCity,
      @NonNull TextView tvDesc, @NonNull TextView tvFeels, @NonNull TextView tvHumidity,
      @NonNull TextView tvSpraySafe, @NonNull TextView tvTemp, @NonNull TextView tvWind) {
    this.rootView = rootView;
    this.btnLangToggle = btnLangToggle;
    this.btnMyLocation = btnMyLocation;
    this.btnSearchCity = btnSearchCity;
    this.cardCurrent = cardCurrent;
    this.etCity = etCity;
    this.progressBar = progressBar;
    this.rvForecast = rvForecast;
    this.swipeRefresh = swipeRefresh;
    this.tvAdvice = tvAdvice;
    this.tvCity = tvCity;
    this.tvDesc = tvDesc;
    this.tvFeels = tvFeels;
    this.tvHumidity = tvHumidity;
    this.tvSpraySafe = tvSpraySafe;
    this.tvTemp = tvTemp;
    this.tvWind = tvWind;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching happens below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnLangToggle;
      Button btnLangToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnLangToggle == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      Button btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnSearchCity;
      Button btnSearchCity = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchCity == null) {
        break missingId;
      }

      id = R.id.cardCurrent;
      CardView cardCurrent = ViewBindings.findChildViewById(rootView, id);
      if (cardCurrent == null) {
        break missingId;
      }

      id = R.id.etCity;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      // R.id.progressBar is also used by other bindings. Because the search is scoped to this
      // rootView, it finds this layout's bar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvForecast;
      RecyclerView rvForecast = ViewBindings.findChildViewById(rootView, id);
      if (rvForecast == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only under the root and
      // would not match the root itself. This cast runs only after the seven lookups above
      // succeed, and it throws ClassCastException if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvAdvice;
      TextView tvAdvice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvice == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvFeels;
      TextView tvFeels = ViewBindings.findChildViewById(rootView, id);
      if (tvFeels == null) {
        break missingId;
      }

      id = R.id.tvHumidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tvSpraySafe;
      TextView tvSpraySafe = ViewBindings.findChildViewById(rootView, id);
      if (tvSpraySafe == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tvWind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      // The root was already cast successfully for swipeRefresh, so this second cast of the same
      // object cannot fail.
      return new FragmentWeatherBinding((SwipeRefreshLayout) rootView, btnLangToggle, btnMyLocation,
          btnSearchCity, cardCurrent, etCity, progressBar, rvForecast, swipeRefresh, tvAdvice,
          tvCity, tvDesc, tvFeels, tvHumidity, tvSpraySafe, tvTemp, tvWind);
    }
    // The resource name has the form "package:type/entry", for example "com.garravan:id/tvWind".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout missing both tvSpraySafe and tvWind reports tvSpraySafe, the earlier
    // of the two in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
