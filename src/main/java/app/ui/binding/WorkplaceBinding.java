/*
 * Collects typed references to the children of a screen layout whose ConstraintLayout root holds a
 * GLSurfaceView, a seek bar, several custom view types, image and text views, layout containers
 * and one nested bound view. Callers get an instance from either inflate overload, or from bind on
 * a tree that already exists. Both paths run bind, which looks up forty children in field order.
 * bind either returns a binding with every field set or throws naming the first absent id. The
 * view under include_resolution is wrapped in its own ResolutionBinding, so callers reach its
 * inner views through includeResolution. Fields are final and set only by the constructor.
 */
package app.ui.binding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.AlTimelineView;
import com.talvavia.ninjiaslideshow.views.CustomHorizontalScrollView;
import com.talvavia.ninjiaslideshow.views.DrawableTextView;
import com.talvavia.ninjiaslideshow.views.LinearTrackLayout;
import com.talvavia.ninjiaslideshow.views.MusicView;

public final class WorkplaceBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed by a cast. getRoot returns it, so adding getRoot() to
   * a window shows the whole tree every other field points into.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AlTimelineView alTimeLine;

  @NonNull
  public final DrawableTextView btnCombination;

  @NonNull
  public final AppCompatTextView btnCreateProject;

  @NonNull
  public final DrawableTextView btnFilter;

  @NonNull
  public final DrawableTextView btnMusic;

  @NonNull
  public final ConstraintLayout clHeader;

  /**
   * filterView, line and previewLine are typed as plain View, so their lookups accept a view of
   * any class under those ids; bind only checks that they exist.
   */
  @NonNull
  public final View filterView;

  @NonNull
  public final FrameLayout flTimeRule;

  @NonNull
  public final FrameLayout flVideoThumb;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CustomHorizontalScrollView hsvTrack;

  /**
   * Holds a ResolutionBinding rather than a View. bind finds the view with id include_resolution
   * and builds this binding from it, so code uses includeResolution's own fields instead of
   * searching this tree.
   */
  @NonNull
  public final ResolutionBinding includeResolution;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivControl;

  @NonNull
  public final ImageView ivFilterVip;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivMusicVip;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final LinearLayoutCompat llResolution;

  /**
   * Filled from R.id.muisc_view, an entry spelled differently from the field name. Renaming the
   * field leaves the lookup untouched, and searching the layout for the field's name will not find
   * the id.
   */
  @NonNull
  public final MusicView muisView;

  @NonNull
  public final View previewLine;

  @NonNull
  public final RelativeLayout rlControl;

  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final RelativeLayout rlMusic;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final LinearTrackLayout trackView;

  @NonNull
  public final AppCompatTextView tvCurrentPosition;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvFilterName;

  @NonNull
  public final AppCompatTextView tvMusicName;

  @NonNull
  public final AppCompatTextView tvResolution;

  @NonNull
  public final AppCompatTextView tvVipLabel;

  /**
   * Found like any other child. A layout that puts a view of a class other than GLSurfaceView
   * under R.id.video makes bind throw ClassCastException at that lookup.
   */
  @NonNull
  public final GLSurfaceView video;

  /**
   * Takes forty-one positional arguments, including seven AppCompatTextView, six ImageView and
   * four AppCompatImageView parameters. Swapping two of the same type compiles but stores views in
   * the wrong fields, so this order must stay matched to the call at the end of bind.
   */
  public WorkplaceBinding(@NonNull ConstraintLayout rootView, @NonNull AlTimelineView alTimeLine,
      @NonNull DrawableTextView btnCombination, @NonNull AppCompatTextView btnCreateProject,
      @NonNull DrawableTextView btnFilter, @NonNull DrawableTextView btnMusic,
      @NonNull ConstraintLayout clHeader, @NonNull View filterView,
      @NonNull FrameLayout flTimeRule, @NonNull FrameLayout flVideoThumb,
      @NonNull FrameLayout fragmentContainer, @NonNull CustomHorizontalScrollView hsvTrack,
      @NonNull ResolutionBinding includeResolution, @NonNull ImageView ivAdd,
      @NonNull AppCompatImageView ivArrow, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivControl, @NonNull ImageView ivFilterVip,
      @NonNull ImageView ivGuide, @NonNull ImageView ivMusicVip,
      @NonNull AppCompatImageView ivPreview, @NonNull AppCompatImageView ivSetting,
      @NonNull ImageView ivThumbnail, @NonNull View line, @NonNull LinearLayoutCompat llContainer,
      @NonNull LinearLayoutCompat llResolution, @NonNull MusicView muisView,
      @NonNull View previewLine, @NonNull RelativeLayout rlControl,
      @NonNull RelativeLayout rlFilter, @NonNull RelativeLayout rlMusic,
      @NonNull AppCompatSeekBar seekbar, @NonNull ConstraintLayout topContainer,
      @NonNull LinearTrackLayout trackView, @NonNull AppCompatTextView tvCurrentPosition,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvFilterName,
      @NonNull AppCompatTextView tvMusicName, @NonNull AppCompatTextView tvResolution,
      @NonNull AppCompatTextView tvVipLabel, @NonNull GLSurfaceView video) {
    this.rootView = rootView;
    this.alTimeLine = alTimeLine;
    this.btnCombination = btnCombination;
    this.btnCreateProject = btnCreateProject;
    this.btnFilter = btnFilter;
    this.btnMusic = btnMusic;
    this.clHeader = clHeader;
    this.filterView = filterView;
    this.flTimeRule = flTimeRule;
    this.flVideoThumb = flVideoThumb;
    this.fragmentContainer = fragmentContainer;
    this.hsvTrack = hsvTrack;
    this.includeResolution = includeResolution;
    this.ivAdd = ivAdd;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivControl = ivControl;
    this.ivFilterVip = ivFilterVip;
    this.ivGuide = ivGuide;
    this.ivMusicVip = ivMusicVip;
    this.ivPreview = ivPreview;
    this.ivSetting = ivSetting;
    this.ivThumbnail = ivThumbnail;
    this.line = line;
    this.llContainer = llContainer;
    this.llResolution = llResolution;
    this.muisView = muisView;
    this.previewLine = previewLine;
    this.rlControl = rlControl;
    this.rlFilter = rlFilter;
    this.rlMusic = rlMusic;
    this.seekbar = seekbar;
    this.topContainer = topContainer;
    this.trackView = trackView;
    this.tvCurrentPosition = tvCurrentPosition;
    this.tvDuration = tvDuration;
    this.tvFilterName = tvFilterName;
    this.tvMusicName = tvMusicName;
    this.tvResolution = tvResolution;
    this.tvVipLabel = tvVipLabel;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The narrower ConstraintLayout return type still satisfies ViewBinding's View-returning
    // getRoot, so callers holding this class get the concrete root without casting.
    return rootView;
  }

  @NonNull
  public static WorkplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout params come only from its own layout
    // attributes. The caller must place getRoot() itself, for example as an activity's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached first means bind always receives the layout's own root. Any attachment to
    // parent happens only afterwards, keeping both overloads on one path.
    View root = inflater.inflate(R.layout.activity_workplace, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent here throws NullPointerException
      // before bind is called.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkplaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block is the single exit for all forty checks: a break skips the constructor and
    // drops to the error path, with id still holding the id that failed. Example: if only
    // btn_filter is absent, alTimeLine, btnCombination and btnCreateProject are found, id becomes
    // R.id.btn_filter and the break fires. The remaining thirty-six lookups never run.
    missingId: {
      id = R.id.al_time_line;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type on assignment. A view with the right id but the wrong class throws ClassCastException
      // here rather than the missing-view exception.
      AlTimelineView alTimeLine = rootView.findViewById(id);
      if (alTimeLine == null) {
        break missingId;
      }

      id = R.id.btn_combination;
      DrawableTextView btnCombination = rootView.findViewById(id);
      if (btnCombination == null) {
        break missingId;
      }

      id = R.id.btn_create_project;
      AppCompatTextView btnCreateProject = rootView.findViewById(id);
      if (btnCreateProject == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      DrawableTextView btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_music;
      DrawableTextView btnMusic = rootView.findViewById(id);
      if (btnMusic == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.filter_view;
      View filterView = rootView.findViewById(id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.fl_time_rule;
      FrameLayout flTimeRule = rootView.findViewById(id);
      if (flTimeRule == null) {
        break missingId;
      }

      id = R.id.fl_video_thumb;
      FrameLayout flVideoThumb = rootView.findViewById(id);
      if (flVideoThumb == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.hsv_track;
      CustomHorizontalScrollView hsvTrack = rootView.findViewById(id);
      if (hsvTrack == null) {
        break missingId;
      }

      id = R.id.include_resolution;
      // Typed as plain View because only the nested root is needed at this step; its typed
      // children are resolved by ResolutionBinding.bind.
      View includeResolution = rootView.findViewById(id);
      if (includeResolution == null) {
        break missingId;
      }
      // Runs before the lookups from iv_add onward, and any exception it raises propagates
      // straight out of this method. A fault inside the nested layout therefore surfaces without
      // passing through the missing-view message below.
      ResolutionBinding binding_includeResolution = ResolutionBinding.bind(includeResolution);

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_control;
      AppCompatImageView ivControl = rootView.findViewById(id);
      if (ivControl == null) {
        break missingId;
      }

      id = R.id.iv_filter_vip;
      ImageView ivFilterVip = rootView.findViewById(id);
      if (ivFilterVip == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_music_vip;
      ImageView ivMusicVip = rootView.findViewById(id);
      if (ivMusicVip == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      AppCompatImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_resolution;
      LinearLayoutCompat llResolution = rootView.findViewById(id);
      if (llResolution == null) {
        break missingId;
      }

      id = R.id.muisc_view;
      MusicView muisView = rootView.findViewById(id);
      if (muisView == null) {
        break missingId;
      }

      id = R.id.preview_line;
      View previewLine = rootView.findViewById(id);
      if (previewLine == null) {
        break missingId;
      }

      id = R.id.rl_control;
      RelativeLayout rlControl = rootView.findViewById(id);
      if (rlControl == null) {
        break missingId;
      }

      id = R.id.rl_filter;
      RelativeLayout rlFilter = rootView.findViewById(id);
      if (rlFilter == null) {
        break missingId;
      }

      id = R.id.rl_music;
      RelativeLayout rlMusic = rootView.findViewById(id);
      if (rlMusic == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.track_view;
      LinearTrackLayout trackView = rootView.findViewById(id);
      if (trackView == null) {
        break missingId;
      }

      id = R.id.tv_current_position;
      AppCompatTextView tvCurrentPosition = rootView.findViewById(id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_filter_name;
      AppCompatTextView tvFilterName = rootView.findViewById(id);
      if (tvFilterName == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      AppCompatTextView tvMusicName = rootView.findViewById(id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      AppCompatTextView tvResolution = rootView.findViewById(id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_vip_label;
      AppCompatTextView tvVipLabel = rootView.findViewById(id);
      if (tvVipLabel == null) {
        break missingId;
      }

      id = R.id.video;
      GLSurfaceView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // Reached only after all forty lookups succeed. The ConstraintLayout cast still throws
      // ClassCastException if the layout's root has another class.
      return new WorkplaceBinding((ConstraintLayout) rootView, alTimeLine, btnCombination,
          btnCreateProject, btnFilter, btnMusic, clHeader, filterView, flTimeRule, flVideoThumb,
          fragmentContainer, hsvTrack, binding_includeResolution, ivAdd, ivArrow, ivBack, ivControl,
          ivFilterVip, ivGuide, ivMusicVip, ivPreview, ivSetting, ivThumbnail, line, llContainer,
          llResolution, muisView, previewLine, rlControl, rlFilter, rlMusic, seekbar, topContainer,
          trackView, tvCurrentPosition, tvDuration, tvFilterName, tvMusicName, tvResolution,
          tvVipLabel, video);
    }
    // getResourceName turns the failed integer id into the package:type/entry form. A missing
    // seekbar, for instance, is reported by its entry name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    // The constructor never ran on this path, so the caller gets either a binding with every field
    // set or this exception, never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
