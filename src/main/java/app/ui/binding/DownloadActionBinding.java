/*
 * Wraps a download action view that already exists. bind finds the progress bar, the action frame,
 * the download icon and the action text under the given root, and stores them with the root. There
 * is no inflate here, so the caller must pass a view tree that already holds all four ids under a
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class DownloadActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as RoundCornerProgressBar from the imported progress bar library; the view under
   * download_progress must be that class or a subclass.
   */
  @NonNull
  public final RoundCornerProgressBar downloadProgress;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatTextView tvAction;

  /**
   * Keeps references only, with no checks; non-null values are guaranteed only when the instance
   * comes from bind.
   */
  public DownloadActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerProgressBar downloadProgress, @NonNull FrameLayout flAction,
      @NonNull AppCompatImageView ivDownload, @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.flAction = flAction;
    this.ivDownload = ivDownload;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the return throws ClassCastException after
   * all four lookups succeed.
   */
  @NonNull
  public static DownloadActionBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id then names it in the error.
    int id;
    // The four ids are searched under rootView in order; a missing fl_action, for example, breaks
    // out with id set to fl_action before iv_download is tried.
    missingId: {
      id = R.id.download_progress;
      RoundCornerProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.fl_action;
      FrameLayout flAction = rootView.findViewById(id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.iv_download;
      AppCompatImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.tv_action;
      AppCompatTextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      return new DownloadActionBinding((ConstraintLayout) rootView, downloadProgress, flAction,
          ivDownload, tvAction);
    }
    // The message ends in the failed id's full resource name, for example one ending in
    // id/tv_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
