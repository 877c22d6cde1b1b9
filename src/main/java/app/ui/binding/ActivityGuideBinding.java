/*
 * Holds typed references to the views of the activity_guide layout: a RecyclerView and a
 * TitleMoreBinding for the title bar, both under a ConstraintLayout root. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each child by ID and throws if one
 * is absent, so the RecyclerView it hands back is never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ActivityGuideBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView rvGuide;

  public final TitleMoreBinding titleBar;

  public ActivityGuideBinding(ConstraintLayout rootView,
      RecyclerView rvGuide, TitleMoreBinding titleBar) {
    this.rootView = rootView;
    this.rvGuide = rvGuide;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGuideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false leaves
    // attaching to addView below. If attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGuideBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rv_guide;
      RecyclerView rvGuide = (RecyclerView) rootView.findViewById(id);
      if (rvGuide == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The title bar is looked up as a plain View because only its root is handed to
      // TitleMoreBinding.bind. Any exception from that call propagates unchanged.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleMoreBinding binding_titleBar = TitleMoreBinding.bind(titleBar);

      return new ActivityGuideBinding((ConstraintLayout) rootView, rvGuide, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
