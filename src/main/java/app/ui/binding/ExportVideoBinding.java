/*
 * Keeps the root of the activity_export_video layout and twenty-seven of its child views in final
 * fields so callers can change them without searching the tree. The one-argument inflate forwards
 * to the three-argument form, which inflates the layout and passes the root to bind. bind looks up
 * each child by ID in a fixed order, casting it to its field type. It builds the binding only when
 * every child is found and otherwise throws for the first missing ID. The instance holds
 * references only and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.RingProgressBarWithText;

/**
 * The fields mirror the layout's views one to one, and bind passes them to the constructor in the
 * same order they are declared here.
 */
public final class ExportVideoBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslCenter;

  /**
   * groupGenerating and groupSuccess are ConstraintLayout Groups; each draws nothing itself and
   * applies a visibility change made on it to the views it references.
   */
  @NonNull
  public final Group groupGenerating;

  @NonNull
  public final Group groupSuccess;

  /**
   * Held as ShapeableImageView, so callers can use its shape and stroke settings as well as plain
   * image methods.
   */
  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final AppCompatImageView ivIns;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivTiktok;

  @NonNull
  public final ImageView ivVideoControl;

  @NonNull
  public final AppCompatImageView ivYoutube;

  /**
   * leftDivider and rightDivider are kept as plain View, so only their visibility, size and
   * background can be changed without a cast.
   */
  @NonNull
  public final View leftDivider;

  @NonNull
  public final LinearLayoutCompat llShare;

  @NonNull
  public final View rightDivider;

  /**
   * Typed as the custom RingProgressBarWithText class, so the view with ID rpb_progress must be
   * that class or a subclass.
   */
  @NonNull
  public final RingProgressBarWithText rpbProgress;

  @NonNull
  public final RecyclerView rvSuggest;

  @NonNull
  public final CardView surfaceCard;

  /**
   * Despite its name this field is an ExoPlayer PlayerView, and the view with ID surface_view must
   * be one for the cast in bind to succeed.
   */
  @NonNull
  public final PlayerView surfaceView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final AppCompatTextView tvHome;

  @NonNull
  public final AppCompatTextView tvLoading;

  @NonNull
  public final AppCompatTextView tvMoreLikeThis;

  @NonNull
  public final AppCompatTextView tvNotLeave;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvSaved;

  @NonNull
  public final AppCompatTextView tvShareWork;

  /**
   * Only assigns the given references; it performs no lookups or null checks of its own, leaving
   * those to bind.
   */
  public ExportVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cslCenter,
      @NonNull Group groupGenerating, @NonNull Group groupSuccess,
      @NonNull ShapeableImageView image, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivCheck, @NonNull ImageView ivHome, @NonNull AppCompatImageView ivIns,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivTiktok,
      @NonNull ImageView ivVideoControl, @NonNull AppCompatImageView ivYoutube,
      @NonNull View leftDivider, @NonNull LinearLayoutCompat llShare, @NonNull View rightDivider,
      @NonNull RingProgressBarWithText rpbProgress, @NonNull RecyclerView rvSuggest,
      @NonNull CardView surfaceCard, @NonNull PlayerView surfaceView, @NonNull RelativeLayout titleBar,
      @NonNull AppCompatTextView tvHome, @NonNull AppCompatTextView tvLoading,
      @NonNull AppCompatTextView tvMoreLikeThis, @NonNull AppCompatTextView tvNotLeave,
      @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvSaved,
      @NonNull AppCompatTextView tvShareWork) {
    this.rootView = rootView;
    this.cslCenter = cslCenter;
    this.groupGenerating = groupGenerating;
    this.groupSuccess = groupSuccess;
    this.image = image;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.ivHome = ivHome;
    this.ivIns = ivIns;
    this.ivMore = ivMore;
    this.ivTiktok = ivTiktok;
    this.ivVideoControl = ivVideoControl;
    this.ivYoutube = ivYoutube;
    this.leftDivider = leftDivider;
    this.llShare = llShare;
    this.rightDivider = rightDivider;
    this.rpbProgress = rpbProgress;
    this.rvSuggest = rvSuggest;
    this.surfaceCard = surfaceCard;
    this.surfaceView = surfaceView;
    this.titleBar = titleBar;
    this.tvHome = tvHome;
    this.tvLoading = tvLoading;
    this.tvMoreLikeThis = tvMoreLikeThis;
    this.tvNotLeave = tvNotLeave;
    this.tvProgress = tvProgress;
    this.tvSaved = tvSaved;
    this.tvShareWork = tvShareWork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; the addView below then attaches it when requested.
    View root = inflater.inflate(R.layout.activity_export_video, parent, false);
    // parent is marked @Nullable but must be non-null when attachToParent is true, since addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportVideoBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The labeled block lets any failed lookup break straight to the error path, with id still
    // holding the ID being searched for.
    missingId: {
      id = R.id.csl_center;
      ConstraintLayout cslCenter = (ConstraintLayout) rootView.findViewById(id);
      if (cslCenter == null) {
        break missingId;
      }

      id = R.id.group_generating;
      Group groupGenerating = (Group) rootView.findViewById(id);
      if (groupGenerating == null) {
        break missingId;
      }

      id = R.id.group_success;
      Group groupSuccess = (Group) rootView.findViewById(id);
      if (groupSuccess == null) {
        break missingId;
      }

      id = R.id.image;
      // Each cast like this one throws ClassCastException when a view with the ID exists but has
      // another class; only an absent view reaches the missing-view error.
      ShapeableImageView image = (ShapeableImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_check;
      AppCompatImageView ivCheck = (AppCompatImageView) rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = (ImageView) rootView.findViewById(id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_ins;
      AppCompatImageView ivIns = (AppCompatImageView) rootView.findViewById(id);
      if (ivIns == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = (AppCompatImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_tiktok;
      AppCompatImageView ivTiktok = (AppCompatImageView) rootView.findViewById(id);
      if (ivTiktok == null) {
        break missingId;
      }

      id = R.id.iv_video_control;
      ImageView ivVideoControl = (ImageView) rootView.findViewById(id);
      if (ivVideoControl == null) {
        break missingId;
      }

      id = R.id.iv_youtube;
      AppCompatImageView ivYoutube = (AppCompatImageView) rootView.findViewById(id);
      if (ivYoutube == null) {
        break missingId;
      }

      id = R.id.left_divider;
      // Plain View lookups need no cast, so the null check is the only way they can fail.
      View leftDivider = rootView.findViewById(id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayoutCompat llShare = (LinearLayoutCompat) rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.right_divider;
      View rightDivider = rootView.findViewById(id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.rpb_progress;
      RingProgressBarWithText rpbProgress = (RingProgressBarWithText) rootView.findViewById(id);
      if (rpbProgress == null) {
        break missingId;
      }

      id = R.id.rv_suggest;
      RecyclerView rvSuggest = (RecyclerView) rootView.findViewById(id);
      if (rvSuggest == null) {
        break missingId;
      }

      id = R.id.surface_card;
      CardView surfaceCard = (CardView) rootView.findViewById(id);
      if (surfaceCard == null) {
        break missingId;
      }

      id = R.id.surface_view;
      // Found with an ordinary findViewById, so the PlayerView only needs to be somewhere under
      // rootView, not a direct child.
      PlayerView surfaceView = (PlayerView) rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // This ID is written titleBar, unlike the snake_case IDs around it, so renaming it in the
      // layout also means changing this reference.
      id = R.id.titleBar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_home;
      AppCompatTextView tvHome = (AppCompatTextView) rootView.findViewById(id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      AppCompatTextView tvLoading = (AppCompatTextView) rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_more_like_this;
      AppCompatTextView tvMoreLikeThis = (AppCompatTextView) rootView.findViewById(id);
      if (tvMoreLikeThis == null) {
        break missingId;
      }

      id = R.id.tv_not_leave;
      AppCompatTextView tvNotLeave = (AppCompatTextView) rootView.findViewById(id);
      if (tvNotLeave == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = (AppCompatTextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_saved;
      AppCompatTextView tvSaved = (AppCompatTextView) rootView.findViewById(id);
      if (tvSaved == null) {
        break missingId;
      }

      id = R.id.tv_share_work;
      AppCompatTextView tvShareWork = (AppCompatTextView) rootView.findViewById(id);
      if (tvShareWork == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeeded; casting rootView throws
      // ClassCastException if the tree's root is not a ConstraintLayout.
      return new ExportVideoBinding((ConstraintLayout) rootView, cslCenter, groupGenerating,
          groupSuccess, image, ivBack, ivCheck, ivHome, ivIns, ivMore, ivTiktok, ivVideoControl,
          ivYoutube, leftDivider, llShare, rightDivider, rpbProgress, rvSuggest, surfaceCard,
          surfaceView, titleBar, tvHome, tvLoading, tvMoreLikeThis, tvNotLeave, tvProgress, tvSaved,
          tvShareWork);
    }
    // Example: if the layout lacks rv_suggest, every earlier lookup passes, id holds
    // R.id.rv_suggest, and the message ends with its full name in package:id/rv_suggest form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
