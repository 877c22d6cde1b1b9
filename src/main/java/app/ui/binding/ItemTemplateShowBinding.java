/*
 * Binds the item_template_show layout: twelve child views under a ConstraintLayout root, including
 * a PlayerView, an AspectRatioFrameLayout, a FrameLayout, three ImageViews, an SVGAImageView, a
 * SeekView and three text views. inflate creates the tree and passes the root to bind. bind looks
 * up each ID in alphabetical order and either returns a binding whose twelve child fields are all
 * non-null or throws NullPointerException naming the first absent ID. No single-argument inflate
 * exists, so callers always choose the parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.SeekView;

public final class ItemTemplateShowBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AspectRatioFrameLayout container;

  public final ConstraintLayout cslContent;

  public final FrameLayout flVideoContainer;

  public final ImageView ivBg;

  public final ImageView ivPlay;

  /**
   * Typed SVGAImageView; the cast in bind must match the view declared under lottie_loading.
   */
  public final SVGAImageView lottieLoading;

  public final ImageView placeholder;

  public final PlayerView pvGuide;

  public final SeekView seekView;

  public final TextView tvAuthorName;

  public final AppCompatTextView tvCutout;

  public final AppCompatTextView useCount;

  /**
   * Keeps the thirteen references exactly as passed. Null checks happen only in bind.
   */
  public ItemTemplateShowBinding(ConstraintLayout rootView,
      AspectRatioFrameLayout container, ConstraintLayout cslContent,
      FrameLayout flVideoContainer, ImageView ivBg, ImageView ivPlay,
      SVGAImageView lottieLoading, ImageView placeholder,
      PlayerView pvGuide, SeekView seekView, TextView tvAuthorName,
      AppCompatTextView tvCutout, AppCompatTextView useCount) {
    this.rootView = rootView;
    this.container = container;
    this.cslContent = cslContent;
    this.flVideoContainer = flVideoContainer;
    this.ivBg = ivBg;
    this.ivPlay = ivPlay;
    this.lottieLoading = lottieLoading;
    this.placeholder = placeholder;
    this.pvGuide = pvGuide;
    this.seekView = seekView;
    this.tvAuthorName = tvAuthorName;
    this.tvCutout = tvCutout;
    this.useCount = useCount;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTemplateShowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done by addView when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_template_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTemplateShowBinding bind(View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the view that was not found. For
    // example, if pv_guide is missing, id is R.id.pv_guide and the seven earlier lookups have
    // succeeded.
    missingId: {
      id = R.id.container;
      // The same ID, R.id.container, is cast here to AspectRatioFrameLayout, while
      // ActivityGuidePreviewBinding casts it to ConstraintLayout. Each cast only has to match the
      // view in its own layout, and a mismatch throws ClassCastException.
      AspectRatioFrameLayout container = (AspectRatioFrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.csl_content;
      ConstraintLayout cslContent = (ConstraintLayout) rootView.findViewById(id);
      if (cslContent == null) {
        break missingId;
      }

      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = (FrameLayout) rootView.findViewById(id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      SVGAImageView lottieLoading = (SVGAImageView) rootView.findViewById(id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ImageView placeholder = (ImageView) rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.pv_guide;
      PlayerView pvGuide = (PlayerView) rootView.findViewById(id);
      if (pvGuide == null) {
        break missingId;
      }

      id = R.id.seek_view;
      // SeekView is cast like the other views. Changing its type in the layout requires updating
      // this cast, the field and the constructor parameter together.
      SeekView seekView = (SeekView) rootView.findViewById(id);
      if (seekView == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = (TextView) rootView.findViewById(id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_cutout;
      AppCompatTextView tvCutout = (AppCompatTextView) rootView.findViewById(id);
      if (tvCutout == null) {
        break missingId;
      }

      id = R.id.use_count;
      AppCompatTextView useCount = (AppCompatTextView) rootView.findViewById(id);
      if (useCount == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups succeeded. The root must be a ConstraintLayout.
      return new ItemTemplateShowBinding((ConstraintLayout) rootView, container, cslContent,
          flVideoContainer, ivBg, ivPlay, lottieLoading, placeholder, pvGuide, seekView,
          tvAuthorName, tvCutout, useCount);
    }
    // The exception message carries the resource name, not the integer ID, and getResourceName
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
