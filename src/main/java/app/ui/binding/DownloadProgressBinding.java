/*
 * Holds direct references to a round-corner progress bar, an action frame and its text inside a
 * view tree whose root is a ConstraintLayout, looked up once by bind so callers read fields
 * instead of searching again. There is no inflate method, so the caller inflates or includes the
 * layout itself and passes its root to bind. The constructor only stores the four views, and
 * getRoot returns the same root it was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class DownloadProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerProgressBar downloadProgress;

  @NonNull
  public final FrameLayout actionLayout;

  @NonNull
  public final AppCompatTextView actionText;

  public DownloadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerProgressBar downloadProgress, @NonNull FrameLayout actionLayout,
      @NonNull AppCompatTextView actionText) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a failed lookup breaks out with id naming
    // that first missing view, and later IDs are never checked.
    missingId: {
      id = R.id.download_progress;
      RoundCornerProgressBar downloadProgress = (RoundCornerProgressBar) rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.fl_action;
      FrameLayout actionLayout = (FrameLayout) rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.tv_action;
      AppCompatTextView actionText = (AppCompatTextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a ConstraintLayout fails here with
      // ClassCastException instead of the missing-view error.
      return new DownloadProgressBinding((ConstraintLayout) rootView, downloadProgress, actionLayout,
          actionText);
    }
    // Reached only through a break, when id holds the missing view's ID, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
