/*
 * Connects the main screen layout to typed fields. inflate builds activity_main, bind looks up two
 * frame containers and the bottom navigation bar under the root, and the constructor stores them
 * with the root. Because bind is the only static path to an instance, every binding it returns
 * holds non-null children. A missing child ends in a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final BottomNavigationView navBottom;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout flDelete, @NonNull BottomNavigationView navBottom) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flDelete = flDelete;
    this.navBottom = navBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and stays detached, so the caller
    // must add it to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and the root is added
    // by hand below, so bind always receives the layout's own root. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id then names it in the error.
    int id;
    // Lookups run in order and stop at the first miss. For example, if fl_delete is absent,
    // fl_container is found, id becomes R.id.fl_delete, and the break leaves that value for the
    // message.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_delete;
      FrameLayout flDelete = rootView.findViewById(id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.nav_bottom;
      BottomNavigationView navBottom = rootView.findViewById(id);
      if (navBottom == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ActivityMainBinding((ConstraintLayout) rootView, flContainer, flDelete, navBottom);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in a form such
    // as id/fl_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
