/*
 * Binds the grid_fragment layout, a FrameLayout root holding one RecyclerPreloadView found by ID.
 * Both inflate overloads end in bind, which throws a NullPointerException naming the ID if that
 * child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.widget.RecyclerPreloadView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class GridFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerPreloadView pictureRecycler;

  public GridFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerPreloadView pictureRecycler) {
    this.rootView = rootView;
    this.pictureRecycler = pictureRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root while attachToRoot
    // stays false. The addView below attaches only when asked, and the parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.grid_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.picture_recycler;
      RecyclerPreloadView pictureRecycler = (RecyclerPreloadView) rootView.findViewById(id);
      if (pictureRecycler == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; any other root type fails this cast with a
      // ClassCastException, which happens only after the child was found.
      return new GridFragmentBinding((FrameLayout) rootView, pictureRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
