/*
 * Binds the item_project layout: a ConstraintLayout root with an image button, a check image, a
 * ShapeableImageView cover, an info LinearLayoutCompat, two plain View fields and four
 * AppCompatTextView fields. Only the three-argument inflate exists, so a caller always chooses the
 * parent and whether to attach. Both inflate and direct use of bind check all ten child IDs before
 * a binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ItemProjectBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageButton btnOperate;

  @NonNull public final AppCompatImageView ivCheck;

  @NonNull public final ShapeableImageView ivCover;

  @NonNull public final LinearLayoutCompat llInfo;

  /**
   * mask and topMargin are plain View fields; any view class under the mask and top_margin IDs
   * satisfies bind.
   */
  @NonNull public final View mask;

  @NonNull public final View topMargin;

  @NonNull public final AppCompatTextView tvDuration;

  @NonNull public final AppCompatTextView tvName;

  @NonNull public final AppCompatTextView tvSize;

  @NonNull public final AppCompatTextView tvUpdateTime;

  /**
   * The last four parameters are all AppCompatTextView. Their order must match the call in bind,
   * because swapping them compiles but binds the wrong text views.
   */
  public ItemProjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnOperate, @NonNull AppCompatImageView ivCheck,
      @NonNull ShapeableImageView ivCover, @NonNull LinearLayoutCompat llInfo, @NonNull View mask,
      @NonNull View topMargin, @NonNull AppCompatTextView tvDuration,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSize,
      @NonNull AppCompatTextView tvUpdateTime) {
    this.rootView = rootView;
    this.btnOperate = btnOperate;
    this.ivCheck = ivCheck;
    this.ivCover = ivCover;
    this.llInfo = llInfo;
    this.mask = mask;
    this.topMargin = topMargin;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false, the returned root has the parent's layout params but no parent, so
   * another component must add it later.
   */
  @NonNull
  public static ItemProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params are applied during inflation even though the view is not attached
    // here.
    View root = inflater.inflate(R.layout.item_project, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that returned null;
    // the code after the block depends on this.
    missingId: {
      id = R.id.btn_operate;
      AppCompatImageButton btnOperate = rootView.findViewById(id);
      if (btnOperate == null) {
        break missingId;
      }

      id = R.id.iv_check;
      AppCompatImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayoutCompat llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.top_margin;
      View topMargin = rootView.findViewById(id);
      if (topMargin == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      AppCompatTextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeed. It throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemProjectBinding((ConstraintLayout) rootView, btnOperate, ivCheck, ivCover,
          llInfo, mask, topMargin, tvDuration, tvName, tvSize, tvUpdateTime);
    }
    // For example, if only tv_update_time is absent, the first nine lookups pass and the message
    // names tv_update_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
