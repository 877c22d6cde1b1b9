/*
 * Holds typed references to the views of the activity_all_transition layout: a back ImageView, a
 * bottom LinearLayoutCompat, a ViewPager, a title bar RelativeLayout, a SlidingTabLayout and a
 * title text view, all under a ConstraintLayout root. Callers either inflate the layout with one
 * of the two inflate overloads or pass an existing root to bind. Both paths end in bind, which
 * finds each child by ID and hands the results to the constructor. The fields are final, so a
 * binding stays tied to one view tree for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class AllTransitionBinding implements ViewBinding {

  /**
   * This is the same object getRoot returns. Because bind casts the root to ConstraintLayout, the
   * layout's root element must be one.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView ivBack;

  @NonNull public final LinearLayoutCompat llBottom;

  @NonNull public final ViewPager pager;

  @NonNull public final RelativeLayout titleBar;

  @NonNull public final SlidingTabLayout tl7;

  @NonNull public final AppCompatTextView tvTitle;

  public AllTransitionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayoutCompat llBottom, @NonNull ViewPager pager,
      @NonNull RelativeLayout titleBar, @NonNull SlidingTabLayout tl7,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.pager = pager;
    this.titleBar = titleBar;
    this.tl7 = tl7;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent layout params to give the root, so the result
    // is detached and unsized until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false. The parent, when given, still
    // supplies layout params for the root, and attaching is done as a separate step below.
    View root = inflater.inflate(R.layout.activity_all_transition, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; otherwise this addView call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllTransitionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling findViewById, so a break leaves id naming the first view
    // that was not found. For example, if iv_back is found but ll_bottom is not, the error reports
    // ll_bottom.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tl_7;
      SlidingTabLayout tl7 = rootView.findViewById(id);
      if (tl7 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AllTransitionBinding((ConstraintLayout) rootView, ivBack, llBottom, pager,
          titleBar, tl7, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
