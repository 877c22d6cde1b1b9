/*
 * Binds a ConstraintLayout root holding a photo RecyclerView, a finish label and a title label,
 * found by bind in that order and kept as final fields. Callers pass a root that is already
 * inflated, and getRoot returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class PhotoSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final TextView finishText;

  @NonNull
  public final TextView selectTitleText;

  public PhotoSelectBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView photoList,
      @NonNull TextView finishText, @NonNull TextView selectTitleText) {
    this.rootView = rootView;
    this.photoList = photoList;
    this.finishText = finishText;
    this.selectTitleText = selectTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so a view with this ID anywhere in
      // the tree is accepted; a view of another type with this ID throws ClassCastException at the
      // cast.
      id = R.id.rv_photo_selected;
      RecyclerView photoList = (RecyclerView) rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.tv_finish_selected;
      TextView finishText = (TextView) rootView.findViewById(id);
      if (finishText == null) {
        break missingId;
      }

      id = R.id.tv_select_title;
      TextView selectTitleText = (TextView) rootView.findViewById(id);
      if (selectTitleText == null) {
        break missingId;
      }

      return new PhotoSelectBinding((ConstraintLayout) rootView, photoList, finishText,
          selectTitleText);
    }
    // If the list is found but the finish label is not, id still holds R.id.tv_finish_selected, so
    // that resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
