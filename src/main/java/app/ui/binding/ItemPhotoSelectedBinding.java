/*
 * Wraps the item_photo_selected layout: a ConstraintLayout with a shapeable cover image and an
 * unselected-state icon. inflate creates the view and passes it to bind. bind requires both
 * children and throws a NullPointerException naming whichever missing id it reaches first.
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

public final class ItemPhotoSelectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ImageView ivUnselected;

  public ItemPhotoSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCover, @NonNull ImageView ivUnselected) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivUnselected = ivUnselected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root joins it only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_photo_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoSelectedBinding bind(@NonNull View rootView) {
    int id;
    // iv_cover is checked before iv_unselected, so when both are absent the message names
    // iv_cover.
    missingId: {
      id = R.id.iv_cover;
      ShapeableImageView ivCover = (ShapeableImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_unselected;
      ImageView ivUnselected = (ImageView) rootView.findViewById(id);
      if (ivUnselected == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout as the top element of the layout.
      return new ItemPhotoSelectedBinding((ConstraintLayout) rootView, ivCover, ivUnselected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
