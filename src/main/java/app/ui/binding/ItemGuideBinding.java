/*
 * Binds the item_guide layout: a ConstraintLayout root with an ImageView and an AppCompatTextView
 * found by id. Only the three-argument inflate exists, so callers always state a parent and
 * whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ItemGuideBinding implements ViewBinding {
    @NonNull
    public final ImageView ivRightArrow;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tvGuide;

    public ItemGuideBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
                             @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.ivRightArrow = imageView;
        this.tvGuide = appCompatTextView;
    }

    public static ItemGuideBinding inflate(@NonNull LayoutInflater layoutInflater,
                                           @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent provides layout params without attaching; addView below runs only when
        // attachToParent is true and needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.item_guide, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * If iv_right_arrow is missing, tv_guide is never looked up and the exception names
     * iv_right_arrow.
     */
    public static ItemGuideBinding bind(@NonNull View view) {
        int id = R.id.iv_right_arrow;
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_right_arrow);
        if (imageView != null) {
            id = R.id.tv_guide;
            AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.tv_guide);
            if (appCompatTextView != null) {
                // A root that is not a ConstraintLayout fails this cast with ClassCastException.
                return new ItemGuideBinding((ConstraintLayout) view, imageView, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
