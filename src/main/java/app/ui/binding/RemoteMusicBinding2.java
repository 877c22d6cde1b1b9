/*
 * Binds the activity_remote_music layout: import and recent buttons, a ViewPager with a sliding
 * tab strip, and a header wrapped in a nested TitleMoreBinding. Views are looked up in a fixed
 * order under the root, and the first one missing ends the labeled block and is reported by
 * resource name. Otherwise all of them are handed to the constructor in one step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.DrawableTextView;
import com.talvavia.ninjiaslideshow.views.SlidingTabLayoutGrident;

public final class RemoteMusicBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView btnImport;

  @NonNull
  public final DrawableTextView btnRecent;

  @NonNull
  public final TitleMoreBinding header;

  /**
   * Held alongside tabLayout, but the binding only gives access to both and does not connect them,
   * so the caller must pair tabs with pages.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SlidingTabLayoutGrident tabLayout;

  public RemoteMusicBinding2(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView btnImport, @NonNull DrawableTextView btnRecent,
      @NonNull TitleMoreBinding header, @NonNull ViewPager pager,
      @NonNull SlidingTabLayoutGrident tabLayout) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.btnRecent = btnRecent;
    this.header = header;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteMusicBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteMusicBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params while attachToRoot stays false. Attaching is left
    // to the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_remote_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteMusicBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.btn_import;
      DrawableTextView btnImport = (DrawableTextView) rootView.findViewById(id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btn_recent;
      DrawableTextView btnRecent = (DrawableTextView) rootView.findViewById(id);
      if (btnRecent == null) {
        break missingId;
      }

      // The header view is checked for presence before it is passed to TitleMoreBinding.bind, so a
      // missing header is reported with this ID.
      id = R.id.header_title;
      View headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }
      TitleMoreBinding header = TitleMoreBinding.bind(headerTitle);

      id = R.id.pager;
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.stl_tab;
      SlidingTabLayoutGrident tabLayout = (SlidingTabLayoutGrident) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new RemoteMusicBinding2((ConstraintLayout) rootView, btnImport, btnRecent, header,
          pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
