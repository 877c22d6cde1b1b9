/*
 * Binds the fragment_clip_seleted layout: a ConstraintLayout root holding a nested panel, a close
 * image, a title text and six DrawableTextView items. Only the three-argument inflate exists here,
 * so callers must state a parent and whether to attach. It inflates, optionally attaches, then
 * delegates to bind. bind resolves the nine child IDs in a fixed order and builds the binding only
 * when all of them are found; otherwise it throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.DrawableTextView;

public final class ClipSelectedBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  /**
   * activePanel is a ConstraintLayout separate from rootView. bind finds it by R.id.active_panel
   * anywhere in the root's tree, including the root itself, since findViewById also checks the
   * view it is called on.
   */
  @NonNull public final ConstraintLayout activePanel;

  @NonNull public final AppCompatImageView ivClose;

  @NonNull public final DrawableTextView tvCopy;

  @NonNull public final DrawableTextView tvDelete;

  @NonNull public final DrawableTextView tvLeftAdd;

  @NonNull public final DrawableTextView tvRelace;

  @NonNull public final DrawableTextView tvRightAdd;

  @NonNull public final AppCompatTextView tvTitle;

  @NonNull public final DrawableTextView tvTrim;

  /**
   * Plain assignment only. A binding built directly through this constructor skips every null
   * check that bind performs.
   */
  public ClipSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activePanel, @NonNull AppCompatImageView ivClose,
      @NonNull DrawableTextView tvCopy, @NonNull DrawableTextView tvDelete,
      @NonNull DrawableTextView tvLeftAdd, @NonNull DrawableTextView tvRelace,
      @NonNull DrawableTextView tvRightAdd, @NonNull AppCompatTextView tvTitle,
      @NonNull DrawableTextView tvTrim) {
    this.rootView = rootView;
    this.activePanel = activePanel;
    this.ivClose = ivClose;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvLeftAdd = tvLeftAdd;
    this.tvRelace = tvRelace;
    this.tvRightAdd = tvRightAdd;
    this.tvTitle = tvTitle;
    this.tvTrim = tvTrim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClipSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view; attaching happens only in the step that follows.
    View root = inflater.inflate(R.layout.fragment_clip_seleted, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClipSelectedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for all failures. Any null lookup breaks out with id
    // still holding that lookup's ID, and the code after the block turns that ID into a readable
    // name.
    missingId: {
      id = R.id.active_panel;
      ConstraintLayout activePanel = rootView.findViewById(id);
      if (activePanel == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      DrawableTextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      DrawableTextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_left_add;
      DrawableTextView tvLeftAdd = rootView.findViewById(id);
      if (tvLeftAdd == null) {
        break missingId;
      }

      id = R.id.tv_relace;
      DrawableTextView tvRelace = rootView.findViewById(id);
      if (tvRelace == null) {
        break missingId;
      }

      id = R.id.tv_right_add;
      DrawableTextView tvRightAdd = rootView.findViewById(id);
      if (tvRightAdd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_trim;
      DrawableTextView tvTrim = rootView.findViewById(id);
      if (tvTrim == null) {
        break missingId;
      }

      return new ClipSelectedBinding((ConstraintLayout) rootView, activePanel, ivClose, tvCopy,
          tvDelete, tvLeftAdd, tvRelace, tvRightAdd, tvTitle, tvTrim);
    }
    // getResourceName returns a qualified name of the form package:type/entry. If tv_trim were the
    // first view missing, the message would end in id/tv_trim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
