/*
 * Builds a binding for a screen layout with an ExoPlayer PlayerView, export and view-more buttons,
 * a title bar, several icons and a confirm label, and exposes each as a final field. Both inflate
 * methods end in bind. bind looks up the eleven child views in a fixed order and either builds the
 * binding or throws on the first one that is missing. The layout root must be a ConstraintLayout,
 * because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class PreviewVideoResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton exportButton;

  @NonNull
  public final AppCompatButton viewMoreButton;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView videoControlIcon;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final LinearLayoutCompat useAgainLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView confirmText;

  public PreviewVideoResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton exportButton, @NonNull AppCompatButton viewMoreButton,
      @NonNull ConstraintLayout centerLayout, @NonNull AppCompatImageView image,
      @NonNull ImageView backIcon, @NonNull ImageView videoControlIcon, @NonNull ImageView vipIcon,
      @NonNull LinearLayoutCompat useAgainLayout, @NonNull PlayerView playerView,
      @NonNull RelativeLayout titleBar, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.exportButton = exportButton;
    this.viewMoreButton = viewMoreButton;
    this.centerLayout = centerLayout;
    this.image = image;
    this.backIcon = backIcon;
    this.videoControlIcon = videoControlIcon;
    this.vipIcon = vipIcon;
    this.useAgainLayout = useAgainLayout;
    this.playerView = playerView;
    this.titleBar = titleBar;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewVideoResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes stay unapplied until the caller adds it to a parent with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewVideoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than parent, which is
    // what bind needs, while a non-null parent is still used to build matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_preview_video_result, parent, false);
    // parent is dereferenced when attachToParent is true, so that case needs a non-null parent or
    // a NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewVideoResultBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in the same order as the constructor parameters; the first null lookup ends
    // the block with id still set to that ID.
    missingId: {
      id = R.id.btn_export;
      AppCompatButton exportButton = (AppCompatButton) rootView.findViewById(id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.btn_view_more;
      AppCompatButton viewMoreButton = (AppCompatButton) rootView.findViewById(id);
      if (viewMoreButton == null) {
        break missingId;
      }

      id = R.id.csl_center;
      ConstraintLayout centerLayout = (ConstraintLayout) rootView.findViewById(id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = (ImageView) rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_video_control;
      ImageView videoControlIcon = (ImageView) rootView.findViewById(id);
      if (videoControlIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView vipIcon = (ImageView) rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.ll_use_again;
      LinearLayoutCompat useAgainLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (useAgainLayout == null) {
        break missingId;
      }

      id = R.id.surface_view;
      // The PlayerView is found under R.id.surface_view, so the layout must give that ID to a
      // PlayerView or its subclass, or the cast throws ClassCastException.
      PlayerView playerView = (PlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      // Three ImageView parameters share a type, so swapping backIcon, videoControlIcon and
      // vipIcon would compile; their order must match the iv_back, iv_video_control and iv_vip
      // lookups.
      return new PreviewVideoResultBinding((ConstraintLayout) rootView, exportButton, viewMoreButton,
          centerLayout, image, backIcon, videoControlIcon, vipIcon, useAgainLayout, playerView,
          titleBar, confirmText);
    }
    // If every view up to the title bar is present but tv_confirm is absent, id still holds
    // R.id.tv_confirm, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
