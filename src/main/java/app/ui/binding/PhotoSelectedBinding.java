/*
 * Binds the selected-photos panel: next button, photo list, hint text and title, all found under a
 * ConstraintLayout root passed in from outside. There is no inflate here;
 * ActivityMediaSelectBinding.bind calls bind with the view it finds under view_photo_selected.
 * Errors raised here therefore surface while the media select screen is being bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.CustomRecyclerView;

public final class PhotoSelectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  /**
   * Typed as CustomRecyclerView, so the view under rv_photo_selected must be that class or a
   * subclass.
   */
  @NonNull
  public final CustomRecyclerView rvPhotoSelected;

  @NonNull
  public final TextView tvLongPress;

  @NonNull
  public final TextView tvTitle;

  public PhotoSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull CustomRecyclerView rvPhotoSelected,
      @NonNull TextView tvLongPress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rvPhotoSelected = rvPhotoSelected;
    this.tvLongPress = tvLongPress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The search covers only rootView's subtree. An id such as tv_title, which also exists in
   * fragment_media_duration, is found only inside this panel.
   */
  @NonNull
  public static PhotoSelectedBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id then names it in the error.
    int id;
    // A missing btn_next, for example, breaks out at once, and the other three ids are never
    // searched.
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rv_photo_selected;
      CustomRecyclerView rvPhotoSelected = rootView.findViewById(id);
      if (rvPhotoSelected == null) {
        break missingId;
      }

      id = R.id.tv_long_press;
      TextView tvLongPress = rootView.findViewById(id);
      if (tvLongPress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The panel root must be a ConstraintLayout; otherwise the cast throws ClassCastException
      // even after all children are found.
      return new PhotoSelectedBinding((ConstraintLayout) rootView, btnNext, rvPhotoSelected,
          tvLongPress, tvTitle);
    }
    // The message names the first missing child, in a form ending such as id/tv_long_press.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
