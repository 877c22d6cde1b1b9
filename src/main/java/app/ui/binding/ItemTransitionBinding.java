/*
 * Wraps the item_transition layout: five child views under a ConstraintLayout root, namely an
 * inner ConstraintLayout, a DownloadView, a ShapeableImageView, an ImageView and an
 * AppCompatTextView. inflate builds the tree and hands it to bind, which returns a binding with
 * all five child fields set or throws NullPointerException naming the first missing ID. Only the
 * three-argument inflate is provided.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.DownloadView;

public final class ItemTransitionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout cslSelected;

  public final DownloadView downloadview;

  public final ShapeableImageView ivEffectCover;

  public final ImageView ivVip;

  public final AppCompatTextView tvName;

  /**
   * Stores the six references unchecked. Building through bind is what ensures none is null.
   */
  public ItemTransitionBinding(ConstraintLayout rootView,
      ConstraintLayout cslSelected, DownloadView downloadview,
      ShapeableImageView ivEffectCover, ImageView ivVip,
      AppCompatTextView tvName) {
    this.rootView = rootView;
    this.cslSelected = cslSelected;
    this.downloadview = downloadview;
    this.ivEffectCover = ivEffectCover;
    this.ivVip = ivVip;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTransitionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params. addView attaches the root when
    // attachToParent is true, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.item_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTransitionBinding bind(View rootView) {
    int id;
    // The lookup order is csl_selected, downloadview, iv_effect_cover, iv_vip, tv_name. For
    // example, if iv_vip and tv_name are both absent, id is R.id.iv_vip at the break, so only
    // iv_vip is reported.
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
      // findViewById searches rootView and its descendants. The cast to ShapeableImageView throws
      // ClassCastException if the view has a different type.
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

      return new ItemTransitionBinding((ConstraintLayout) rootView, cslSelected, downloadview,
          ivEffectCover, ivVip, tvName);
    }
    // The numeric ID is converted to its package:id/entry name for the message; an unknown ID
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
