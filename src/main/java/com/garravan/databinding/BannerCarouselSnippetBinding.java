/*
 * Binds the banner_carousel_snippet layout, a LinearLayout root holding a ViewPager2 and a second
 * LinearLayout. bind looks up the two children by id. It either returns a fully populated instance
 * or throws a NullPointerException naming the first id not found. The inflate overloads build the
 * view tree and delegate to bind.
 */
package com.garravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garravan.R;

public final class BannerCarouselSnippetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved by id among the root's descendants, so it must sit below the root rather than be the
   * root itself, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout dotsBanners;

  @NonNull
  public final ViewPager2 vpBanners;

  private BannerCarouselSnippetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dotsBanners, @NonNull ViewPager2 vpBanners) {
    this.rootView = rootView;
    this.dotsBanners = dotsBanners;
    this.vpBanners = vpBanners;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerCarouselSnippetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerCarouselSnippetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView runs afterwards when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.banner_carousel_snippet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerCarouselSnippetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If dotsBanners is missing, the break leaves id at its id and vpBanners is never searched.
      id = R.id.dotsBanners;
      LinearLayout dotsBanners = ViewBindings.findChildViewById(rootView, id);
      if (dotsBanners == null) {
        break missingId;
      }

      id = R.id.vpBanners;
      ViewPager2 vpBanners = ViewBindings.findChildViewById(rootView, id);
      if (vpBanners == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast, and only after both lookups have
      // succeeded.
      return new BannerCarouselSnippetBinding((LinearLayout) rootView, dotsBanners, vpBanners);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
