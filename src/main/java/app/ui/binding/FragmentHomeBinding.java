/*
 * Binds the home screen layout: empty-state image and text, status icon, container row,
 * swipe-refresh wrapper, banner, category list and scroll view. inflate builds fragment_home and
 * bind finds the eight children in a fixed order before the constructor stores them with the root.
 * A binding returned by bind has every field non-null; otherwise bind throws a
 * NullPointerException for the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.CustomScrollView;
import com.talvavia.ninjiaslideshow.views.VRecyclerView;
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmptyHolder;

  @NonNull
  public final ImageView ivVipState;

  @NonNull
  public final LinearLayoutCompat llContainer;

  /**
   * A SwipeRefreshLayout from the AndroidX library; the binding only exposes it and sets no
   * listener.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Typed as Banner from the imported library; the view under rv_banner must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Banner rvBanner;

  /**
   * Must be a VRecyclerView or subclass under rv_template_category for the lookup assignment to
   * succeed.
   */
  @NonNull
  public final VRecyclerView rvTemplateCategory;

  /**
   * Must be a CustomScrollView or subclass under scroll_view, for the same reason.
   */
  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final TextView tvEmpty;

  public FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmptyHolder, @NonNull ImageView ivVipState,
      @NonNull LinearLayoutCompat llContainer, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull Banner rvBanner, @NonNull VRecyclerView rvTemplateCategory,
      @NonNull CustomScrollView scrollView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmptyHolder = ivEmptyHolder;
    this.ivVipState = ivVipState;
    this.llContainer = llContainer;
    this.refreshLayout = refreshLayout;
    this.rvBanner = rvBanner;
    this.rvTemplateCategory = rvTemplateCategory;
    this.scrollView = scrollView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so no parent layout params apply and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind needs;
    // attaching happens only afterwards on request, with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id then names it in the error.
    int id;
    // The first null lookup breaks out. If refresh_layout is missing, for example, the first three
    // ids pass, id is set to refresh_layout, and rv_banner onward are never searched.
    missingId: {
      id = R.id.iv_empty_holder;
      ImageView ivEmptyHolder = rootView.findViewById(id);
      if (ivEmptyHolder == null) {
        break missingId;
      }

      id = R.id.iv_vip_state;
      ImageView ivVipState = rootView.findViewById(id);
      if (ivVipState == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_banner;
      Banner rvBanner = rootView.findViewById(id);
      if (rvBanner == null) {
        break missingId;
      }

      id = R.id.rv_template_category;
      VRecyclerView rvTemplateCategory = rootView.findViewById(id);
      if (rvTemplateCategory == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CustomScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The top view of fragment_home must be a ConstraintLayout, or this cast throws after all
      // eight lookups succeed.
      return new FragmentHomeBinding((ConstraintLayout) rootView, ivEmptyHolder,
          ivVipState, llContainer, refreshLayout, rvBanner, rvTemplateCategory, scrollView, tvEmpty);
    }
    // The name ends in the failed id, such as id/refresh_layout in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
