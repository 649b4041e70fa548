/*
 * Binds fragment_rules, whose ScrollView root must contain a RecyclerView with the ID rvRules.
 * bind checks that single child and throws with its name if it is absent. Both inflate overloads
 * end in bind.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

public final class FragmentRulesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The only bound child, so the labelled block in bind has a single path to the error.
   */
  @NonNull
  public final RecyclerView rvRules;

  private FragmentRulesBinding(@NonNull ScrollView rootView, @NonNull RecyclerView rvRules) {
    this.rootView = rootView;
    this.rvRules = rvRules;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the ScrollView itself; attaching is done by
    // addView only when asked.
    View root = inflater.inflate(R.layout.fragment_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which reports its resource name.
    int id;
    missingId: {
      id = R.id.rvRules;
      RecyclerView rvRules = ViewBindings.findChildViewById(rootView, id);
      if (rvRules == null) {
        break missingId;
      }

      // Casts the root to ScrollView, which throws ClassCastException if the layout's root element
      // is another type.
      return new FragmentRulesBinding((ScrollView) rootView, rvRules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
