/*
 * Binds the item_home_category layout, collecting six children, among them a RecyclerView and a
 * nested ConstraintLayout, into final fields alongside the root. The single inflate overload
 * inflates against the given parent without attaching, attaches only on request, then delegates to
 * bind. bind checks each id in turn and throws a NullPointerException naming the first one not
 * found, so an instance built through it always has all views present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ItemHomeCategoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout cslContainer;
    /**
     * Typed as AppCompatTextView to match the cast in bind; text calls apply to it, not image
     * calls.
     */
    @NonNull
    public final AppCompatTextView ivTitle;
    @NonNull
    public final LinearLayoutCompat llMore;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final RecyclerView rvTemplateCategory;
    @NonNull
    public final AppCompatTextView tvMore;

    /**
     * Two ConstraintLayout parameters: the first becomes rootView and the second cslContainer.
     * Swapping them at a call site still compiles but mislabels the views.
     */
    public ItemHomeCategoryBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2,
                                    @NonNull AppCompatTextView appCompatTextView, @NonNull LinearLayoutCompat linearLayoutCompat,
                                    @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView,
                                    @NonNull AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.cslContainer = constraintLayout2;
        this.ivTitle = appCompatTextView;
        this.llMore = linearLayoutCompat;
        this.rlTitle = relativeLayout;
        this.rvTemplateCategory = recyclerView;
        this.tvMore = appCompatTextView2;
    }

    public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                  @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params. attachToParent decides
        // on its own whether addView runs, and a true value needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.item_home_category, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemHomeCategoryBinding bind(@NonNull View view) {
        // Lookup order is csl_container, iv_title, ll_more, rl_title, rv_template_category,
        // tv_more, with id reassigned before each. Example: a missing rl_title stops the chain
        // there, so rv_template_category and tv_more are never searched, and the message names
        // rl_title.
        int id = R.id.csl_container;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.csl_container);
        if (constraintLayout != null) {
            id = R.id.iv_title;
            AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.iv_title);
            if (appCompatTextView != null) {
                id = R.id.ll_more;
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view.findViewById(R.id.ll_more);
                if (linearLayoutCompat != null) {
                    id = R.id.rl_title;
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
                    if (relativeLayout != null) {
                        id = R.id.rv_template_category;
                        // This class sets no adapter or layout manager on the RecyclerView it
                        // finds; it only checks that the view exists.
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_template_category);
                        if (recyclerView != null) {
                            id = R.id.tv_more;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.tv_more);
                            if (appCompatTextView2 != null) {
                                // The root is cast to ConstraintLayout here, so a layout whose top
                                // element is another type throws ClassCastException after all six
                                // lookups succeed.
                                return new ItemHomeCategoryBinding((ConstraintLayout) view, constraintLayout, appCompatTextView, linearLayoutCompat, relativeLayout, recyclerView, appCompatTextView2);
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here, and getResourceName turns the last recorded
        // id into its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root stored at construction, which is the view bind received.
        return this.rootView;
    }
}
