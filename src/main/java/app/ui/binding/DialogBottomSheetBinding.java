/*
 * Binds the dialog_bottom_sheet layout: a FrameLayout root around a LinearLayoutCompat sheet with
 * cancel, delete, duplicate and rename text views. inflate creates the layout, adds it to a parent
 * if asked, and calls bind. bind checks each child id in turn and throws on the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class DialogBottomSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat llBottomSheet;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDuplicate;

  @NonNull
  public final TextView tvRename;

  public DialogBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat llBottomSheet, @NonNull TextView tvCancel,
      @NonNull TextView tvDelete, @NonNull TextView tvDuplicate, @NonNull TextView tvRename) {
    this.rootView = rootView;
    this.llBottomSheet = llBottomSheet;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvDuplicate = tvDuplicate;
    this.tvRename = tvRename;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; adding the view is left to the attachToParent
    // branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so if both tv_delete and tv_rename are missing, only tv_delete
    // is reported, since the first break ends the search.
    missingId: {
      id = R.id.ll_bottom_sheet;
      LinearLayoutCompat llBottomSheet = (LinearLayoutCompat) rootView.findViewById(id);
      if (llBottomSheet == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = (TextView) rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_duplicate;
      TextView tvDuplicate = (TextView) rootView.findViewById(id);
      if (tvDuplicate == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = (TextView) rootView.findViewById(id);
      if (tvRename == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new DialogBottomSheetBinding((FrameLayout) rootView, llBottomSheet, tvCancel, tvDelete,
          tvDuplicate, tvRename);
    }
    // getResourceName turns the numeric id back into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
