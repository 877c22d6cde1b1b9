/*
 * Collects the thirteen child views of the fragment_edit_music layout under a ConstraintLayout
 * root. Among them are a MusicEditView, a SeekBar with two TextViews, four DrawableTextView
 * entries, a close image and two inner ConstraintLayouts. Only the three-argument inflate exists,
 * so callers must pass parent and attachToParent explicitly; it inflates and hands the root to
 * bind. bind checks each ID in alphabetical ID order, which matches the field order, and returns
 * the populated binding or throws NullPointerException with the first missing resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.DrawableTextView;
import com.talvavia.ninjiaslideshow.views.MusicEditView;

public final class FragmentEditMusicBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout activePanel;

  public final AppCompatImageView ivClose;

  public final LinearLayoutCompat llOp;

  public final ConstraintLayout llVolume;

  public final MusicEditView musicTrimView;

  public final SeekBar seekBarVolumeProgress;

  public final DrawableTextView tvDelete;

  public final DrawableTextView tvReplace;

  public final AppCompatTextView tvTitle;

  public final DrawableTextView tvTrim;

  public final DrawableTextView tvVolume;

  public final TextView tvVolumeSeekProgress;

  public final TextView volumeHeadDes;

  /**
   * Stores all fourteen references unchecked. Only bind ensures they are non-null, so building
   * this directly shifts that duty to the caller.
   */
  public FragmentEditMusicBinding(ConstraintLayout rootView,
      ConstraintLayout activePanel, AppCompatImageView ivClose,
      LinearLayoutCompat llOp, ConstraintLayout llVolume,
      MusicEditView musicTrimView, SeekBar seekBarVolumeProgress,
      DrawableTextView tvDelete, DrawableTextView tvReplace,
      AppCompatTextView tvTitle, DrawableTextView tvTrim,
      DrawableTextView tvVolume, TextView tvVolumeSeekProgress,
      TextView volumeHeadDes) {
    this.rootView = rootView;
    this.activePanel = activePanel;
    this.ivClose = ivClose;
    this.llOp = llOp;
    this.llVolume = llVolume;
    this.musicTrimView = musicTrimView;
    this.seekBarVolumeProgress = seekBarVolumeProgress;
    this.tvDelete = tvDelete;
    this.tvReplace = tvReplace;
    this.tvTitle = tvTitle;
    this.tvTrim = tvTrim;
    this.tvVolume = tvVolume;
    this.tvVolumeSeekProgress = tvVolumeSeekProgress;
    this.volumeHeadDes = volumeHeadDes;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentEditMusicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent is used only for layout params. addView
    // attaches once and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEditMusicBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the failing ID. For example, if
    // only volume_head_des is missing, twelve lookups succeed and id is R.id.volume_head_des at
    // the break.
    missingId: {
      id = R.id.active_panel;
      ConstraintLayout activePanel = (ConstraintLayout) rootView.findViewById(id);
      if (activePanel == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_op;
      LinearLayoutCompat llOp = (LinearLayoutCompat) rootView.findViewById(id);
      if (llOp == null) {
        break missingId;
      }

      id = R.id.ll_volume;
      // ll_volume is cast to ConstraintLayout. The cast must match that view's type in the layout,
      // or it throws ClassCastException instead of the missing-view exception.
      ConstraintLayout llVolume = (ConstraintLayout) rootView.findViewById(id);
      if (llVolume == null) {
        break missingId;
      }

      id = R.id.music_trim_view;
      // MusicEditView is cast the same way. If the view under this ID is changed in the layout,
      // this cast, the field type and the constructor parameter must change together.
      MusicEditView musicTrimView = (MusicEditView) rootView.findViewById(id);
      if (musicTrimView == null) {
        break missingId;
      }

      id = R.id.seek_bar_volume_progress;
      SeekBar seekBarVolumeProgress = (SeekBar) rootView.findViewById(id);
      if (seekBarVolumeProgress == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      DrawableTextView tvDelete = (DrawableTextView) rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      DrawableTextView tvReplace = (DrawableTextView) rootView.findViewById(id);
      if (tvReplace == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_trim;
      DrawableTextView tvTrim = (DrawableTextView) rootView.findViewById(id);
      if (tvTrim == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      DrawableTextView tvVolume = (DrawableTextView) rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tv_volume_seek_progress;
      TextView tvVolumeSeekProgress = (TextView) rootView.findViewById(id);
      if (tvVolumeSeekProgress == null) {
        break missingId;
      }

      id = R.id.volume_head_des;
      TextView volumeHeadDes = (TextView) rootView.findViewById(id);
      if (volumeHeadDes == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view. The root itself must be a
      // ConstraintLayout for the cast to succeed.
      return new FragmentEditMusicBinding((ConstraintLayout) rootView, activePanel, ivClose, llOp,
          llVolume, musicTrimView, seekBarVolumeProgress, tvDelete, tvReplace, tvTitle, tvTrim,
          tvVolume, tvVolumeSeekProgress, volumeHeadDes);
    }
    // The message uses the resource name rather than the raw integer, so the failing view can be
    // identified by its entry name, such as id/tv_trim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
