/*
 * Keeps the root of the activity_favorite layout and seven child views in final fields for direct
 * use. Both inflate methods end in bind, which looks each child up by ID in a fixed order and
 * builds the binding only when all seven are found. If any is absent, bind throws a
 * NullPointerException naming the first missing ID instead of returning a partly filled binding.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class FavoriteBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group; it draws nothing itself and applies a visibility change made on it
   * to the views it references.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmptyHolder;

  /**
   * Typed as AppCompatTextView, so the view with ID iv_title must be a text view or the cast in
   * bind fails.
   */
  @NonNull
  public final AppCompatTextView ivTitle;

  @NonNull
  public final RecyclerView rvFavorite;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only stores the given references, with no checks, so bind is the way to get one whose fields
   * are known to come from a single tree.
   */
  public FavoriteBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupEmpty,
      @NonNull ImageView ivBack, @NonNull ImageView ivEmptyHolder,
      @NonNull AppCompatTextView ivTitle, @NonNull RecyclerView rvFavorite,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.groupEmpty = groupEmpty;
    this.ivBack = ivBack;
    this.ivEmptyHolder = ivEmptyHolder;
    this.ivTitle = ivTitle;
    this.rvFavorite = rvFavorite;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, so they are
    // applied only once the returned view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.group_empty;
      Group groupEmpty = (Group) rootView.findViewById(id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_empty_holder;
      ImageView ivEmptyHolder = (ImageView) rootView.findViewById(id);
      if (ivEmptyHolder == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatTextView ivTitle = (AppCompatTextView) rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rv_favorite;
      RecyclerView rvFavorite = (RecyclerView) rootView.findViewById(id);
      if (rvFavorite == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new FavoriteBinding((ConstraintLayout) rootView, groupEmpty, ivBack, ivEmptyHolder,
          ivTitle, rvFavorite, titleBar, tvEmpty);
    }
    // Example: if tv_empty is absent, the six earlier lookups pass and the message ends with its
    // name in package:id/tv_empty form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
