/*
 * Groups eleven child views under a ConstraintLayout root: an EditText, a confirm TextView, two
 * LinearLayouts, and a value, prefix and suffix TextView each for count and for line. Only bind is
 * offered, so the caller obtains the root and passes it in. bind resolves every child by ID in
 * declaration order and either returns the filled holder or throws naming the first ID it could
 * not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class InputTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView countPrefix;

  @NonNull
  public final TextView countSuffix;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final TextView linePrefix;

  @NonNull
  public final TextView lineSuffix;

  /**
   * Takes the views as given without checking them. bind is the path that ensures each argument
   * was found, so direct callers must supply non-null views themselves.
   */
  public InputTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputText,
      @NonNull LinearLayout countLayout, @NonNull LinearLayout lineLayout,
      @NonNull TextView confirmText, @NonNull TextView countText, @NonNull TextView countPrefix,
      @NonNull TextView countSuffix, @NonNull TextView lineText, @NonNull TextView linePrefix,
      @NonNull TextView lineSuffix) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.countLayout = countLayout;
    this.lineLayout = lineLayout;
    this.confirmText = confirmText;
    this.countText = countText;
    this.countPrefix = countPrefix;
    this.countSuffix = countSuffix;
    this.lineText = lineText;
    this.linePrefix = linePrefix;
    this.lineSuffix = lineSuffix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Ten lookups run in the order below, and id is overwritten before each one, so the value left
    // in it when the block is exited is exactly the child that came back null. Example: if ll_line
    // and tv_line are both absent, the block exits at ll_line and the message names only that ID.
    missingId: {
      id = R.id.input_text;
      // A view found under this ID but of another class fails the cast with a ClassCastException
      // rather than reaching the missing-view message; the same holds for each cast below.
      EditText inputText = (EditText) rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.ll_count;
      LinearLayout countLayout = (LinearLayout) rootView.findViewById(id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.ll_line;
      LinearLayout lineLayout = (LinearLayout) rootView.findViewById(id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_count_prefix;
      TextView countPrefix = (TextView) rootView.findViewById(id);
      if (countPrefix == null) {
        break missingId;
      }

      id = R.id.tv_count_suffix;
      TextView countSuffix = (TextView) rootView.findViewById(id);
      if (countSuffix == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView lineText = (TextView) rootView.findViewById(id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.tv_line_prefix;
      TextView linePrefix = (TextView) rootView.findViewById(id);
      if (linePrefix == null) {
        break missingId;
      }

      id = R.id.tv_line_suffix;
      TextView lineSuffix = (TextView) rootView.findViewById(id);
      if (lineSuffix == null) {
        break missingId;
      }

      return new InputTextBinding((ConstraintLayout) rootView, inputText, countLayout, lineLayout,
          confirmText, countText, countPrefix, countSuffix, lineText, linePrefix, lineSuffix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
