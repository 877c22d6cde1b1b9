/*
 * Holds typed references to the children of a dialog layout with a FrameLayout root: buttons, an
 * edit field, an icon, two guidelines, five RelativeLayouts, five AppCompatTextViews and a cancel
 * TextView. Callers get an instance from either inflate overload, or from bind on a tree that
 * already exists. Both paths end in bind, which looks up eighteen children in declaration order.
 * bind either returns a binding with every field set or throws naming the first absent id. Every
 * field is final and assigned once in the constructor, so an instance always points into the one
 * tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class CreateProjectDialogBinding implements ViewBinding {
  /**
   * Holds the same object bind received, narrowed by a cast, and getRoot returns it unchanged.
   * Adding getRoot() to a container therefore shows every view the other fields refer to.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton action2;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayoutCompat llBottomSheet;

  /**
   * rl11 through rl916 are all RelativeLayout, and tv11 through tv916 are all AppCompatTextView.
   * Their argument positions in the constructor are the only thing keeping each one tied to its
   * own id.
   */
  @NonNull
  public final RelativeLayout rl11;

  @NonNull
  public final RelativeLayout rl169;

  @NonNull
  public final RelativeLayout rl34;

  @NonNull
  public final RelativeLayout rl43;

  @NonNull
  public final RelativeLayout rl916;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final AppCompatTextView tv11;

  @NonNull
  public final AppCompatTextView tv169;

  @NonNull
  public final AppCompatTextView tv34;

  @NonNull
  public final AppCompatTextView tv43;

  @NonNull
  public final AppCompatTextView tv916;

  @NonNull
  public final TextView tvCancel;

  /**
   * Arguments are positional and many neighbours share a type. Reordering them here or in bind
   * still compiles, but silently puts views in the wrong fields, so keep this order matched to the
   * call at the end of bind.
   */
  public CreateProjectDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton action2, @NonNull Guideline bottomGuideLine,
      @NonNull MaterialButton btnDone, @NonNull AppCompatEditText etName, @NonNull ImageView ivEdit,
      @NonNull LinearLayoutCompat llBottomSheet, @NonNull RelativeLayout rl11,
      @NonNull RelativeLayout rl169, @NonNull RelativeLayout rl34, @NonNull RelativeLayout rl43,
      @NonNull RelativeLayout rl916, @NonNull Guideline topGuideLine, @NonNull AppCompatTextView tv11,
      @NonNull AppCompatTextView tv169, @NonNull AppCompatTextView tv34,
      @NonNull AppCompatTextView tv43, @NonNull AppCompatTextView tv916, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.action2 = action2;
    this.bottomGuideLine = bottomGuideLine;
    this.btnDone = btnDone;
    this.etName = etName;
    this.ivEdit = ivEdit;
    this.llBottomSheet = llBottomSheet;
    this.rl11 = rl11;
    this.rl169 = rl169;
    this.rl34 = rl34;
    this.rl43 = rl43;
    this.rl916 = rl916;
    this.topGuideLine = topGuideLine;
    this.tv11 = tv11;
    this.tv169 = tv169;
    this.tv34 = tv34;
    this.tv43 = tv43;
    this.tv916 = tv916;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateProjectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is never attached. The
    // caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateProjectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached first means bind always sees the layout's own root. Adding the root to
    // parent only afterwards keeps both overloads on one path.
    View root = inflater.inflate(R.layout.dialog_bottom_create_project, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateProjectDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block is a single exit for all eighteen checks: any break skips the constructor
    // and falls through to the error path, with id still naming the failed lookup. Example: if
    // bottom_guide_line is absent, action2 is found, id becomes R.id.bottom_guide_line and the
    // break fires. None of the later sixteen lookups then run.
    missingId: {
      id = R.id.action2;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type on assignment. A view with this id but of another class therefore throws
      // ClassCastException here instead of reaching the missing-view path.
      AppCompatButton action2 = rootView.findViewById(id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.bottom_guide_line;
      Guideline bottomGuideLine = rootView.findViewById(id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.btn_done;
      MaterialButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ll_bottom_sheet;
      LinearLayoutCompat llBottomSheet = rootView.findViewById(id);
      if (llBottomSheet == null) {
        break missingId;
      }

      id = R.id.rl_1_1;
      RelativeLayout rl11 = rootView.findViewById(id);
      if (rl11 == null) {
        break missingId;
      }

      id = R.id.rl_16_9;
      RelativeLayout rl169 = rootView.findViewById(id);
      if (rl169 == null) {
        break missingId;
      }

      id = R.id.rl_3_4;
      RelativeLayout rl34 = rootView.findViewById(id);
      if (rl34 == null) {
        break missingId;
      }

      id = R.id.rl_4_3;
      RelativeLayout rl43 = rootView.findViewById(id);
      if (rl43 == null) {
        break missingId;
      }

      id = R.id.rl_9_16;
      RelativeLayout rl916 = rootView.findViewById(id);
      if (rl916 == null) {
        break missingId;
      }

      id = R.id.top_guide_line;
      Guideline topGuideLine = rootView.findViewById(id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tv_1_1;
      AppCompatTextView tv11 = rootView.findViewById(id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv_16_9;
      AppCompatTextView tv169 = rootView.findViewById(id);
      if (tv169 == null) {
        break missingId;
      }

      id = R.id.tv_3_4;
      AppCompatTextView tv34 = rootView.findViewById(id);
      if (tv34 == null) {
        break missingId;
      }

      id = R.id.tv_4_3;
      AppCompatTextView tv43 = rootView.findViewById(id);
      if (tv43 == null) {
        break missingId;
      }

      id = R.id.tv_9_16;
      AppCompatTextView tv916 = rootView.findViewById(id);
      if (tv916 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // This line runs only after all eighteen lookups succeed. The FrameLayout cast still throws
      // ClassCastException if the layout's root is some other class.
      return new CreateProjectDialogBinding((FrameLayout) rootView, action2, bottomGuideLine,
          btnDone, etName, ivEdit, llBottomSheet, rl11, rl169, rl34, rl43, rl916, topGuideLine, tv11,
          tv169, tv34, tv43, tv916, tvCancel);
    }
    // getResourceName gives the package:type/entry form, so the message names the absent id entry
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The constructor never ran on this path, so no half-filled binding can reach the caller; the
    // only result is this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
