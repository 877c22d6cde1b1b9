/*
 * Gives typed access to the dialog_common_two_button layout: a title, body text, two action text
 * views and an inner top container, all under a ConstraintLayout root. bind finds each child by id
 * in a set order and throws a NullPointerException naming the first missing id. Callers therefore
 * get either a complete binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class DialogCommonTwoButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView action1;

  @NonNull
  public final AppCompatTextView action2;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final AppCompatTextView tvBody;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the views as given, without checks; bind performs the null checks before calling this.
   */
  public DialogCommonTwoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView action1, @NonNull AppCompatTextView action2,
      @NonNull ConstraintLayout topContainer, @NonNull AppCompatTextView tvBody,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.action1 = action1;
    this.action2 = action2;
    this.topContainer = topContainer;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so only the parent's layout params apply; attachToParent true then
    // adds the root to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_common_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTwoButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit: any failed lookup breaks out with id still holding
    // the id it was looking for.
    missingId: {
      id = R.id.action1;
      AppCompatTextView action1 = (AppCompatTextView) rootView.findViewById(id);
      if (action1 == null) {
        break missingId;
      }

      id = R.id.action2;
      AppCompatTextView action2 = (AppCompatTextView) rootView.findViewById(id);
      if (action2 == null) {
        break missingId;
      }

      // top_container is a nested ConstraintLayout separate from the root; the root itself is
      // never looked up by id.
      id = R.id.top_container;
      ConstraintLayout topContainer = (ConstraintLayout) rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_body;
      AppCompatTextView tvBody = (AppCompatTextView) rootView.findViewById(id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast here, so the layout's top element must be a ConstraintLayout.
      return new DialogCommonTwoButtonBinding((ConstraintLayout) rootView, action1, action2,
          topContainer, tvBody, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
