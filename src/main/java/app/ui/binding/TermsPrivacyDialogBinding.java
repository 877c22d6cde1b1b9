/*
 * Binds the dialog_terms_and_privacy layout to four TextView fields under a LinearLayout root.
 * Both inflate overloads inflate the tree detached, attach it only on request, and call bind. bind
 * checks tv_agree, tv_disagree, tv_privacy_policy and tv_service_agreement in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class TermsPrivacyDialogBinding implements ViewBinding {

  /**
   * The root is a LinearLayout, so bind casts to that type and getRoot returns it.
   */
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView tvAgree;

  @NonNull public final TextView tvDisagree;

  @NonNull public final TextView tvPrivacyPolicy;

  @NonNull public final TextView tvServiceAgreement;

  /**
   * All four view parameters are TextView, so their order must match the call in bind; swapped
   * arguments would still compile.
   */
  public TermsPrivacyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAgree,
      @NonNull TextView tvDisagree, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvServiceAgreement) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServiceAgreement = tvServiceAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so attaching is decided only by the flag below.
    View root = inflater.inflate(R.layout.dialog_terms_and_privacy, parent, false);
    if (attachToParent) {
      // Reached only for a true flag; a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsPrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports the first missing view, for instance
    // tv_disagree when tv_agree exists but tv_disagree does not.
    missingId: {
      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = rootView.findViewById(id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_service_agreement;
      TextView tvServiceAgreement = rootView.findViewById(id);
      if (tvServiceAgreement == null) {
        break missingId;
      }

      // Built only after all four lookups succeed; the cast fails if the root is not a
      // LinearLayout.
      return new TermsPrivacyDialogBinding((LinearLayout) rootView, tvAgree, tvDisagree,
          tvPrivacyPolicy, tvServiceAgreement);
    }
    // getResourceName gives the package:type/entry name used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
