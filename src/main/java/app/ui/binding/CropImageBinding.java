/*
 * Binds the activity_crop_image layout, exposing a back ImageView, an AppCompatTextView under
 * iv_reset, a confirm TextView, a UCropView and a FrameLayout under ucrop_frame. Both inflate
 * overloads funnel into bind, which looks up the five children in declaration order and throws on
 * the first one missing.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.yalantis.ucrop.view.UCropView;

public final class CropImageBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView ivBack;

  /**
   * ivReset is an AppCompatTextView, so the view with ID iv_reset must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull public final AppCompatTextView ivReset;

  @NonNull public final TextView tvConfirm;

  @NonNull public final UCropView ucrop;

  @NonNull public final FrameLayout ucropFrame;

  public CropImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull AppCompatTextView ivReset, @NonNull TextView tvConfirm, @NonNull UCropView ucrop,
      @NonNull FrameLayout ucropFrame) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.tvConfirm = tvConfirm;
    this.ucrop = ucrop;
    this.ucropFrame = ucropFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned tree is detached and carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes the root's layout params, and attaching is
    // left to the check below.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull View rootView) {
    int id;
    // The first null result breaks out with id still set to that lookup's ID, so the exception
    // below names exactly that view.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      AppCompatTextView ivReset = rootView.findViewById(id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.ucrop;
      UCropView ucrop = rootView.findViewById(id);
      if (ucrop == null) {
        break missingId;
      }

      id = R.id.ucrop_frame;
      FrameLayout ucropFrame = rootView.findViewById(id);
      if (ucropFrame == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed. A root of any other type fails here
      // with ClassCastException, not with the missing-view error.
      return new CropImageBinding((ConstraintLayout) rootView, ivBack, ivReset, tvConfirm, ucrop,
          ucropFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
