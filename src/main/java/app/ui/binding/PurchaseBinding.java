/*
 * Builds a binding for a purchase screen: a continue button, a header, icons, a features list, two
 * mask views, three PurchaseView options and six text labels, each exposed as a final field. The
 * inflate methods inflate without attaching, add the root to parent if asked, and hand it to bind.
 * bind looks up sixteen child views in a fixed order and throws on the first one that is missing.
 * The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.PurchaseView;

public final class PurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final LinearLayout featuresLayout;

  /**
   * Typed as plain View, so any widget carrying R.id.mask satisfies the lookup without a cast.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final View mask1View;

  /**
   * Three PurchaseView fields share a type; oneTimePurchase, threeMonthPurchase and
   * twoMonthPurchase come from one_purchase, three_purchase and two_purchase, in that order.
   */
  @NonNull
  public final PurchaseView oneTimePurchase;

  @NonNull
  public final PurchaseView threeMonthPurchase;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView getPremiumText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView restoreText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView unlockTemplatesText;

  /**
   * Declared last and passed last, after the text labels, matching the position of
   * R.id.two_purchase at the end of bind's lookups.
   */
  @NonNull
  public final PurchaseView twoMonthPurchase;

  /**
   * Parameter order must match the call in bind exactly; the three PurchaseView, six TextView and
   * two View parameters are each interchangeable to the compiler, so a swap would compile.
   */
  public PurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull Button continueButton,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView backIcon,
      @NonNull ImageView topIcon, @NonNull LinearLayout featuresLayout, @NonNull View maskView,
      @NonNull View mask1View, @NonNull PurchaseView oneTimePurchase,
      @NonNull PurchaseView threeMonthPurchase, @NonNull TextView descText,
      @NonNull TextView getPremiumText, @NonNull TextView privacyText,
      @NonNull TextView restoreText, @NonNull TextView termsText,
      @NonNull TextView unlockTemplatesText, @NonNull PurchaseView twoMonthPurchase) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.headerLayout = headerLayout;
    this.backIcon = backIcon;
    this.topIcon = topIcon;
    this.featuresLayout = featuresLayout;
    this.maskView = maskView;
    this.mask1View = mask1View;
    this.oneTimePurchase = oneTimePurchase;
    this.threeMonthPurchase = threeMonthPurchase;
    this.descText = descText;
    this.getPremiumText = getPremiumText;
    this.privacyText = privacyText;
    this.restoreText = restoreText;
    this.termsText = termsText;
    this.unlockTemplatesText = unlockTemplatesText;
    this.twoMonthPurchase = twoMonthPurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind needs,
    // whether or not parent is given.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    // parent is @Nullable, but this branch dereferences it, so attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the first missing view;
    // views after it are never looked up.
    missingId: {
      id = R.id.btn_continue;
      Button continueButton = (Button) rootView.findViewById(id);
      if (continueButton == null) {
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

      id = R.id.iv_top;
      ImageView topIcon = (ImageView) rootView.findViewById(id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.ll_features;
      LinearLayout featuresLayout = (LinearLayout) rootView.findViewById(id);
      if (featuresLayout == null) {
        break missingId;
      }

      id = R.id.mask;
      // No cast is needed because the field type is View, so only a missing ID can fail this step.
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.mask1;
      View mask1View = rootView.findViewById(id);
      if (mask1View == null) {
        break missingId;
      }

      id = R.id.one_purchase;
      PurchaseView oneTimePurchase = (PurchaseView) rootView.findViewById(id);
      if (oneTimePurchase == null) {
        break missingId;
      }

      id = R.id.three_purchase;
      PurchaseView threeMonthPurchase = (PurchaseView) rootView.findViewById(id);
      if (threeMonthPurchase == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView descText = (TextView) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_get_premium;
      TextView getPremiumText = (TextView) rootView.findViewById(id);
      if (getPremiumText == null) {
        break missingId;
      }

      id = R.id.tv_pp;
      TextView privacyText = (TextView) rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      TextView restoreText = (TextView) rootView.findViewById(id);
      if (restoreText == null) {
        break missingId;
      }

      id = R.id.tv_tou;
      TextView termsText = (TextView) rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.tv_unlock_templates;
      TextView unlockTemplatesText = (TextView) rootView.findViewById(id);
      if (unlockTemplatesText == null) {
        break missingId;
      }

      id = R.id.two_purchase;
      PurchaseView twoMonthPurchase = (PurchaseView) rootView.findViewById(id);
      if (twoMonthPurchase == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a ConstraintLayout throws
      // ClassCastException here, after all sixteen lookups have succeeded.
      return new PurchaseBinding((ConstraintLayout) rootView, continueButton, headerLayout,
          backIcon, topIcon, featuresLayout, maskView, mask1View, oneTimePurchase,
          threeMonthPurchase, descText, getPremiumText, privacyText, restoreText, termsText,
          unlockTemplatesText, twoMonthPurchase);
    }
    // For example, if tv_restore is missing, id holds R.id.tv_restore and getResourceName turns it
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
