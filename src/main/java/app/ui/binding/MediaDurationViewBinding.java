/*
 * Binds the media duration view layout. inflate builds media_duration_view and bind finds a marker
 * view, a seek bar and a duration label under its root. The constructor then stores them with the
 * root cast to ConstraintLayout. Any of the three ids that is missing stops binding with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class MediaDurationViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Plain View, so any view class under default_point is accepted.
   */
  @NonNull
  public final View defaultPoint;

  @NonNull
  public final SeekBar seekBarProgress;

  /**
   * The id name tv_duration also appears in the preview layout as a TextView; here it must be an
   * AppCompatTextView or subclass.
   */
  @NonNull
  public final AppCompatTextView tvDuration;

  public MediaDurationViewBinding(@NonNull ConstraintLayout rootView, @NonNull View defaultPoint,
      @NonNull SeekBar seekBarProgress, @NonNull AppCompatTextView tvDuration) {
    this.rootView = rootView;
    this.defaultPoint = defaultPoint;
    this.seekBarProgress = seekBarProgress;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaDurationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so it is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaDurationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens below when attachToParent is true, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.media_duration_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaDurationViewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id then names it in the error.
    int id;
    // The three ids are tried in order and the first miss ends the block, leaving its id for the
    // error.
    missingId: {
      id = R.id.default_point;
      View defaultPoint = rootView.findViewById(id);
      if (defaultPoint == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      SeekBar seekBarProgress = rootView.findViewById(id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if media_duration_view's top view is not a
      // ConstraintLayout.
      return new MediaDurationViewBinding((ConstraintLayout) rootView, defaultPoint, seekBarProgress,
          tvDuration);
    }
    // The message ends in the missing id's full resource name, such as one ending in
    // id/seek_bar_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
