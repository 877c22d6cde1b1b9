/*
 * Binds the item_template_favorite layout to a ShapeableImageView and an ImageView under a
 * ConstraintLayout root. It has no csl_selected lookup, so only two IDs must be present. inflate
 * creates the tree, attaches it only on request, then calls bind.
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

public final class ItemTemplateFavoriteBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ShapeableImageView ivEffectCover;

  @NonNull public final ImageView ivVip;

  public ItemTemplateFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivEffectCover, @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.ivEffectCover = ivEffectCover;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is set to false here, so whether the view joins the parent depends only on the check
    // that follows.
    View root = inflater.inflate(R.layout.item_template_favorite, parent, false);
    // A null parent with a true flag throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // If iv_effect_cover is missing, iv_vip is never looked up, and the error names
    // iv_effect_cover.
    missingId: {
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

      // A non-ConstraintLayout root fails this cast with ClassCastException, after both lookups
      // succeed.
      return new ItemTemplateFavoriteBinding((ConstraintLayout) rootView, ivEffectCover, ivVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
