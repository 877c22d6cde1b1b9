/*
 * Holds a back icon, a more icon and a title label found inside a ConstraintLayout-rooted title
 * bar, so callers reach them as final fields. Only bind is offered, so the caller supplies an
 * inflated or included root, and bind checks the three IDs in order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class TitleMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under R.id.iv_back, an ID also used by the preview and purchase bindings;
   * findViewById returns the first match in this root's own tree.
   */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView titleText;

  public TitleMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull ImageView moreIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.moreIcon = moreIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup records its ID first, so a break leaves id naming the missing view; the two
      // image views share a type, so their order must match the constructor.
      id = R.id.iv_back;
      ImageView backIcon = (ImageView) rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView moreIcon = (ImageView) rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException after all
      // three views are found.
      return new TitleMoreBinding((ConstraintLayout) rootView, backIcon, moreIcon, titleText);
    }
    // If iv_more alone is absent, id still holds R.id.iv_more and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
