/*
 * Binds the views of the my-network layout into final fields: a LinearLayout root holding two
 * buttons, a RecyclerView and three TextViews. inflate builds the tree from
 * R.layout.fragment_my_network and calls bind. bind resolves the six children by id and throws if
 * any is absent, so a returned instance never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garravan.R;

public final class FragmentMyNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddFarmerDirect;

  @NonNull
  public final Button btnAddMember;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvNetworkTitle;

  @NonNull
  public final TextView tvNoMembers;

  private FragmentMyNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddFarmerDirect, @NonNull Button btnAddMember,
      @NonNull RecyclerView rvMembers, @NonNull TextView tvMemberCount,
      @NonNull TextView tvNetworkTitle, @NonNull TextView tvNoMembers) {
    this.rootView = rootView;
    this.btnAddFarmerDirect = btnAddFarmerDirect;
    this.btnAddMember = btnAddMember;
    this.rvMembers = rvMembers;
    this.tvMemberCount = tvMemberCount;
    this.tvNetworkTitle = tvNetworkTitle;
    this.tvNoMembers = tvNoMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout's own root while
    // parent still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_my_network, parent, false);
    // parent must be non-null here when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyNetworkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search so that, on break, it names the lookup that failed. Lookups
    // run in field order, starting with btnAddFarmerDirect.
    missingId: {
      id = R.id.btnAddFarmerDirect;
      Button btnAddFarmerDirect = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFarmerDirect == null) {
        break missingId;
      }

      id = R.id.btnAddMember;
      Button btnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvNetworkTitle;
      TextView tvNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkTitle == null) {
        break missingId;
      }

      id = R.id.tvNoMembers;
      TextView tvNoMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMembers == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all children are found, so a root of
      // another class with all ids present throws ClassCastException at this point.
      return new FragmentMyNetworkBinding((LinearLayout) rootView, btnAddFarmerDirect,
          btnAddMember, rvMembers, tvMemberCount, tvNetworkTitle, tvNoMembers);
    }
    // Builds the message from the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
