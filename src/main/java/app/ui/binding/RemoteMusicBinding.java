/*
 * Builds a binding for a music list layout: a RecyclerView of items and an empty-state group with
 * its own icon and label, rooted in a ConstraintLayout. Only the three-argument inflate is
 * offered, so callers always state the parent and whether to attach. That method inflates without
 * attaching, adds the root to parent if asked, and passes it to bind. bind looks up the four child
 * views in order and throws on the first one that is missing.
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

public final class RemoteMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The empty-state container, looked up separately from the icon and label inside it, so the
   * group and its parts can each be reached directly.
   */
  @NonNull
  public final ConstraintLayout emptyMusicLayout;

  @NonNull
  public final ImageView emptyMusicIcon;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyMusicText;

  public RemoteMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyMusicLayout, @NonNull ImageView emptyMusicIcon,
      @NonNull RecyclerView itemList, @NonNull TextView emptyMusicText) {
    this.rootView = rootView;
    this.emptyMusicLayout = emptyMusicLayout;
    this.emptyMusicIcon = emptyMusicIcon;
    this.itemList = itemList;
    this.emptyMusicText = emptyMusicText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since the attach branch calls
   * parent.addView.
   */
  @NonNull
  public static RemoteMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, so bind searches the right
    // tree, while a given parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_remote_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteMusicBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor order; the first null result breaks out with id left on that
    // view's ID.
    missingId: {
      id = R.id.cl_empty_music;
      ConstraintLayout emptyMusicLayout = (ConstraintLayout) rootView.findViewById(id);
      if (emptyMusicLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty_music;
      ImageView emptyMusicIcon = (ImageView) rootView.findViewById(id);
      if (emptyMusicIcon == null) {
        break missingId;
      }

      // A view with this ID that is not a RecyclerView throws ClassCastException at the cast
      // rather than the missing-view exception.
      id = R.id.rv_items;
      RecyclerView itemList = (RecyclerView) rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.tv_empty_music;
      TextView emptyMusicText = (TextView) rootView.findViewById(id);
      if (emptyMusicText == null) {
        break missingId;
      }

      // The root is cast, so this step fails with ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new RemoteMusicBinding((ConstraintLayout) rootView, emptyMusicLayout, emptyMusicIcon,
          itemList, emptyMusicText);
    }
    // If only tv_empty_music is absent, id still holds R.id.tv_empty_music, which is resolved to
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
