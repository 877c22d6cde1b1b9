/*
 * Binds the item_tempate layout, exposing a nested ConstraintLayout, a ShapeableImageView and an
 * ImageView under a ConstraintLayout root. inflate creates the tree without attaching it, adds it
 * to the parent only when asked, then calls bind. bind looks up csl_selected, iv_effect_cover and
 * iv_vip in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ItemTemplateBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout separate from rootView, found by R.id.csl_selected.
   */
  @NonNull public final ConstraintLayout cslSelected;

  @NonNull public final ShapeableImageView ivEffectCover;

  @NonNull public final ImageView ivVip;

  public ItemTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslSelected, @NonNull ShapeableImageView ivEffectCover,
      @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.cslSelected = cslSelected;
    this.ivEffectCover = ivEffectCover;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.item_tempate, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    int id;
    // The first ID that resolves to null ends the block, and that ID is the one reported.
    missingId: {
      id = R.id.csl_selected;
      ConstraintLayout cslSelected = rootView.findViewById(id);
      if (cslSelected == null) {
        break missingId;
      }

      id = R.id.iv_effect_cover;
      ShapeableImageView ivEffectCover = rootView.findViewById(id);
      if (ivEffectCover == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      return new ItemTemplateBinding((ConstraintLayout) rootView, cslSelected, ivEffectCover, ivVip);
    }
    // Converts the failing ID into its qualified resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
