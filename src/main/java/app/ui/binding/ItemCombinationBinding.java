/*
 * Wraps one combination list item: a root ConstraintLayout with four child views found by ID.
 * inflate, offered only in its three-argument form, builds item_combination and hands the root to
 * bind. bind checks the IDs in order and either returns the filled object or throws naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ItemCombinationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslSelected;

  @NonNull
  public final ShapeableImageView ivEffectCover;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final AppCompatTextView tvName;

  public ItemCombinationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslSelected, @NonNull ShapeableImageView ivEffectCover,
      @NonNull ImageView ivVip, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.cslSelected = cslSelected;
    this.ivEffectCover = ivEffectCover;
    this.ivVip = ivVip;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always gets the layout root; a true attachToParent then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_combination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses the IDs of ItemAllTransitionBinding minus downloadview: csl_selected, iv_effect_cover,
   * iv_vip, tv_name. If tv_name is missing, the other three succeed and the error names tv_name; a
   * wrong view type throws ClassCastException instead.
   */
  @NonNull
  public static ItemCombinationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.csl_selected;
      ConstraintLayout cslSelected = (ConstraintLayout) rootView.findViewById(id);
      if (cslSelected == null) {
        break missingId;
      }

      id = R.id.iv_effect_cover;
      ShapeableImageView ivEffectCover = (ShapeableImageView) rootView.findViewById(id);
      if (ivEffectCover == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemCombinationBinding((ConstraintLayout) rootView, cslSelected, ivEffectCover,
          ivVip, tvName);
    }
    // Runs only after a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
