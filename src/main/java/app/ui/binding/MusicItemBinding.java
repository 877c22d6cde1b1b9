/*
 * Looks up the six views of one music row by id once and keeps them as non-null fields, so the
 * row's adapter code never searches the view tree itself. inflate creates the row from item_music
 * and hands it to bind. bind checks each required child in turn and fails on the first one absent.
 * The root must be a ConstraintLayout, because bind casts it.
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

import com.talvavia.ninjiaslideshow.views.MusicDownloadView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;

/**
 * Binds R.layout.item_music, one row of the local/extracted music list: play button,
 * playing indicator, name, duration and a download button.
 */
public final class MusicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MusicDownloadView download;

  @NonNull
  public final TextView musicDuration;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final ImageView playState;

  @NonNull
  public final ImageView playingIndicator;

  public MusicItemBinding(@NonNull ConstraintLayout rootView, @NonNull MusicDownloadView download, @NonNull TextView musicDuration, @NonNull TextView musicName, @NonNull ImageView playState, @NonNull ImageView playingIndicator) {
    this.rootView = rootView;
    this.download = download;
    this.musicDuration = musicDuration;
    this.musicName = musicName;
    this.playState = playState;
    this.playingIndicator = playingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below, so bind
    // always receives the row itself and not the parent.
    View root = inflater.inflate(R.layout.item_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view,
    // checked in the order download, music_duration, music_name, play_state, playing_indicator.
    missingId: {
      id = R.id.download;
      MusicDownloadView download = (MusicDownloadView) rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.music_duration;
      TextView musicDuration = (TextView) rootView.findViewById(id);
      if (musicDuration == null) {
        break missingId;
      }

      id = R.id.music_name;
      TextView musicName = (TextView) rootView.findViewById(id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.play_state;
      ImageView playState = (ImageView) rootView.findViewById(id);
      if (playState == null) {
        break missingId;
      }

      id = R.id.playing_indicator;
      ImageView playingIndicator = (ImageView) rootView.findViewById(id);
      if (playingIndicator == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every field of the binding is set.
      return new MusicItemBinding((ConstraintLayout) rootView, download, musicDuration, musicName, playState, playingIndicator);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
