/*
 * Builds a binding for a transition picker panel: a ViewPager driven by a SlidingTabLayout,
 * apply-all, close and none icons, apply and bottom rows, two text labels and a DrawableTextView,
 * all inside a ConstraintLayout root. The three-argument inflate inflates without attaching, adds
 * the root to parent when asked, and passes it to bind. bind looks up eleven child views in a
 * fixed order and either builds the binding or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.DrawableTextView;

public final class TransitionCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Uses R.id.active_panel, the same ID as TemplateSettingBinding's panel; each binding depends
   * only on its own layout giving that ID to a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final AppCompatImageView applyAllIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView noneIcon;

  @NonNull
  public final LinearLayoutCompat applyLayout;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  /**
   * The pager and tabLayout are bound separately; nothing here links them, so any pairing of tabs
   * to pages is left to the caller.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final AppCompatTextView applyAllText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final DrawableTextView viewAllButton;

  /**
   * Several parameters share types: three AppCompatImageView, two LinearLayoutCompat and two
   * AppCompatTextView, so a swapped argument would compile and must be kept in the lookup order
   * used by bind.
   */
  public TransitionCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout panelLayout, @NonNull AppCompatImageView applyAllIcon,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView noneIcon,
      @NonNull LinearLayoutCompat applyLayout, @NonNull LinearLayoutCompat bottomLayout,
      @NonNull ViewPager pager, @NonNull SlidingTabLayout tabLayout,
      @NonNull AppCompatTextView applyAllText, @NonNull AppCompatTextView titleText,
      @NonNull DrawableTextView viewAllButton) {
    this.rootView = rootView;
    this.panelLayout = panelLayout;
    this.applyAllIcon = applyAllIcon;
    this.closeIcon = closeIcon;
    this.noneIcon = noneIcon;
    this.applyLayout = applyLayout;
    this.bottomLayout = bottomLayout;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.applyAllText = applyAllText;
    this.titleText = titleText;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransitionCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the returned view, and a given parent still
    // supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_transition_category, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitionCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the constructor's parameter order; the first null result breaks out with id
    // set to that view's ID.
    missingId: {
      id = R.id.active_panel;
      ConstraintLayout panelLayout = (ConstraintLayout) rootView.findViewById(id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.iv_apply_all;
      AppCompatImageView applyAllIcon = (AppCompatImageView) rootView.findViewById(id);
      if (applyAllIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = (AppCompatImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_none;
      AppCompatImageView noneIcon = (AppCompatImageView) rootView.findViewById(id);
      if (noneIcon == null) {
        break missingId;
      }

      id = R.id.ll_apply;
      LinearLayoutCompat applyLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat bottomLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The tab strip is found under R.id.tl_7, and the view there must be a SlidingTabLayout or
      // the cast throws ClassCastException.
      id = R.id.tl_7;
      SlidingTabLayout tabLayout = (SlidingTabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_apply_all;
      AppCompatTextView applyAllText = (AppCompatTextView) rootView.findViewById(id);
      if (applyAllText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The last lookup; the view there must be a DrawableTextView for the cast to succeed.
      id = R.id.view_all;
      DrawableTextView viewAllButton = (DrawableTextView) rootView.findViewById(id);
      if (viewAllButton == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a non-ConstraintLayout root
      // fails here rather than in a lookup.
      return new TransitionCategoryBinding((ConstraintLayout) rootView, panelLayout, applyAllIcon,
          closeIcon, noneIcon, applyLayout, bottomLayout, pager, tabLayout, applyAllText, titleText,
          viewAllButton);
    }
    // If every view except view_all is found, id still holds R.id.view_all, and its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
