/*
 * Binds the activity_setting layout under a ConstraintLayout root. It holds a RelativeLayout title
 * bar, a back icon, an export button, six SettingItem rows, a LinearLayoutCompat follow-us
 * container and four AppCompatImageView icons. bind resolves the fourteen children one after
 * another in a fixed order. It leaves the block at the first null and throws naming that ID;
 * otherwise the constructor receives all fourteen in its parameter order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.SettingItem;

public final class SettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView exportButton;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final AppCompatImageView insIcon;

  @NonNull
  public final AppCompatImageView tiktokIcon;

  @NonNull
  public final AppCompatImageView vipIcon;

  @NonNull
  public final AppCompatImageView youtubeIcon;

  @NonNull
  public final LinearLayoutCompat followUsLayout;

  /**
   * The six SettingItem rows are a custom view type; this binding holds them as whole views and
   * does not reach into their children.
   */
  @NonNull
  public final SettingItem contactUs;

  @NonNull
  public final SettingItem favorite;

  @NonNull
  public final SettingItem personalInfo;

  @NonNull
  public final SettingItem privacyPolicy;

  @NonNull
  public final SettingItem termsService;

  @NonNull
  public final SettingItem waterMark;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Fifteen parameters, root first, then the same order as bind's lookups. Swapping two arguments
   * of the same type, such as two SettingItem rows, still compiles but wires the wrong view to a
   * field.
   */
  public SettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView exportButton, @NonNull ImageView backIcon,
      @NonNull AppCompatImageView insIcon, @NonNull AppCompatImageView tiktokIcon,
      @NonNull AppCompatImageView vipIcon, @NonNull AppCompatImageView youtubeIcon,
      @NonNull LinearLayoutCompat followUsLayout, @NonNull SettingItem contactUs,
      @NonNull SettingItem favorite, @NonNull SettingItem personalInfo,
      @NonNull SettingItem privacyPolicy, @NonNull SettingItem termsService,
      @NonNull SettingItem waterMark, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.exportButton = exportButton;
    this.backIcon = backIcon;
    this.insIcon = insIcon;
    this.tiktokIcon = tiktokIcon;
    this.vipIcon = vipIcon;
    this.youtubeIcon = youtubeIcon;
    this.followUsLayout = followUsLayout;
    this.contactUs = contactUs;
    this.favorite = favorite;
    this.personalInfo = personalInfo;
    this.privacyPolicy = privacyPolicy;
    this.termsService = termsService;
    this.waterMark = waterMark;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because the parent only provides layout
    // params. Attaching is done by the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // With fourteen checks, the lookup order decides what is reported. If both iv_back and
    // si_favorite are absent, the block exits at iv_back, id still holds that value, and the
    // message names iv_back alone.
    missingId: {
      id = R.id.btn_export;
      AppCompatTextView exportButton = (AppCompatTextView) rootView.findViewById(id);
      if (exportButton == null) {
        break missingId;
      }

      // iv_back is also looked up by SelectMusicBinding. Lookups search only inside the given
      // root, so the same ID in another layout does not interfere.
      id = R.id.iv_back;
      ImageView backIcon = (ImageView) rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_ins;
      AppCompatImageView insIcon = (AppCompatImageView) rootView.findViewById(id);
      if (insIcon == null) {
        break missingId;
      }

      id = R.id.iv_tiktok;
      AppCompatImageView tiktokIcon = (AppCompatImageView) rootView.findViewById(id);
      if (tiktokIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView vipIcon = (AppCompatImageView) rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.iv_youtube;
      AppCompatImageView youtubeIcon = (AppCompatImageView) rootView.findViewById(id);
      if (youtubeIcon == null) {
        break missingId;
      }

      id = R.id.ll_follow_us;
      LinearLayoutCompat followUsLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (followUsLayout == null) {
        break missingId;
      }

      id = R.id.si_contact_us;
      SettingItem contactUs = (SettingItem) rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.si_favorite;
      SettingItem favorite = (SettingItem) rootView.findViewById(id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.si_personal_info;
      SettingItem personalInfo = (SettingItem) rootView.findViewById(id);
      if (personalInfo == null) {
        break missingId;
      }

      id = R.id.si_privacy_policy;
      SettingItem privacyPolicy = (SettingItem) rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.si_terms_service;
      SettingItem termsService = (SettingItem) rootView.findViewById(id);
      if (termsService == null) {
        break missingId;
      }

      id = R.id.si_water_mark;
      SettingItem waterMark = (SettingItem) rootView.findViewById(id);
      if (waterMark == null) {
        break missingId;
      }

      // titleBar is looked up last, so a missing title bar is reported only when every earlier
      // child was found.
      id = R.id.titleBar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrong root type surfaces as a
      // ClassCastException only once every child has been found.
      return new SettingBinding((ConstraintLayout) rootView, exportButton, backIcon, insIcon,
          tiktokIcon, vipIcon, youtubeIcon, followUsLayout, contactUs, favorite, personalInfo,
          privacyPolicy, termsService, waterMark, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
