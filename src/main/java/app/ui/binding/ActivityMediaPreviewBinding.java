/*
 * Binds the media preview layout, whose ExoPlayer PlayerView, aspect frame, back and preview
 * images, video control row, seek bar and three text views become typed fields. inflate builds
 * activity_media_preview and hands its root to bind. bind looks up the eleven children in a fixed
 * order and passes them to the constructor with the root. Callers get either a fully populated
 * binding or a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ActivityMediaPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the ExoPlayer UI class, so the view under afl_preview must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AspectRatioFrameLayout aflPreview;

  /**
   * The id name container is also used in the media select layout for a FrameLayout; here the
   * lookup expects a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivVideoControl;

  @NonNull
  public final LinearLayout llVideoControl;

  /**
   * Like aflPreview, this must be an ExoPlayer PlayerView or subclass under player_view. The
   * binding only holds the reference and attaches no player.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SeekBar seekBarVideoProgress;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCurrentPosition;

  @NonNull
  public final TextView tvDuration;

  /**
   * Stores the references as given without checks. Only bind guarantees that they are non-null and
   * come from the same tree.
   */
  public ActivityMediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioFrameLayout aflPreview, @NonNull ConstraintLayout container,
      @NonNull ImageView ivBack, @NonNull ImageView ivPreview, @NonNull ImageView ivVideoControl,
      @NonNull LinearLayout llVideoControl, @NonNull PlayerView playerView,
      @NonNull SeekBar seekBarVideoProgress, @NonNull TextView tvConfirm,
      @NonNull TextView tvCurrentPosition, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.aflPreview = aflPreview;
    this.container = container;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.ivVideoControl = ivVideoControl;
    this.llVideoControl = llVideoControl;
    this.playerView = playerView;
    this.seekBarVideoProgress = seekBarVideoProgress;
    this.tvConfirm = tvConfirm;
    this.tvCurrentPosition = tvCurrentPosition;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params without attaching, and addView below attaches
    // only on request. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPreviewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id then names it in the error.
    int id;
    // findViewById searches the root and its descendants. The first id that returns null stops the
    // block, so later ids go unchecked and are never reported.
    missingId: {
      id = R.id.afl_preview;
      AspectRatioFrameLayout aflPreview = rootView.findViewById(id);
      if (aflPreview == null) {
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

      id = R.id.iv_preview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_video_control;
      ImageView ivVideoControl = rootView.findViewById(id);
      if (ivVideoControl == null) {
        break missingId;
      }

      id = R.id.ll_video_control;
      LinearLayout llVideoControl = rootView.findViewById(id);
      if (llVideoControl == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seek_bar_video_progress;
      SeekBar seekBarVideoProgress = rootView.findViewById(id);
      if (seekBarVideoProgress == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_current_position;
      TextView tvCurrentPosition = rootView.findViewById(id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout. The separate
      // container lookup does not satisfy this.
      return new ActivityMediaPreviewBinding((ConstraintLayout) rootView, aflPreview, container,
          ivBack, ivPreview, ivVideoControl, llVideoControl, playerView, seekBarVideoProgress,
          tvConfirm, tvCurrentPosition, tvDuration);
    }
    // The message carries the full resource name of the failed id. For example, a missing
    // tv_duration yields a name ending in id/tv_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
