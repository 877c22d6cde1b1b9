/*
 * Binds the media select screen. Thirteen lookups under the root fill typed fields for the title
 * bar, back and arrow icons, album row, tab strip, pager and click mask. The last lookup finds the
 * root of a nested panel, which is handed to PhotoSelectedBinding.bind, so this binding holds a
 * child binding rather than a raw view. inflate builds activity_media_select, bind checks the ids
 * in order, and the constructor stores the results with the root as a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.SlidingTabLayoutGrident;

public final class ActivityMediaSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class under btnCheck passes the lookup.
   */
  @NonNull
  public final View btnCheck;

  @NonNull
  public final LinearLayoutCompat categoryTab;

  @NonNull
  public final TextView check;

  /**
   * The id name container is shared with the preview layout, but here it must be a FrameLayout or
   * subclass.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView pictureTitle;

  @NonNull
  public final RelativeLayout rlAlbum;

  /**
   * Typed as SlidingTabLayoutGrident, so the view under the tab id must be that class or a
   * subclass.
   */
  @NonNull
  public final SlidingTabLayoutGrident tab;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Plain View like btnCheck, so the lookup accepts any view class under viewClickMask.
   */
  @NonNull
  public final View viewClickMask;

  /**
   * A nested binding whose getRoot is the view found under view_photo_selected; its own fields are
   * filled by PhotoSelectedBinding.bind.
   */
  @NonNull
  public final PhotoSelectedBinding viewPhotoSelected;

  public ActivityMediaSelectBinding(@NonNull ConstraintLayout rootView, @NonNull View btnCheck,
      @NonNull LinearLayoutCompat categoryTab, @NonNull TextView check,
      @NonNull FrameLayout container, @NonNull ImageView ivArrow, @NonNull ImageView ivBack,
      @NonNull ViewPager pager, @NonNull TextView pictureTitle, @NonNull RelativeLayout rlAlbum,
      @NonNull SlidingTabLayoutGrident tab, @NonNull RelativeLayout titleBar,
      @NonNull View viewClickMask, @NonNull PhotoSelectedBinding viewPhotoSelected) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.categoryTab = categoryTab;
    this.check = check;
    this.container = container;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.pager = pager;
    this.pictureTitle = pictureTitle;
    this.rlAlbum = rlAlbum;
    this.tab = tab;
    this.titleBar = titleBar;
    this.viewClickMask = viewClickMask;
    this.viewPhotoSelected = viewPhotoSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent layout params apply, then attaches only when asked;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_media_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaSelectBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id then names it in the error.
    int id;
    // Ids are checked in this order, and the first null breaks out with id still naming it; a miss
    // on pager, for instance, leaves picture_title through view_photo_selected unchecked.
    missingId: {
      id = R.id.btnCheck;
      View btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.category_tab;
      LinearLayoutCompat categoryTab = rootView.findViewById(id);
      if (categoryTab == null) {
        break missingId;
      }

      id = R.id.check;
      TextView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.picture_title;
      TextView pictureTitle = rootView.findViewById(id);
      if (pictureTitle == null) {
        break missingId;
      }

      id = R.id.rlAlbum;
      RelativeLayout rlAlbum = rootView.findViewById(id);
      if (rlAlbum == null) {
        break missingId;
      }

      id = R.id.tab;
      SlidingTabLayoutGrident tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewClickMask;
      View viewClickMask = rootView.findViewById(id);
      if (viewClickMask == null) {
        break missingId;
      }

      // This lookup only proves that the nested panel's root exists; its four children are checked
      // by the nested bind that follows.
      id = R.id.view_photo_selected;
      View viewPhotoSelected = rootView.findViewById(id);
      if (viewPhotoSelected == null) {
        break missingId;
      }
      // Failures inside the nested bind do not pass through this block. A missing child such as
      // btn_next throws from PhotoSelectedBinding with that child's id, and a panel root that is
      // not a ConstraintLayout throws ClassCastException.
      PhotoSelectedBinding binding_viewPhotoSelected = PhotoSelectedBinding.bind(viewPhotoSelected);

      // Casting the outer root requires activity_media_select's top view to be a ConstraintLayout.
      return new ActivityMediaSelectBinding((ConstraintLayout) rootView, btnCheck, categoryTab,
          check, container, ivArrow, ivBack, pager, pictureTitle, rlAlbum, tab, titleBar,
          viewClickMask, binding_viewPhotoSelected);
    }
    // Reached only by a break, with id holding the first outer id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
