/*
 * Holds typed references to the five child views of an item_music_remote row, found once by id so
 * that adapter code reads fields instead of searching the tree. inflate builds the row and defers
 * to bind. bind validates each child and throws on the first absent one. A root other than
 * ConstraintLayout fails the cast in bind.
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
import androidx.viewbinding.ViewBinding;

import com.talvavia.ninjiaslideshow.views.DownloadView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

/**
 * Binds R.layout.item_music_remote, one row of the online music library: download
 * progress, favourite toggle, VIP badge, name and duration.
 */
public final class MusicItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DownloadView downloadview;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView vip;

  public MusicItemBinding2(@NonNull ConstraintLayout rootView, @NonNull DownloadView downloadview, @NonNull TextView duration, @NonNull ImageView favorite, @NonNull TextView name, @NonNull ImageView vip) {
    this.rootView = rootView;
    this.downloadview = downloadview;
    this.duration = duration;
    this.favorite = favorite;
    this.name = name;
    this.vip = vip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the row itself; attachToParent is then
    // applied by hand, so the binding wraps the row and not the parent.
    View root = inflater.inflate(R.layout.item_music_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicItemBinding2 bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, in the order downloadview, duration, favorite, name, vip;
    // breaking out leaves it pointing at the first view not found.
    missingId: {
      id = R.id.downloadview;
      DownloadView downloadview = (DownloadView) rootView.findViewById(id);
      if (downloadview == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = (TextView) rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = (ImageView) rootView.findViewById(id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = (ImageView) rootView.findViewById(id);
      if (vip == null) {
        break missingId;
      }

      // All five views exist here, so every field of the binding is non-null.
      return new MusicItemBinding2((ConstraintLayout) rootView, downloadview, duration, favorite, name, vip);
    }
    // The exception names the missing view by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
