/*
 * Binds one settings row: a ConstraintLayout root with a title and three right-hand widgets,
 * namely an arrow icon, a Switch and a text. Only bind exists, so the root must be inflated
 * elsewhere and passed in. bind requires all four children and throws naming the first one
 * missing, checking in the order arrow, switch, text, title.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class SettingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView rightArrow;

  @NonNull
  public final Switch rightSwitch;

  @NonNull
  public final AppCompatTextView rightText;

  @NonNull
  public final AppCompatTextView title;

  public SettingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView rightArrow, @NonNull Switch rightSwitch,
      @NonNull AppCompatTextView rightText, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.rightArrow = rightArrow;
    this.rightSwitch = rightSwitch;
    this.rightText = rightText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.right_arrow;
      AppCompatImageView rightArrow = (AppCompatImageView) rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.right_switch;
      // This is android.widget.Switch, so the view under right_switch must be that class or a
      // subclass of it for the cast to succeed.
      Switch rightSwitch = (Switch) rootView.findViewById(id);
      if (rightSwitch == null) {
        break missingId;
      }

      id = R.id.right_text;
      AppCompatTextView rightText = (AppCompatTextView) rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All four widgets must exist in the row's layout, since no field is optional; a layout that
      // omits any of them cannot be bound.
      return new SettingItemBinding((ConstraintLayout) rootView, rightArrow, rightSwitch, rightText,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
