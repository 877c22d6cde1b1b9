/*
 * Wraps one category item layout whose ConstraintLayout root holds a ShapeableImageView and an
 * ImageView, and exposes each as a final field so callers skip repeated lookups. inflate builds
 * the tree and hands it to bind. bind resolves the two children by id in a fixed order and throws
 * on the first one absent.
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

public final class CategoryContentItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivEffectCover;

  @NonNull
  public final ImageView ivVip;

  public CategoryContentItemBinding(@NonNull ConstraintLayout rootView,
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
  public static CategoryContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it. Attachment is done by hand just below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_home_category_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryContentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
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

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, not the missing-view exception, and only after both lookups have
      // passed.
      return new CategoryContentItemBinding((ConstraintLayout) rootView, ivEffectCover, ivVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
