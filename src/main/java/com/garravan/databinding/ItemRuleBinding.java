/*
 * Wraps the item_rule layout so callers get its root LinearLayout and three TextViews as typed
 * fields instead of looking each one up by id. Both inflate overloads create the view tree and
 * pass its root to bind, which checks each required child in turn and either builds the binding or
 * throws, naming the first absent id.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

public final class ItemRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivRuleIcon;

  /**
   * Holds the same object as rootView, because bind sets it by casting the root rather than by
   * finding a child id.
   */
  @NonNull
  public final LinearLayout ruleRoot;

  @NonNull
  public final TextView tvRuleDesc;

  @NonNull
  public final TextView tvRuleDetail;

  private ItemRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView ivRuleIcon,
      @NonNull LinearLayout ruleRoot, @NonNull TextView tvRuleDesc,
      @NonNull TextView tvRuleDetail) {
    this.rootView = rootView;
    this.ivRuleIcon = ivRuleIcon;
    this.ruleRoot = ruleRoot;
    this.tvRuleDesc = tvRuleDesc;
    this.tvRuleDetail = tvRuleDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params that
    // suit parent without adding it yet; the add happens below only when asked for.
    View root = inflater.inflate(R.layout.item_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRuleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivRuleIcon;
      TextView ivRuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRuleIcon == null) {
        break missingId;
      }

      // The cast runs after the icon lookup has already succeeded, and throws ClassCastException
      // if the bound view is not a LinearLayout.
      LinearLayout ruleRoot = (LinearLayout) rootView;

      id = R.id.tvRuleDesc;
      TextView tvRuleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleDesc == null) {
        break missingId;
      }

      id = R.id.tvRuleDetail;
      TextView tvRuleDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleDetail == null) {
        break missingId;
      }

      return new ItemRuleBinding((LinearLayout) rootView, ivRuleIcon, ruleRoot, tvRuleDesc,
          tvRuleDetail);
    }
    // For example, a layout without tvRuleDesc yields a message ending in that view's full name,
    // in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
