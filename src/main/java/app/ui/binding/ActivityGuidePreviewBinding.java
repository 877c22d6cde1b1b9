/*
 * Exposes the ten child views of the activity_guide_preview layout as final fields beside its
 * ConstraintLayout root: a PlayerView, an AspectRatioFrameLayout, an inner ConstraintLayout, three
 * ImageViews, a LinearLayout, a SeekBar and two TextViews. inflate builds the view tree and
 * forwards it to bind. bind resolves every ID in a fixed order and either returns a fully
 * populated instance or throws, naming the first ID it could not find. Fields are assigned once in
 * the constructor, so a binding always refers to one specific inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ActivityGuidePreviewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AspectRatioFrameLayout aflPreview;

  public final ConstraintLayout container;

  public final ImageView ivBack;

  public final ImageView ivPreview;

  public final ImageView ivVideoControl;

  public final LinearLayout llVideoControl;

  public final PlayerView playerView;

  public final SeekBar seekBarVideoProgress;

  public final TextView tvCurrentPosition;

  public final TextView tvDuration;

  /**
   * Stores the references as given and does not check them for null. Only bind guarantees non-null
   * values, so direct callers must supply all eleven views themselves.
   */
  public ActivityGuidePreviewBinding(ConstraintLayout rootView,
      AspectRatioFrameLayout aflPreview, ConstraintLayout container,
      ImageView ivBack, ImageView ivPreview, ImageView ivVideoControl,
      LinearLayout llVideoControl, PlayerView playerView,
      SeekBar seekBarVideoProgress, TextView tvCurrentPosition,
      TextView tvDuration) {
    this.rootView = rootView;
    this.aflPreview = aflPreview;
    this.container = container;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.ivVideoControl = ivVideoControl;
    this.llVideoControl = llVideoControl;
    this.playerView = playerView;
    this.seekBarVideoProgress = seekBarVideoProgress;
    this.tvCurrentPosition = tvCurrentPosition;
    this.tvDuration = tvDuration;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityGuidePreviewBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the root stays unattached. The inflater also cannot turn the
    // root's layout_* attributes into layout params, so the caller must supply them when adding
    // the view.
    return inflate(inflater, null, false);
  }

  public static ActivityGuidePreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGuidePreviewBinding bind(View rootView) {
    // id is declared outside the labeled block and reassigned before each lookup, so after a break
    // it still holds the ID that failed. For example, if afl_preview and container are found but
    // iv_back is not, id is R.id.iv_back when the block is left.
    int id;
    missingId: {
      id = R.id.afl_preview;
      // findViewById searches rootView and its descendants. If a view with this ID has a different
      // type, the cast throws ClassCastException, which nothing here catches.
      AspectRatioFrameLayout aflPreview = (AspectRatioFrameLayout) rootView.findViewById(id);
      if (aflPreview == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = (ImageView) rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_video_control;
      ImageView ivVideoControl = (ImageView) rootView.findViewById(id);
      if (ivVideoControl == null) {
        break missingId;
      }

      id = R.id.ll_video_control;
      LinearLayout llVideoControl = (LinearLayout) rootView.findViewById(id);
      if (llVideoControl == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = (PlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seek_bar_video_progress;
      SeekBar seekBarVideoProgress = (SeekBar) rootView.findViewById(id);
      if (seekBarVideoProgress == null) {
        break missingId;
      }

      id = R.id.tv_current_position;
      TextView tvCurrentPosition = (TextView) rootView.findViewById(id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the layout's top view to be
      // a ConstraintLayout.
      return new ActivityGuidePreviewBinding((ConstraintLayout) rootView, aflPreview, container,
          ivBack, ivPreview, ivVideoControl, llVideoControl, playerView, seekBarVideoProgress,
          tvCurrentPosition, tvDuration);
    }
    // getResourceName turns the failing ID into a name of the form package:id/entry for the
    // message, and throws Resources.NotFoundException if the ID is unknown. The local variable can
    // share the label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
