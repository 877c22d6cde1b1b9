/*
 * Binds the activity_select_music layout under a ConstraintLayout root: a header bar with back
 * icon and title, a RecyclerView list, an empty-state block with icon and text, and an extract
 * icon. Both inflate overloads end in bind. bind resolves eight children by ID in a fixed order
 * and either builds the holder or throws naming the first ID not found. The holder keeps
 * references to views owned by the inflated hierarchy and does not copy them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class SelectMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyMusicLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final RecyclerView swipeTarget;

  @NonNull
  public final TextView emptyText;

  /**
   * Typed ImageView: whatever the layout places under tv_extract_music_from_video must be an
   * ImageView or a subclass for bind to succeed.
   */
  @NonNull
  public final ImageView extractIcon;

  @NonNull
  public final TextView titleText;

  public SelectMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyMusicLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView backIcon, @NonNull ImageView emptyIcon,
      @NonNull RecyclerView swipeTarget, @NonNull TextView emptyText,
      @NonNull ImageView extractIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.emptyMusicLayout = emptyMusicLayout;
    this.headerLayout = headerLayout;
    this.backIcon = backIcon;
    this.emptyIcon = emptyIcon;
    this.swipeTarget = swipeTarget;
    this.emptyText = emptyText;
    this.extractIcon = extractIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach: the root comes back detached and without parent-derived layout
    // params, ready to be set as content or added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMusicBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.cl_empty_music;
      ConstraintLayout emptyMusicLayout = (ConstraintLayout) rootView.findViewById(id);
      if (emptyMusicLayout == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout headerLayout = (ConstraintLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = (ImageView) rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_empty_music;
      ImageView emptyIcon = (ImageView) rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      // Read as a plain RecyclerView, so any RecyclerView subclass under swipe_target also passes
      // this cast.
      id = R.id.swipe_target;
      RecyclerView swipeTarget = (RecyclerView) rootView.findViewById(id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.tv_empty_music;
      TextView emptyText = (TextView) rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_extract_music_from_video;
      ImageView extractIcon = (ImageView) rootView.findViewById(id);
      if (extractIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root itself must be a
      // ConstraintLayout, or this cast throws a ClassCastException.
      return new SelectMusicBinding((ConstraintLayout) rootView, emptyMusicLayout, headerLayout,
          backIcon, emptyIcon, swipeTarget, emptyText, extractIcon, titleText);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact ID
    // in this layout that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
