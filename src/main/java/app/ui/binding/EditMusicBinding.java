/*
 * Holds direct references to the root and five named children of the view_edit_music layout, so
 * callers skip repeated lookups. Both inflate overloads feed their new root into bind. bind looks
 * up each child by resource ID under that root and stops at the first one missing, throwing with
 * that ID's resource name; otherwise it builds the holder. Every field is set once in the
 * constructor and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.CustomHorizontalScrollView;
import com.talvavia.ninjiaslideshow.views.VideoDuration;
import com.talvavia.ninjiaslideshow.views.WaveView;

public final class EditMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View endMask;

  @NonNull
  public final CustomHorizontalScrollView horScrollView;

  @NonNull
  public final View startMask;

  @NonNull
  public final VideoDuration videoDuration;

  @NonNull
  public final WaveView waveView;

  public EditMusicBinding(@NonNull ConstraintLayout rootView, @NonNull View endMask,
      @NonNull CustomHorizontalScrollView horScrollView, @NonNull View startMask,
      @NonNull VideoDuration videoDuration, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.endMask = endMask;
    this.horScrollView = horScrollView;
    this.startMask = startMask;
    this.videoDuration = videoDuration;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params, and
    // attaching is done by the explicit addView below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_edit_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMusicBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // The lookups run in a fixed order and id always holds the one just tried, so when several
    // children are missing only the first in this order is named. The root is cast to
    // ConstraintLayout only after every child has been found.
    missingId: {
      id = R.id.end_mask;
      View endMask = rootView.findViewById(id);
      if (endMask == null) {
        break missingId;
      }

      id = R.id.hor_scroll_view;
      CustomHorizontalScrollView horScrollView =
          (CustomHorizontalScrollView) rootView.findViewById(id);
      if (horScrollView == null) {
        break missingId;
      }

      id = R.id.start_mask;
      View startMask = rootView.findViewById(id);
      if (startMask == null) {
        break missingId;
      }

      id = R.id.video_duration_view;
      VideoDuration videoDuration = (VideoDuration) rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveView waveView = (WaveView) rootView.findViewById(id);
      if (waveView == null) {
        break missingId;
      }

      return new EditMusicBinding((ConstraintLayout) rootView, endMask, horScrollView, startMask,
          videoDuration, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
