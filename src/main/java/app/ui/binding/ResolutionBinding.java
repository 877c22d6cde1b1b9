/*
 * Wraps the inflated layout_resolution view and its three resolution labels in one object of typed
 * fields. Callers either inflate the layout through inflate or bind a view that is already
 * inflated. Both routes end in bind, which throws if a label is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

/**
 * Binds R.layout.layout_resolution, the export resolution picker included in
 * R.layout.activity_workplace: one option each for 480p, 720p and 1080p.
 */
public final class ResolutionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tv1080p;

  @NonNull
  public final AppCompatTextView tv480p;

  @NonNull
  public final AppCompatTextView tv720p;

  public ResolutionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tv1080p, @NonNull AppCompatTextView tv480p, @NonNull AppCompatTextView tv720p) {
    this.rootView = rootView;
    this.tv1080p = tv1080p;
    this.tv480p = tv480p;
    this.tv720p = tv720p;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the inflater returns the view itself; when asked, it is added
    // to the parent afterwards.
    View root = inflater.inflate(R.layout.layout_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResolutionBinding bind(@NonNull View rootView) {
    int id;
    // The labels are checked in the order tv_1080p, tv_480p, tv_720p, and id holds the one being
    // searched, so the error names the first missing label.
    missingId: {
      id = R.id.tv_1080p;
      AppCompatTextView tv1080p = (AppCompatTextView) rootView.findViewById(id);
      if (tv1080p == null) {
        break missingId;
      }

      id = R.id.tv_480p;
      AppCompatTextView tv480p = (AppCompatTextView) rootView.findViewById(id);
      if (tv480p == null) {
        break missingId;
      }

      id = R.id.tv_720p;
      AppCompatTextView tv720p = (AppCompatTextView) rootView.findViewById(id);
      if (tv720p == null) {
        break missingId;
      }

      // The cast makes a root other than a ConstraintLayout fail here with a ClassCastException.
      return new ResolutionBinding((ConstraintLayout) rootView, tv1080p, tv480p, tv720p);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
