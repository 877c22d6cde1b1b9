/*
 * Holds the eight child views of fragment_filter_category beside its ConstraintLayout root: a
 * ViewPager, a SlidingTabLayoutGrident bound as tl7, a LinearLayoutCompat, an inner
 * ConstraintLayout, two AppCompatImageViews, an AppCompatTextView and a DrawableTextView. inflate
 * produces the tree and bind resolves each ID once. bind returns a complete binding or throws a
 * NullPointerException that names the first ID not found. Only the three-argument inflate is
 * offered, so a parent decision is always made by the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.DrawableTextView;
import com.talvavia.ninjiaslideshow.views.SlidingTabLayoutGrident;

public final class FragmentFilterCategoryBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout activePanel;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivNone;

  public final LinearLayoutCompat llBottom;

  public final ViewPager pager;

  /**
   * Bound from R.id.tl_7; the field name drops the underscore.
   */
  public final SlidingTabLayoutGrident tl7;

  public final AppCompatTextView tvTitle;

  public final DrawableTextView viewAll;

  /**
   * Assigns the nine references without any checks. A binding built here rather than through bind
   * may hold nulls.
   */
  public FragmentFilterCategoryBinding(ConstraintLayout rootView,
      ConstraintLayout activePanel, AppCompatImageView ivClose,
      AppCompatImageView ivNone, LinearLayoutCompat llBottom,
      ViewPager pager, SlidingTabLayoutGrident tl7,
      AppCompatTextView tvTitle, DrawableTextView viewAll) {
    this.rootView = rootView;
    this.activePanel = activePanel;
    this.ivClose = ivClose;
    this.ivNone = ivNone;
    this.llBottom = llBottom;
    this.pager = pager;
    this.tl7 = tl7;
    this.tvTitle = tvTitle;
    this.viewAll = viewAll;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentFilterCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get parent-based layout params.
    // addView then attaches only on request, which fails with NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterCategoryBinding bind(View rootView) {
    int id;
    // id tracks the ID being looked up, so when a lookup returns null and breaks out, the code
    // after the block reports exactly that ID. For example, if pager is absent, activePanel
    // through llBottom are found and the message names pager.
    missingId: {
      id = R.id.active_panel;
      ConstraintLayout activePanel = (ConstraintLayout) rootView.findViewById(id);
      if (activePanel == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_none;
      AppCompatImageView ivNone = (AppCompatImageView) rootView.findViewById(id);
      if (ivNone == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = (LinearLayoutCompat) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tl_7;
      // The cast to SlidingTabLayoutGrident must match the view's type in the layout; a mismatch
      // throws ClassCastException rather than the missing-view exception.
      SlidingTabLayoutGrident tl7 = (SlidingTabLayoutGrident) rootView.findViewById(id);
      if (tl7 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_all;
      DrawableTextView viewAll = (DrawableTextView) rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must be a ConstraintLayout.
      return new FragmentFilterCategoryBinding((ConstraintLayout) rootView, activePanel, ivClose,
          ivNone, llBottom, pager, tl7, tvTitle, viewAll);
    }
    // getResourceName converts the numeric ID to its package:id/entry name and throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
