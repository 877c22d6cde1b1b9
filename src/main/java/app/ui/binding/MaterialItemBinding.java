/*
 * Binds an item layout whose ConstraintLayout root holds a CardView, three ImageViews and two
 * TextViews, and exposes each one as a final field. inflate inflates the layout detached,
 * optionally adds it to parent, then passes it to bind. bind finds the six children in order and
 * returns a full binding or throws naming the first one absent.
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

public final class MaterialItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHolder;

  @NonNull
  public final ImageView ivActingItem;

  /**
   * ivActingItem, ivSelectingItem and placeholder are all ImageView, and text and tvReplace are
   * both TextView. Only their argument positions in the constructor and in bind's final call keep
   * each one on its own id.
   */
  @NonNull
  public final ImageView ivSelectingItem;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvReplace;

  public MaterialItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvHolder,
      @NonNull ImageView ivActingItem, @NonNull ImageView ivSelectingItem,
      @NonNull ImageView placeholder, @NonNull TextView text, @NonNull TextView tvReplace) {
    this.rootView = rootView;
    this.cvHolder = cvHolder;
    this.ivActingItem = ivActingItem;
    this.ivSelectingItem = ivSelectingItem;
    this.placeholder = placeholder;
    this.text = text;
    this.tvReplace = tvReplace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument form exists here, so callers always pass a parent, which may be
    // null, and an attach flag. The parent still supplies layout params when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.item_material, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw NullPointerException before
      // any lookup happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // Example: if placeholder is missing, the three earlier lookups succeed, id is left as
    // R.id.placeholder and the break skips text and tv_replace. The message names placeholder even
    // if later views are also absent.
    missingId: {
      id = R.id.cv_holder;
      // A view found under this id but of a class other than CardView throws ClassCastException on
      // assignment, not the missing-view exception.
      CardView cvHolder = rootView.findViewById(id);
      if (cvHolder == null) {
        break missingId;
      }

      id = R.id.iv_acting_item;
      ImageView ivActingItem = rootView.findViewById(id);
      if (ivActingItem == null) {
        break missingId;
      }

      id = R.id.iv_selecting_item;
      ImageView ivSelectingItem = rootView.findViewById(id);
      if (ivSelectingItem == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ImageView placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      TextView tvReplace = rootView.findViewById(id);
      if (tvReplace == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after all six lookups succeed. It throws
      // ClassCastException if the layout's root has a different class.
      return new MaterialItemBinding((ConstraintLayout) rootView, cvHolder, ivActingItem,
          ivSelectingItem, placeholder, text, tvReplace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
