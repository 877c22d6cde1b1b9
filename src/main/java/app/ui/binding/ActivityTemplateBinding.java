/*
 * Holds typed references to the template screen's views, all found beneath one root
 * ConstraintLayout. inflate builds the activity_template layout and passes its root to bind. bind
 * looks up thirty-two child views by ID in a fixed order, casts each to its declared type and
 * stops at the first ID it cannot find. The resulting object keeps every reference in a public
 * final field, so callers read views directly instead of searching the tree again. The root itself
 * is exposed twice, as rootView and as root.
 */
package app.ui.binding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.DrawableTextView;
import com.talvavia.ninjiaslideshow.views.SeekView;

public final class ActivityTemplateBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind gets it by casting the view it was
   * given, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so bind applies no cast for this ID and any view type under it is
   * accepted; maskOperate is held the same way.
   */
  @NonNull
  public final View anchor;

  @NonNull
  public final DrawableTextView btnFilter;

  @NonNull
  public final DrawableTextView btnMusic;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout cslGuideReplaceText;

  @NonNull
  public final ConstraintLayout cslTooltipSize1;

  @NonNull
  public final ConstraintLayout fragmentContainer;

  @NonNull
  public final ImageView ivArrowGuideReplaceText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final ImageView ivRemoveWatermark;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final ImageView ivVideoControlLarger;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llAdjust1;

  @NonNull
  public final LinearLayoutCompat llDurationAndPreview;

  @NonNull
  public final LinearLayoutCompat llExport;

  @NonNull
  public final LinearLayout llReplace1;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final View maskOperate;

  @NonNull
  public final ConstraintLayout operatePanel;

  /**
   * Same object as rootView: bind fills both from one cast of its argument, so anything done
   * through either reference acts on the same view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvMaterials;

  @NonNull
  public final RecyclerView rvTemplates;

  @NonNull
  public final SeekView seekView;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final TextView tvAdjust1;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvCurrentPosition;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final TextView tvEffectName;

  @NonNull
  public final AppCompatTextView tvVipLabel;

  @NonNull
  public final GLSurfaceView video;

  public ActivityTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull View anchor,
      @NonNull DrawableTextView btnFilter, @NonNull DrawableTextView btnMusic,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout cslGuideReplaceText,
      @NonNull ConstraintLayout cslTooltipSize1, @NonNull ConstraintLayout fragmentContainer,
      @NonNull ImageView ivArrowGuideReplaceText, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivPreview, @NonNull ImageView ivRemoveWatermark,
      @NonNull AppCompatImageView ivSetting, @NonNull ImageView ivVideoControlLarger,
      @NonNull ImageView ivVip, @NonNull LinearLayout llAdjust1,
      @NonNull LinearLayoutCompat llDurationAndPreview, @NonNull LinearLayoutCompat llExport,
      @NonNull LinearLayout llReplace1, @NonNull LinearLayout llTime, @NonNull View maskOperate,
      @NonNull ConstraintLayout operatePanel, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvMaterials, @NonNull RecyclerView rvTemplates,
      @NonNull SeekView seekView, @NonNull ConstraintLayout topContainer,
      @NonNull TextView tvAdjust1, @NonNull TextView tvConfirm,
      @NonNull AppCompatTextView tvCurrentPosition, @NonNull AppCompatTextView tvDuration,
      @NonNull TextView tvEffectName, @NonNull AppCompatTextView tvVipLabel,
      @NonNull GLSurfaceView video) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.btnFilter = btnFilter;
    this.btnMusic = btnMusic;
    this.clHeader = clHeader;
    this.cslGuideReplaceText = cslGuideReplaceText;
    this.cslTooltipSize1 = cslTooltipSize1;
    this.fragmentContainer = fragmentContainer;
    this.ivArrowGuideReplaceText = ivArrowGuideReplaceText;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.ivRemoveWatermark = ivRemoveWatermark;
    this.ivSetting = ivSetting;
    this.ivVideoControlLarger = ivVideoControlLarger;
    this.ivVip = ivVip;
    this.llAdjust1 = llAdjust1;
    this.llDurationAndPreview = llDurationAndPreview;
    this.llExport = llExport;
    this.llReplace1 = llReplace1;
    this.llTime = llTime;
    this.maskOperate = maskOperate;
    this.operatePanel = operatePanel;
    this.root = root;
    this.rvMaterials = rvMaterials;
    this.rvTemplates = rvTemplates;
    this.seekView = seekView;
    this.topContainer = topContainer;
    this.tvAdjust1 = tvAdjust1;
    this.tvConfirm = tvConfirm;
    this.tvCurrentPosition = tvCurrentPosition;
    this.tvDuration = tvDuration;
    this.tvEffectName = tvEffectName;
    this.tvVipLabel = tvVipLabel;
    this.video = video;
  }

  /**
   * Satisfies ViewBinding by returning the outermost view, the one to place on screen or hand to a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the layout gets no parent-derived layout parameters and is left detached.
   */
  @NonNull
  public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent, if given, only shapes the root's layout parameters, so
    // the view reaching bind is the layout root itself and never the parent.
    View root = inflater.inflate(R.layout.activity_template, parent, false);
    if (attachToParent) {
      // Manual attach keeps the inflated root as the value passed to bind; parent must be non-null
      // whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each required ID in turn. A view found under an ID
   * but of a different type fails its cast with ClassCastException. A missing view ends the search
   * and leads to the NullPointerException below. rootView itself must be a ConstraintLayout, or
   * the casts that fill rootView and root fail.
   */
  @NonNull
  public static ActivityTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so when a break leaves this block, id names
    // exactly the view that was missing and no later ID has been tried.
    missingId: {
      id = R.id.anchor;
      // No cast here, matching the plain View type of the anchor field.
      View anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      DrawableTextView btnFilter = (DrawableTextView) rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_music;
      DrawableTextView btnMusic = (DrawableTextView) rootView.findViewById(id);
      if (btnMusic == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.csl_guide_replace_text;
      ConstraintLayout cslGuideReplaceText = (ConstraintLayout) rootView.findViewById(id);
      if (cslGuideReplaceText == null) {
        break missingId;
      }

      id = R.id.csl_tooltip_size1;
      ConstraintLayout cslTooltipSize1 = (ConstraintLayout) rootView.findViewById(id);
      if (cslTooltipSize1 == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      ConstraintLayout fragmentContainer = (ConstraintLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_arrow_guide_replace_text;
      ImageView ivArrowGuideReplaceText = (ImageView) rootView.findViewById(id);
      if (ivArrowGuideReplaceText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      AppCompatImageView ivPreview = (AppCompatImageView) rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_remove_watermark;
      ImageView ivRemoveWatermark = (ImageView) rootView.findViewById(id);
      if (ivRemoveWatermark == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = (AppCompatImageView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_video_control_larger;
      ImageView ivVideoControlLarger = (ImageView) rootView.findViewById(id);
      if (ivVideoControlLarger == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_adjust1;
      LinearLayout llAdjust1 = (LinearLayout) rootView.findViewById(id);
      if (llAdjust1 == null) {
        break missingId;
      }

      id = R.id.ll_duration_and_preview;
      LinearLayoutCompat llDurationAndPreview = (LinearLayoutCompat) rootView.findViewById(id);
      if (llDurationAndPreview == null) {
        break missingId;
      }

      id = R.id.ll_export;
      LinearLayoutCompat llExport = (LinearLayoutCompat) rootView.findViewById(id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.ll_replace1;
      LinearLayout llReplace1 = (LinearLayout) rootView.findViewById(id);
      if (llReplace1 == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = (LinearLayout) rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.mask_operate;
      View maskOperate = rootView.findViewById(id);
      if (maskOperate == null) {
        break missingId;
      }

      id = R.id.operate_panel;
      ConstraintLayout operatePanel = (ConstraintLayout) rootView.findViewById(id);
      if (operatePanel == null) {
        break missingId;
      }

      // Not an ID lookup: the root is the given view itself, so no null check applies, and a root
      // that is not a ConstraintLayout fails this cast.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_materials;
      RecyclerView rvMaterials = (RecyclerView) rootView.findViewById(id);
      if (rvMaterials == null) {
        break missingId;
      }

      id = R.id.rv_templates;
      RecyclerView rvTemplates = (RecyclerView) rootView.findViewById(id);
      if (rvTemplates == null) {
        break missingId;
      }

      id = R.id.seek_view;
      SeekView seekView = (SeekView) rootView.findViewById(id);
      if (seekView == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = (ConstraintLayout) rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_adjust_1;
      TextView tvAdjust1 = (TextView) rootView.findViewById(id);
      if (tvAdjust1 == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_current_position;
      AppCompatTextView tvCurrentPosition = (AppCompatTextView) rootView.findViewById(id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = (AppCompatTextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_effect_name;
      TextView tvEffectName = (TextView) rootView.findViewById(id);
      if (tvEffectName == null) {
        break missingId;
      }

      id = R.id.tv_vip_label;
      AppCompatTextView tvVipLabel = (AppCompatTextView) rootView.findViewById(id);
      if (tvVipLabel == null) {
        break missingId;
      }

      id = R.id.video;
      // Last lookup; reaching the return below means all thirty-two IDs were found.
      GLSurfaceView video = (GLSurfaceView) rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly. rootView is cast again for the first
      // argument and root is passed in its own slot, so both fields end up holding the same view.
      return new ActivityTemplateBinding((ConstraintLayout) rootView, anchor, btnFilter, btnMusic,
          clHeader, cslGuideReplaceText, cslTooltipSize1, fragmentContainer,
          ivArrowGuideReplaceText, ivBack, ivPreview, ivRemoveWatermark, ivSetting,
          ivVideoControlLarger, ivVip, llAdjust1, llDurationAndPreview, llExport, llReplace1, llTime,
          maskOperate, operatePanel, root, rvMaterials, rvTemplates, seekView, topContainer,
          tvAdjust1, tvConfirm, tvCurrentPosition, tvDuration, tvEffectName, tvVipLabel, video);
    }
    // Runs only after a break, with id left at the failed lookup. For example, if btn_music is
    // absent, anchor and btn_filter succeed, id stays R.id.btn_music, and getResourceName returns
    // a name of the form package:id/btn_music.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries that resource name so the failing ID can be found in the layout; no
    // partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
