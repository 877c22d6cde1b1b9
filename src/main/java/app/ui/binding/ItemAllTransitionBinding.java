/*
 * Wraps one transition list item: a root ConstraintLayout plus five child views found by ID. Only
 * the three-argument inflate exists here, so callers must pass a parent, which may be null, and
 * say whether to attach. inflate always ends in bind, which checks the five IDs in order and
 * throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.DownloadView;

public final class ItemAllTransitionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslSelected;

  @NonNull
  public final DownloadView downloadview;

  @NonNull
  public final ShapeableImageView ivEffectCover;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final AppCompatTextView tvName;

  public ItemAllTransitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslSelected, @NonNull DownloadView downloadview,
      @NonNull ShapeableImageView ivEffectCover, @NonNull ImageView ivVip,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.cslSelected = cslSelected;
    this.downloadview = downloadview;
    this.ivEffectCover = ivEffectCover;
    this.ivVip = ivVip;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent lends layout parameters even when attachToParent is false; attaching happens by
   * hand afterwards and then needs a non-null parent.
   */
  @NonNull
  public static ItemAllTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_all_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run csl_selected, downloadview, iv_effect_cover, iv_vip, tv_name. For example, if only
   * iv_vip is missing, the first three succeed and the exception names iv_vip, while tv_name is
   * never searched.
   */
  @NonNull
  public static ItemAllTransitionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.csl_selected;
      ConstraintLayout cslSelected = (ConstraintLayout) rootView.findViewById(id);
      if (cslSelected == null) {
        break missingId;
      }

      id = R.id.downloadview;
      DownloadView downloadview = (DownloadView) rootView.findViewById(id);
      if (downloadview == null) {
        break missingId;
      }

      id = R.id.iv_effect_cover;
      ShapeableImageView ivEffectCover = (ShapeableImageView) rootView.findViewById(id);
      if (ivEffectCover == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // rootView is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ItemAllTransitionBinding((ConstraintLayout) rootView, cslSelected, downloadview,
          ivEffectCover, ivVip, tvName);
    }
    // id still holds the failed lookup's ID, which becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
