/*
 * Binds the activity_recent_music layout: a content container, an empty-state group with its image
 * and text, and a header wrapped in a nested TitleMoreBinding. inflate hands the new root to bind,
 * which checks each child in order. It throws with the first missing ID's resource name, or else
 * builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class RecentMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * A ConstraintLayout Group: a visibility set on it is applied to the views it references, so one
   * call can show or hide them together.
   */
  @NonNull
  public final Group emptyGroup;

  /**
   * A nested binding rather than a plain view, built by passing the view found under header_title
   * to TitleMoreBinding.bind.
   */
  @NonNull
  public final TitleMoreBinding header;

  @NonNull
  public final ImageView emptyHolder;

  @NonNull
  public final TextView emptyText;

  public RecentMusicBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull Group emptyGroup, @NonNull TitleMoreBinding header,
      @NonNull ImageView emptyHolder, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.container = container;
    this.emptyGroup = emptyGroup;
    this.header = header;
    this.emptyHolder = emptyHolder;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recent_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentMusicBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.group_empty;
      Group emptyGroup = (Group) rootView.findViewById(id);
      if (emptyGroup == null) {
        break missingId;
      }

      // Only the header view's presence is checked here; any checking of the header's inner
      // children is left to TitleMoreBinding.bind on the next step.
      id = R.id.header_title;
      View headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }
      TitleMoreBinding header = TitleMoreBinding.bind(headerTitle);

      id = R.id.iv_empty_holder;
      ImageView emptyHolder = (ImageView) rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = (TextView) rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      return new RecentMusicBinding((ConstraintLayout) rootView, container, emptyGroup, header,
          emptyHolder, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
