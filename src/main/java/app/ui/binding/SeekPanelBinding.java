/*
 * Wraps an existing RelativeLayout that holds a SeekView and a view with ID view_progress_mask.
 * The class offers only bind, so the caller must inflate or include the layout itself and pass its
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.SeekView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SeekPanelBinding implements ViewBinding {

  @NonNull public final RelativeLayout rootView;

  @NonNull public final SeekView seekview;

  @NonNull public final View viewProgressMask;

  public SeekPanelBinding(@NonNull RelativeLayout rootView, @NonNull SeekView seekview,
      @NonNull View viewProgressMask) {
    this.rootView = rootView;
    this.seekview = seekview;
    this.viewProgressMask = viewProgressMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekPanelBinding bind(@NonNull View rootView) {
    int id;
    // Looks up seekview first, then view_progress_mask, and stops at the first one missing.
    missingId: {
      id = R.id.seekview;
      SeekView seekview = rootView.findViewById(id);
      if (seekview == null) {
        break missingId;
      }

      id = R.id.view_progress_mask;
      View viewProgressMask = rootView.findViewById(id);
      if (viewProgressMask == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, since getRoot is typed to it; any other root fails this
      // cast.
      return new SeekPanelBinding((RelativeLayout) rootView, seekview, viewProgressMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
