/*
 * Wraps an existing price row view whose root ConstraintLayout holds three AppCompatTextViews.
 * There is no inflate here, so the caller must already hold the inflated view and pass it to bind.
 * bind finds the three text views by ID and throws on the first one absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ItemTrailPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvFreeTrail;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrice;

  public ItemTrailPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvFreeTrail, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPrice) {
    this.rootView = rootView;
    this.tvFreeTrail = tvFreeTrail;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Order is tv_free_trail, tv_name, tv_price; each must also be an AppCompatTextView, or its cast
   * throws ClassCastException.
   */
  @NonNull
  public static ItemTrailPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_free_trail;
      AppCompatTextView tvFreeTrail = (AppCompatTextView) rootView.findViewById(id);
      if (tvFreeTrail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = (AppCompatTextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all three IDs resolve; the root must be a ConstraintLayout for this cast
      // to succeed.
      return new ItemTrailPriceBinding((ConstraintLayout) rootView, tvFreeTrail, tvName, tvPrice);
    }
    // For example, if tv_price is missing, id stays R.id.tv_price and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
