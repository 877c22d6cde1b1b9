/*
 * Holds the root and five child views of the item_template_photo_selected layout in final fields.
 * inflate builds the tree from the layout and passes it to bind, which finds the children by ID in
 * a fixed order and builds the binding only when all five exist. Otherwise it throws for the first
 * ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class PhotoSelectedItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHolder;

  @NonNull
  public final ImageView ivPhotoSelected;

  @NonNull
  public final ImageView ivUnselected;

  @NonNull
  public final TextView tvDuration;

  /**
   * Kept as a plain View, so its lookup needs no cast and only its visibility, size or background
   * can be changed without one.
   */
  @NonNull
  public final View viewSelectedMask;

  /**
   * Only assigns references and checks nothing; bind supplies views that all come from the same
   * root.
   */
  public PhotoSelectedItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvHolder,
      @NonNull ImageView ivPhotoSelected, @NonNull ImageView ivUnselected,
      @NonNull TextView tvDuration, @NonNull View viewSelectedMask) {
    this.rootView = rootView;
    this.cvHolder = cvHolder;
    this.ivPhotoSelected = ivPhotoSelected;
    this.ivUnselected = ivUnselected;
    this.tvDuration = tvDuration;
    this.viewSelectedMask = viewSelectedMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while attachToRoot
    // false keeps the view detached until addView below.
    View root = inflater.inflate(R.layout.item_template_photo_selected, parent, false);
    // A RecyclerView adds item views itself, so when this layout is used for its rows
    // attachToParent must be false; when true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSelectedItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The labeled block sends any failed lookup to the error path with id still holding the ID
    // that was searched for.
    missingId: {
      id = R.id.cv_holder;
      CardView cvHolder = (CardView) rootView.findViewById(id);
      if (cvHolder == null) {
        break missingId;
      }

      id = R.id.iv_photo_selected;
      ImageView ivPhotoSelected = (ImageView) rootView.findViewById(id);
      if (ivPhotoSelected == null) {
        break missingId;
      }

      id = R.id.iv_unselected;
      ImageView ivUnselected = (ImageView) rootView.findViewById(id);
      if (ivUnselected == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.view_selected_mask;
      View viewSelectedMask = rootView.findViewById(id);
      if (viewSelectedMask == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new PhotoSelectedItemBinding((ConstraintLayout) rootView, cvHolder, ivPhotoSelected,
          ivUnselected, tvDuration, viewSelectedMask);
    }
    // Example: if view_selected_mask is absent, id holds R.id.view_selected_mask and the message
    // ends with package:id/view_selected_mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
