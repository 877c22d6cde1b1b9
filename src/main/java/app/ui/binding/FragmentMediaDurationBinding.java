/*
 * Binds the media duration panel: an inner panel, close and reset icons, a MediaDurationView and a
 * title. Only the three-argument inflate is offered, which builds fragment_media_duration and
 * passes its root to bind. bind checks the five ids in order and builds the binding with the root
 * cast to ConstraintLayout. Any missing id becomes a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.MediaDurationView;

public final class FragmentMediaDurationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An inner ConstraintLayout found under active_panel. It is distinct from rootView, which is the
   * layout's top view.
   */
  @NonNull
  public final ConstraintLayout activePanel;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivReset;

  /**
   * Typed as MediaDurationView, so the view under media_duration must be that class or a subclass;
   * the binding only holds the reference.
   */
  @NonNull
  public final MediaDurationView mediaDuration;

  @NonNull
  public final AppCompatTextView tvTitle;

  public FragmentMediaDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activePanel, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivReset, @NonNull MediaDurationView mediaDuration,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.activePanel = activePanel;
    this.ivClose = ivClose;
    this.ivReset = ivReset;
    this.mediaDuration = mediaDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so bind gets the layout root; attaching
    // is done below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_media_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaDurationBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id then names it in the error.
    int id;
    // Example: with iv_reset missing, active_panel and iv_close are found, id is set to iv_reset,
    // its lookup returns null, and the break skips media_duration and tv_title.
    missingId: {
      id = R.id.active_panel;
      ConstraintLayout activePanel = rootView.findViewById(id);
      if (activePanel == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      AppCompatImageView ivReset = rootView.findViewById(id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.media_duration;
      MediaDurationView mediaDuration = rootView.findViewById(id);
      if (mediaDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, separately from the active_panel check.
      return new FragmentMediaDurationBinding((ConstraintLayout) rootView, activePanel, ivClose,
          ivReset, mediaDuration, tvTitle);
    }
    // In the example, the message ends with a resource name in the form id/iv_reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
