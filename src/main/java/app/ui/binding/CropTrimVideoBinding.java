/*
 * Binds the activity_crop_trim_video layout: an AspectRatioFrameLayout, a TextureView, a
 * ClipImageView, a RecyclerView, a nested ConstraintLayout, three plain View fields, a back
 * ImageView and two TextViews, all under a ConstraintLayout root. inflate builds the tree detached
 * and attaches it only on request. bind then resolves all eleven child IDs before calling the
 * constructor, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.ClipImageView;

public final class CropTrimVideoBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AspectRatioFrameLayout aflPreview;

  /**
   * border, maskEnd and maskStart are typed as plain View, so bind accepts any view class under
   * those IDs; only the ID has to be present.
   */
  @NonNull public final View border;

  @NonNull public final ClipImageView clipRect;

  /**
   * container is a second ConstraintLayout, separate from rootView, found by R.id.container.
   */
  @NonNull public final ConstraintLayout container;

  @NonNull public final ImageView ivBack;

  @NonNull public final View maskEnd;

  @NonNull public final View maskStart;

  @NonNull public final RecyclerView rvThumbs;

  /**
   * Typed as TextureView: the view under surface_view must be a TextureView or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull public final TextureView surfaceView;

  @NonNull public final TextView tvConfirm;

  @NonNull public final TextView tvTotalDuration;

  /**
   * Parameters follow field order, and bind passes them in that same order. Swapping two
   * parameters of the same type, such as maskEnd and maskStart (both View), would still compile
   * but bind the wrong views.
   */
  public CropTrimVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioFrameLayout aflPreview, @NonNull View border,
      @NonNull ClipImageView clipRect, @NonNull ConstraintLayout container,
      @NonNull ImageView ivBack, @NonNull View maskEnd, @NonNull View maskStart,
      @NonNull RecyclerView rvThumbs, @NonNull TextureView surfaceView, @NonNull TextView tvConfirm,
      @NonNull TextView tvTotalDuration) {
    this.rootView = rootView;
    this.aflPreview = aflPreview;
    this.border = border;
    this.clipRect = clipRect;
    this.container = container;
    this.ivBack = ivBack;
    this.maskEnd = maskEnd;
    this.maskStart = maskStart;
    this.rvThumbs = rvThumbs;
    this.surfaceView = surfaceView;
    this.tvConfirm = tvConfirm;
    this.tvTotalDuration = tvTotalDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropTrimVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the result is a standalone tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropTrimVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so attaching stays under the control of the flag checked
    // next.
    View root = inflater.inflate(R.layout.activity_crop_trim_video, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropTrimVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null. If both mask_end and rv_thumbs were
    // missing, only mask_end would be reported, because it is checked first.
    missingId: {
      id = R.id.afl_preview;
      AspectRatioFrameLayout aflPreview = rootView.findViewById(id);
      if (aflPreview == null) {
        break missingId;
      }

      id = R.id.border;
      View border = rootView.findViewById(id);
      if (border == null) {
        break missingId;
      }

      id = R.id.clip_rect;
      ClipImageView clipRect = rootView.findViewById(id);
      if (clipRect == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mask_end;
      View maskEnd = rootView.findViewById(id);
      if (maskEnd == null) {
        break missingId;
      }

      id = R.id.mask_start;
      View maskStart = rootView.findViewById(id);
      if (maskStart == null) {
        break missingId;
      }

      id = R.id.rv_thumbs;
      RecyclerView rvThumbs = rootView.findViewById(id);
      if (rvThumbs == null) {
        break missingId;
      }

      id = R.id.surface_view;
      TextureView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = rootView.findViewById(id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; this cast is the only check on it.
      return new CropTrimVideoBinding((ConstraintLayout) rootView, aflPreview, border, clipRect,
          container, ivBack, maskEnd, maskStart, rvThumbs, surfaceView, tvConfirm, tvTotalDuration);
    }
    // Turns the numeric ID left by the break into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
