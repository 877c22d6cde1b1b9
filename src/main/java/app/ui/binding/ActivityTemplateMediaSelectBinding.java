/*
 * Binds the media selection screen's views: inflate builds activity_template_media_select and
 * hands its root to bind. bind resolves fourteen child views by ID in a fixed order and wraps
 * them, together with the root ConstraintLayout, in one object of public final fields. A missing
 * ID stops the search and raises a NullPointerException naming that ID, so a returned object
 * always has every reference set.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.PhotoSelectedView;
import com.talvavia.ninjiaslideshow.views.SlidingTabLayoutGrident;

public final class ActivityTemplateMediaSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as a plain View, so bind casts nothing for this ID; viewClickMask is treated the same
   * way.
   */
  @NonNull
  public final View btnCheck;

  @NonNull
  public final LinearLayoutCompat categoryTab;

  @NonNull
  public final TextView check;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView pictureLeftBack;

  @NonNull
  public final TextView pictureRight;

  @NonNull
  public final TextView pictureTitle;

  @NonNull
  public final RelativeLayout rlAlbum;

  @NonNull
  public final SlidingTabLayoutGrident tab;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final View viewClickMask;

  @NonNull
  public final PhotoSelectedView viewPhotoSelected;

  public ActivityTemplateMediaSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnCheck, @NonNull LinearLayoutCompat categoryTab, @NonNull TextView check,
      @NonNull FrameLayout container, @NonNull AppCompatImageView ivArrow,
      @NonNull ViewPager pager, @NonNull ImageView pictureLeftBack,
      @NonNull TextView pictureRight, @NonNull TextView pictureTitle,
      @NonNull RelativeLayout rlAlbum, @NonNull SlidingTabLayoutGrident tab,
      @NonNull RelativeLayout titleBar, @NonNull View viewClickMask,
      @NonNull PhotoSelectedView viewPhotoSelected) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.categoryTab = categoryTab;
    this.check = check;
    this.container = container;
    this.ivArrow = ivArrow;
    this.pager = pager;
    this.pictureLeftBack = pictureLeftBack;
    this.pictureRight = pictureRight;
    this.pictureTitle = pictureTitle;
    this.rlAlbum = rlAlbum;
    this.tab = tab;
    this.titleBar = titleBar;
    this.viewClickMask = viewClickMask;
    this.viewPhotoSelected = viewPhotoSelected;
  }

  /**
   * Returns the root ConstraintLayout, the single view callers place on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root gets no parent-derived layout parameters.
   */
  @NonNull
  public static ActivityTemplateMediaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateMediaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only lends layout parameters, and the view is added
    // by hand below when asked.
    View root = inflater.inflate(R.layout.activity_template_media_select, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: a true attachToParent with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each ID in rootView and its descendants. The ID names mix camelCase and snake_case
   * (btnCheck, picture_right), and each must exist as written in the layout's IDs. A wrong view
   * type fails its cast, and a missing one breaks out to the error path.
   */
  @NonNull
  public static ActivityTemplateMediaSelectBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before every search keeps it pointing at the lookup that failed when the block
    // is left by break.
    missingId: {
      id = R.id.btnCheck;
      View btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.category_tab;
      LinearLayoutCompat categoryTab = (LinearLayoutCompat) rootView.findViewById(id);
      if (categoryTab == null) {
        break missingId;
      }

      id = R.id.check;
      TextView check = (TextView) rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = (AppCompatImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pictureLeftBack;
      ImageView pictureLeftBack = (ImageView) rootView.findViewById(id);
      if (pictureLeftBack == null) {
        break missingId;
      }

      id = R.id.picture_right;
      TextView pictureRight = (TextView) rootView.findViewById(id);
      if (pictureRight == null) {
        break missingId;
      }

      id = R.id.picture_title;
      TextView pictureTitle = (TextView) rootView.findViewById(id);
      if (pictureTitle == null) {
        break missingId;
      }

      id = R.id.rlAlbum;
      RelativeLayout rlAlbum = (RelativeLayout) rootView.findViewById(id);
      if (rlAlbum == null) {
        break missingId;
      }

      // The view under this ID must be a SlidingTabLayoutGrident or the cast throws
      // ClassCastException rather than the missing-view exception.
      id = R.id.tab;
      SlidingTabLayoutGrident tab = (SlidingTabLayoutGrident) rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewClickMask;
      View viewClickMask = rootView.findViewById(id);
      if (viewClickMask == null) {
        break missingId;
      }

      id = R.id.view_photo_selected;
      PhotoSelectedView viewPhotoSelected = (PhotoSelectedView) rootView.findViewById(id);
      if (viewPhotoSelected == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; rootView is cast here, so a root that is
      // not a ConstraintLayout fails at this point.
      return new ActivityTemplateMediaSelectBinding((ConstraintLayout) rootView, btnCheck,
          categoryTab, check, container, ivArrow, pager, pictureLeftBack, pictureRight, pictureTitle,
          rlAlbum, tab, titleBar, viewClickMask, viewPhotoSelected);
    }
    // For example, if picture_title is missing, the nine lookups before it succeed, id stays
    // R.id.picture_title, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
