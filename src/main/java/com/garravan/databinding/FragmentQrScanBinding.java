/*
 * Binds fragment_qr_scan: a LinearLayout root holding a DecoratedBarcodeView scanner, a permission
 * button and two status texts. inflate delegates to bind, which resolves the four children by ID
 * in order and throws, naming the first one absent. Otherwise it wraps them in one object whose
 * getRoot returns the LinearLayout.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class FragmentQrScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout element with this ID must be a DecoratedBarcodeView or a subclass. If it is not,
   * the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  @NonNull
  public final Button btnRequestPermission;

  @NonNull
  public final TextView tvScanInstruction;

  @NonNull
  public final TextView tvScanStatus;

  private FragmentQrScanBinding(@NonNull LinearLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull Button btnRequestPermission,
      @NonNull TextView tvScanInstruction, @NonNull TextView tvScanStatus) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.btnRequestPermission = btnRequestPermission;
    this.tvScanInstruction = tvScanInstruction;
    this.tvScanStatus = tvScanStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller gets a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params, while
    // the returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which reports its resource name.
    int id;
    // Lookups run in declaration order, so only the first missing ID is reported, even when
    // several are absent.
    missingId: {
      id = R.id.barcodeScanner;
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.btnRequestPermission;
      Button btnRequestPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestPermission == null) {
        break missingId;
      }

      id = R.id.tvScanInstruction;
      TextView tvScanInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvScanInstruction == null) {
        break missingId;
      }

      id = R.id.tvScanStatus;
      TextView tvScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvScanStatus == null) {
        break missingId;
      }

      // A root other than a LinearLayout makes this cast throw ClassCastException.
      return new FragmentQrScanBinding((LinearLayout) rootView, barcodeScanner,
          btnRequestPermission, tvScanInstruction, tvScanStatus);
    }
    // The message carries the resource name rather than the raw integer, so the missing view can
    // be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
