/*
 * Wraps the item_video_frame layout, whose ConstraintLayout root holds one ImageView bound as
 * ivFrame. inflate builds the tree and bind checks that iv_frame exists, throwing
 * NullPointerException with its resource name if not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ItemVideoFrameBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivFrame;

  public ItemVideoFrameBinding(ConstraintLayout rootView, ImageView ivFrame) {
    this.rootView = rootView;
    this.ivFrame = ivFrame;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemVideoFrameBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root unattached, and its layout_* attributes are not converted into
    // layout params.
    return inflate(inflater, null, false);
  }

  public static ItemVideoFrameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, the missing-ID message can only ever name iv_frame. The root cast still
   * requires a ConstraintLayout.
   */
  public static ItemVideoFrameBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_frame;
      ImageView ivFrame = (ImageView) rootView.findViewById(id);
      if (ivFrame == null) {
        break missingId;
      }

      return new ItemVideoFrameBinding((ConstraintLayout) rootView, ivFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
