/*
 * Binds the item_photo layout: a ConstraintLayout holding a shapeable photo, preview and size
 * images, a selected-state label, a video duration label, a mask view and two guidelines. inflate
 * takes a parent argument and hands the inflated root to bind. bind looks up all eight children in
 * order and throws on the first one missing, so a binding is either complete or never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline horizontalGuide;

  @NonNull
  public final ShapeableImageView ivPhoto;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Declared and looked up as a TextView, not an ImageView, despite its prefix.
   */
  @NonNull
  public final TextView ivSelectedState;

  @NonNull
  public final ImageView ivSize;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final Guideline verticalGuide;

  @NonNull
  public final View viewMask;

  public ItemPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline horizontalGuide,
      @NonNull ShapeableImageView ivPhoto, @NonNull ImageView ivPreview,
      @NonNull TextView ivSelectedState, @NonNull ImageView ivSize,
      @NonNull TextView tvVideoDuration, @NonNull Guideline verticalGuide, @NonNull View viewMask) {
    this.rootView = rootView;
    this.horizontalGuide = horizontalGuide;
    this.ivPhoto = ivPhoto;
    this.ivPreview = ivPreview;
    this.ivSelectedState = ivSelectedState;
    this.ivSize = ivSize;
    this.tvVideoDuration = tvVideoDuration;
    this.verticalGuide = verticalGuide;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can supply layout params; attachToParent true then adds
    // the view directly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.horizontal_guide;
      Guideline horizontalGuide = (Guideline) rootView.findViewById(id);
      if (horizontalGuide == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ShapeableImageView ivPhoto = (ShapeableImageView) rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = (ImageView) rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_selected_state;
      // The cast throws ClassCastException if the layout puts a view type other than a TextView
      // under iv_selected_state.
      TextView ivSelectedState = (TextView) rootView.findViewById(id);
      if (ivSelectedState == null) {
        break missingId;
      }

      id = R.id.iv_size;
      ImageView ivSize = (ImageView) rootView.findViewById(id);
      if (ivSize == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = (TextView) rootView.findViewById(id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.vertical_guide;
      Guideline verticalGuide = (Guideline) rootView.findViewById(id);
      if (verticalGuide == null) {
        break missingId;
      }

      id = R.id.view_mask;
      // No cast is made, since the field is a plain View, so any view type under view_mask is
      // accepted.
      View viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      // With all eight views present the binding is built here; if only vertical_guide is missing,
      // id holds R.id.vertical_guide and the exception names it.
      return new ItemPhotoBinding((ConstraintLayout) rootView, horizontalGuide, ivPhoto, ivPreview,
          ivSelectedState, ivSize, tvVideoDuration, verticalGuide, viewMask);
    }
    // The name lookup runs only on the failure path, after a break has left the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
