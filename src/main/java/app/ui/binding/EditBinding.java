/*
 * Wraps the root of the fragment_edit layout and fifteen of its child views in final fields for
 * direct access. inflate creates the tree from the layout and passes it to bind, and bind can also
 * be called on its own for a tree that was inflated elsewhere. bind resolves the children one by
 * one in a fixed order and builds the binding only when all are found. A layout that lacks several
 * of them therefore reports only the first missing one in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.SlidingTabLayoutGrident;

/**
 * Every field is non-null once built, because bind calls the constructor only after all fifteen
 * lookups have succeeded.
 */
public final class EditBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnCreateProject;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final View editNameMask;

  @NonNull
  public final AppCompatEditText etRename;

  @NonNull
  public final ConstraintLayout flContainer;

  /**
   * A ConstraintLayout Group draws nothing itself; a visibility change made on it is applied to
   * the views it references.
   */
  @NonNull
  public final Group groupCreateGuide;

  @NonNull
  public final View guideMask;

  @NonNull
  public final ImageView ivCreate;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout rlRename;

  @NonNull
  public final SlidingTabLayoutGrident tab;

  @NonNull
  public final TextView tvCreateTip;

  /**
   * Stores references only and does no lookup or checking, so a caller using it directly must
   * supply views that really belong to one tree.
   */
  public EditBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout btnCreateProject,
      @NonNull AppCompatButton btnDone, @NonNull View editNameMask,
      @NonNull AppCompatEditText etRename, @NonNull ConstraintLayout flContainer,
      @NonNull Group groupCreateGuide, @NonNull View guideMask, @NonNull ImageView ivCreate,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivFavorite,
      @NonNull AppCompatImageView ivSetting, @NonNull ViewPager pager,
      @NonNull RelativeLayout rlRename, @NonNull SlidingTabLayoutGrident tab,
      @NonNull TextView tvCreateTip) {
    this.rootView = rootView;
    this.btnCreateProject = btnCreateProject;
    this.btnDone = btnDone;
    this.editNameMask = editNameMask;
    this.etRename = etRename;
    this.flContainer = flContainer;
    this.groupCreateGuide = groupCreateGuide;
    this.guideMask = guideMask;
    this.ivCreate = ivCreate;
    this.ivEdit = ivEdit;
    this.ivFavorite = ivFavorite;
    this.ivSetting = ivSetting;
    this.pager = pager;
    this.rlRename = rlRename;
    this.tab = tab;
    this.tvCreateTip = tvCreateTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving the inflater parent while attachToRoot is false makes it build layout params for the
    // root from parent without adding the view.
    View root = inflater.inflate(R.layout.fragment_edit, parent, false);
    // When attachToParent is false the returned root has no parent and the caller must attach it;
    // when true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.btn_create_project;
      RelativeLayout btnCreateProject = (RelativeLayout) rootView.findViewById(id);
      if (btnCreateProject == null) {
        break missingId;
      }

      id = R.id.btn_done;
      AppCompatButton btnDone = (AppCompatButton) rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edit_name_mask;
      // This view is used as a plain View, so the lookup needs no cast and only the null check can
      // fail.
      View editNameMask = rootView.findViewById(id);
      if (editNameMask == null) {
        break missingId;
      }

      id = R.id.et_rename;
      AppCompatEditText etRename = (AppCompatEditText) rootView.findViewById(id);
      if (etRename == null) {
        break missingId;
      }

      id = R.id.fl_container;
      ConstraintLayout flContainer = (ConstraintLayout) rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.group_create_guide;
      Group groupCreateGuide = (Group) rootView.findViewById(id);
      if (groupCreateGuide == null) {
        break missingId;
      }

      id = R.id.guide_mask;
      View guideMask = rootView.findViewById(id);
      if (guideMask == null) {
        break missingId;
      }

      id = R.id.iv_create;
      ImageView ivCreate = (ImageView) rootView.findViewById(id);
      if (ivCreate == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = (AppCompatImageView) rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      AppCompatImageView ivFavorite = (AppCompatImageView) rootView.findViewById(id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = (AppCompatImageView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rl_rename;
      RelativeLayout rlRename = (RelativeLayout) rootView.findViewById(id);
      if (rlRename == null) {
        break missingId;
      }

      id = R.id.tab;
      // If the view with this ID exists but is not a SlidingTabLayoutGrident, the cast throws
      // ClassCastException instead of the missing-view error below.
      SlidingTabLayoutGrident tab = (SlidingTabLayoutGrident) rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_create_tip;
      TextView tvCreateTip = (TextView) rootView.findViewById(id);
      if (tvCreateTip == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new EditBinding((ConstraintLayout) rootView, btnCreateProject, btnDone, editNameMask,
          etRename, flContainer, groupCreateGuide, guideMask, ivCreate, ivEdit, ivFavorite,
          ivSetting, pager, rlRename, tab, tvCreateTip);
    }
    // Example: with btn_done absent, id holds R.id.btn_done and the exception message ends with
    // its name in package:id/btn_done form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
