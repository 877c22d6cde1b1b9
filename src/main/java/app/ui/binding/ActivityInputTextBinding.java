/*
 * Binds the activity_input_text layout: a header ConstraintLayout, a back ImageView, two TextViews
 * and an included layout wrapped in its own InputTextBinding, all under a ConstraintLayout root.
 * inflate creates the tree and bind collects the children by ID. Callers therefore get either a
 * complete set of references or a NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ActivityInputTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clHeader;

  public final InputTextBinding editTextLayout;

  public final ImageView ivBack;

  public final TextView tvCenter;

  public final TextView tvTitle;

  public ActivityInputTextBinding(ConstraintLayout rootView,
      ConstraintLayout clHeader, InputTextBinding editTextLayout,
      ImageView ivBack, TextView tvCenter, TextView tvTitle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.editTextLayout = editTextLayout;
    this.ivBack = ivBack;
    this.tvCenter = tvCenter;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityInputTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityInputTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout params. Attaching happens through
    // addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInputTextBinding bind(View rootView) {
    int id;
    // The lookups run in a fixed order, cl_header, edit_text_layout, iv_back, tv_center, tv_title,
    // and the first one that is absent is the one reported.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.edit_text_layout;
      // The included layout is fetched as a plain View because its root goes to
      // InputTextBinding.bind. That call runs before iv_back is checked, so an exception from it
      // surfaces before any later missing ID is detected.
      View editTextLayout = rootView.findViewById(id);
      if (editTextLayout == null) {
        break missingId;
      }
      InputTextBinding binding_editTextLayout = InputTextBinding.bind(editTextLayout);

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = (TextView) rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ActivityInputTextBinding((ConstraintLayout) rootView, clHeader,
          binding_editTextLayout, ivBack, tvCenter, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
