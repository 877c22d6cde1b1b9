/*
 * Binds the fragment_works layout under a ConstraintLayout root: a RecyclerView of data and an
 * empty state made of a Group, an image and a text. The three-argument inflate creates the root
 * and passes it to bind. bind looks up the four children in order, reports the first missing ID,
 * and otherwise returns the filled holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class WorksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: a visibility change on it is applied to every view it references, so
   * one call can toggle those views together.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  public WorksBinding(@NonNull ConstraintLayout rootView, @NonNull Group emptyGroup,
      @NonNull ImageView emptyIcon, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyGroup = emptyGroup;
    this.emptyIcon = emptyIcon;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorksBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.group_empty;
      Group emptyGroup = (Group) rootView.findViewById(id);
      if (emptyGroup == null) {
        break missingId;
      }

      // RecentMusicBinding stores the same iv_empty_holder ID as emptyHolder; only the field name
      // differs, and the lookup is identical.
      id = R.id.iv_empty_holder;
      ImageView emptyIcon = (ImageView) rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = (TextView) rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with the root cast to ConstraintLayout first; a
      // root of another type throws a ClassCastException here.
      return new WorksBinding((ConstraintLayout) rootView, emptyGroup, emptyIcon, recyclerView,
          emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
