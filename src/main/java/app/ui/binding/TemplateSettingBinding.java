/*
 * Builds a binding for a settings panel layout with a close icon, a description row, an
 * android.widget.Switch and three text labels, rooted in a ConstraintLayout. The three-argument
 * inflate inflates without attaching, adds the root to parent when asked, and passes it to bind.
 * bind looks up seven child views in a fixed order, builds the binding, or throws
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class TemplateSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.active_panel, the same ID TransitionCategoryBinding uses for its panel, so
   * each binding relies only on its own layout giving that ID to a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LinearLayoutCompat descLayout;

  /**
   * The framework Switch, not a compat variant; the layout must use android.widget.Switch or a
   * subclass for the cast to succeed.
   */
  @NonNull
  public final Switch switchView;

  @NonNull
  public final AppCompatTextView softDecoderText;

  @NonNull
  public final AppCompatTextView softDecoderDescText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Three AppCompatTextView parameters are interchangeable to the compiler, so their order must
   * match the tv_soft_decoder, tv_soft_decoder_des and tv_title lookups in bind.
   */
  public TemplateSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout panelLayout, @NonNull AppCompatImageView closeIcon,
      @NonNull LinearLayoutCompat descLayout, @NonNull Switch switchView,
      @NonNull AppCompatTextView softDecoderText, @NonNull AppCompatTextView softDecoderDescText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.panelLayout = panelLayout;
    this.closeIcon = closeIcon;
    this.descLayout = descLayout;
    this.switchView = switchView;
    this.softDecoderText = softDecoderText;
    this.softDecoderDescText = softDecoderDescText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching is done afterwards
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_template_setting, parent, false);
    // This branch needs a non-null parent despite the @Nullable annotation, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break reports the first missing view; later IDs are
    // not examined.
    missingId: {
      id = R.id.active_panel;
      ConstraintLayout panelLayout = (ConstraintLayout) rootView.findViewById(id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = (AppCompatImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ll_des;
      LinearLayoutCompat descLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (descLayout == null) {
        break missingId;
      }

      // If a view has this ID but is not a Switch, the cast throws ClassCastException instead of
      // the missing-view exception.
      id = R.id.right_switch;
      Switch switchView = (Switch) rootView.findViewById(id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.tv_soft_decoder;
      AppCompatTextView softDecoderText = (AppCompatTextView) rootView.findViewById(id);
      if (softDecoderText == null) {
        break missingId;
      }

      id = R.id.tv_soft_decoder_des;
      AppCompatTextView softDecoderDescText = (AppCompatTextView) rootView.findViewById(id);
      if (softDecoderDescText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups succeed, so a wrong root
      // type fails here.
      return new TemplateSettingBinding((ConstraintLayout) rootView, panelLayout, closeIcon,
          descLayout, switchView, softDecoderText, softDecoderDescText, titleText);
    }
    // With R.id.tv_title missing, for instance, id still holds that ID and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
