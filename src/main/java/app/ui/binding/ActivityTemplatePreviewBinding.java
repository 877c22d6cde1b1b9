/*
 * Inflates the activity_template_preview layout and collects fifteen of its child views, plus the
 * root, into final fields so callers reach them without repeated lookups. Both inflate overloads
 * end in bind, which looks up each child by id in a fixed order and builds an instance only when
 * every lookup has returned a view. If any child is absent, bind throws a NullPointerException
 * naming the first missing id. A layout edit that drops or renames one of these ids therefore
 * fails at binding time rather than later at first use. getRoot hands back the view that bind
 * received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.wejoy.ninjiaslideshow.viart.oversea.R;
import com.talvavia.ninjiaslideshow.views.CustomRecyclerView;
import com.talvavia.ninjiaslideshow.views.TemplateDownloadView;

public final class ActivityTemplatePreviewBinding implements ViewBinding {
    @NonNull
    public final SVGAImageView animation;
    @NonNull
    public final View bgBottom;
    @NonNull
    public final ConstraintLayout clHeader;
    @NonNull
    public final TemplateDownloadView downloadView;
    @NonNull
    public final Group groupGuide;
    @NonNull
    public final View guideMask;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivFavorite;
    @NonNull
    public final LinearLayoutCompat llMaterial;
    @NonNull
    public final View replaceMask;
    @NonNull
    public final CustomRecyclerView rvTemplateVideo;
    /**
     * The layout's top view, the same object bind received; it is not a child found by id.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvGuideSwipe;
    @NonNull
    public final AppCompatTextView tvMaterialCount;
    @NonNull
    public final AppCompatTextView tvSecond;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters come in the order bind passes them, root first. The constructor only stores them
     * and checks nothing, so any other caller must supply matching, non-null views itself.
     */
    public ActivityTemplatePreviewBinding(@NonNull ConstraintLayout constraintLayout,
                                           @NonNull SVGAImageView svgaImageView, @NonNull View view, @NonNull ConstraintLayout constraintLayout2,
                                           @NonNull TemplateDownloadView templateDownloadView, @NonNull Group group, @NonNull View view2,
                                           @NonNull ImageView imageView, @NonNull ImageView imageView2,
                                           @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull View view3,
                                           @NonNull CustomRecyclerView customRecyclerView, @NonNull TextView textView,
                                           @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2,
                                           @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.animation = svgaImageView;
        this.bgBottom = view;
        this.clHeader = constraintLayout2;
        this.downloadView = templateDownloadView;
        this.groupGuide = group;
        this.guideMask = view2;
        this.ivBack = imageView;
        this.ivFavorite = imageView2;
        this.llMaterial = linearLayoutCompat;
        this.replaceMask = view3;
        this.rvTemplateVideo = customRecyclerView;
        this.tvGuideSwipe = textView;
        this.tvMaterialCount = appCompatTextView;
        this.tvSecond = appCompatTextView2;
        this.tvTitle = textView2;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached; the caller places it itself.
     */
    public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                         @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here even when a parent is given, so the parent only supplies
        // layout params. Attaching happens separately below, which lets both cases run through the
        // same bind call.
        View root = layoutInflater.inflate(R.layout.activity_template_preview, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null because addView is called on it
        // directly; null with true throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each lookup, id records the id about to be searched, and findViewById checks the view
     * and its descendants. Because the checks are nested, the first null skips all later lookups.
     * Example: if cl_header is missing, animation and bg_bottom were found, id still holds
     * R.id.cl_header when control falls out, and the exception names cl_header.
     */
    public static ActivityTemplatePreviewBinding bind(@NonNull View view) {
        int id = R.id.animation;
        // The cast assumes the layout declares this id with a compatible view type. A mismatch
        // throws ClassCastException here instead of the NullPointerException at the end.
        SVGAImageView svgaImageView = (SVGAImageView) view.findViewById(R.id.animation);
        if (svgaImageView != null) {
            id = R.id.bg_bottom;
            View bgBottomView = view.findViewById(R.id.bg_bottom);
            if (bgBottomView != null) {
                id = R.id.cl_header;
                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.cl_header);
                if (constraintLayout != null) {
                    id = R.id.download_view;
                    TemplateDownloadView templateDownloadView = (TemplateDownloadView) view.findViewById(R.id.download_view);
                    if (templateDownloadView != null) {
                        id = R.id.group_guide;
                        Group group = (Group) view.findViewById(R.id.group_guide);
                        if (group != null) {
                            id = R.id.guide_mask;
                            View guideMaskView = view.findViewById(R.id.guide_mask);
                            if (guideMaskView != null) {
                                id = R.id.iv_back;
                                ImageView imageView = (ImageView) view.findViewById(R.id.iv_back);
                                if (imageView != null) {
                                    id = R.id.iv_favorite;
                                    ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_favorite);
                                    if (imageView2 != null) {
                                        id = R.id.ll_material;
                                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view.findViewById(R.id.ll_material);
                                        if (linearLayoutCompat != null) {
                                            id = R.id.replace_mask;
                                            View replaceMaskView = view.findViewById(R.id.replace_mask);
                                            if (replaceMaskView != null) {
                                                id = R.id.rv_template_video;
                                                CustomRecyclerView customRecyclerView = (CustomRecyclerView) view.findViewById(R.id.rv_template_video);
                                                if (customRecyclerView != null) {
                                                    id = R.id.tv_guide_swipe;
                                                    TextView textView = (TextView) view.findViewById(R.id.tv_guide_swipe);
                                                    if (textView != null) {
                                                        id = R.id.tv_material_count;
                                                        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.tv_material_count);
                                                        if (appCompatTextView != null) {
                                                            id = R.id.tv_second;
                                                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.tv_second);
                                                            if (appCompatTextView2 != null) {
                                                                id = R.id.tv_title;
                                                                TextView textView2 = (TextView) view.findViewById(R.id.tv_title);
                                                                if (textView2 != null) {
                                                                    // Reached only when all fifteen lookups succeed. The
                                                                    // root is cast to ConstraintLayout here, so a layout
                                                                    // whose top element is another type throws
                                                                    // ClassCastException.
                                                                    return new ActivityTemplatePreviewBinding((ConstraintLayout) view, svgaImageView, bgBottomView, constraintLayout, templateDownloadView, group, guideMaskView, imageView, imageView2, linearLayoutCompat, replaceMaskView, customRecyclerView, textView, appCompatTextView, appCompatTextView2, textView2);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here. getResourceName turns the last recorded id
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the root stored at construction, which is the view bind received, not the parent
     * passed to inflate.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
