/*
 * Binds the activity_webviewctivity layout. inflate creates the view tree and hands it to bind,
 * which finds five child views by id and stores them with the root in final fields. A missing
 * child makes bind throw a NullPointerException naming the first absent id. getRoot returns the
 * root view that bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wejoy.ninjiaslideshow.viart.oversea.R;

public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton btnDisagree;
    @NonNull
    public final ConstraintLayout clHeader;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final WebView webView;

    /**
     * Only stores the views, root first, with no checks. bind is the path that guarantees each one
     * is non-null.
     */
    public ActivityWebviewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton appCompatButton,
                                   @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull TextView textView,
                                   @NonNull WebView webView) {
        this.rootView = constraintLayout;
        this.btnDisagree = appCompatButton;
        this.clHeader = constraintLayout2;
        this.ivBack = imageView;
        this.tvTitle = textView;
        this.webView = webView;
    }

    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                 @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches; the parent, if any, only supplies layout params. Attachment
        // happens only when attachToParent is true, and then the parent must be non-null.
        View root = layoutInflater.inflate(R.layout.activity_webviewctivity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebviewBinding bind(@NonNull View view) {
        // Lookups run in the order btn_disagree, cl_header, iv_back, tv_title, web_view, and id
        // always holds the one being tried. Example: if iv_back is missing, tv_title and web_view
        // are never searched and the message names iv_back.
        int id = R.id.btn_disagree;
        AppCompatButton appCompatButton = (AppCompatButton) view.findViewById(R.id.btn_disagree);
        if (appCompatButton != null) {
            id = R.id.cl_header;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.cl_header);
            if (constraintLayout != null) {
                id = R.id.iv_back;
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_back);
                if (imageView != null) {
                    id = R.id.tv_title;
                    TextView textView = (TextView) view.findViewById(R.id.tv_title);
                    if (textView != null) {
                        id = R.id.web_view;
                        WebView webView = (WebView) view.findViewById(R.id.web_view);
                        if (webView != null) {
                            // The root itself is cast to ConstraintLayout, so this layout's top
                            // element must be one or a ClassCastException results.
                            return new ActivityWebviewBinding((ConstraintLayout) view, appCompatButton, constraintLayout, imageView, textView, webView);
                        }
                    }
                }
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
