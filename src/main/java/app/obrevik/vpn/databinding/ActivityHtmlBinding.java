/*
 * Exposes the five views of the activity_html layout under a RelativeLayout root: a WebView with a
 * progress bar, a title text, a toolbar and a back control. Inflation goes through bind, which
 * checks the ids in order and throws on the first absent one, naming it. On success the views are
 * kept in final fields.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityHtmlBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout ivBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextView tvTitleApp;

    @NonNull
    public final WebView webView;

    /**
     * Only bind calls this, after confirming all five views are present.
     */
    private ActivityHtmlBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ivBack,
            @NonNull ProgressBar progressBar, @NonNull RelativeLayout toolbar,
            @NonNull TextView tvTitleApp, @NonNull WebView webView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvTitleApp = tvTitleApp;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the returned view as the layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_html, parent, false);
        // Attaching needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, or the cast at construction throws ClassCastException.
     */
    @NonNull
    public static ActivityHtmlBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // A failed lookup breaks out of this block with id naming the view it wanted.
        missingId: {
            id = R.id.iv_back;
            LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_title_app;
            TextView tvTitleApp = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleApp == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded.
            return new ActivityHtmlBinding((RelativeLayout) rootView, ivBack, progressBar, toolbar,
                    tvTitleApp, webView);
        }
        // If only web_view were missing, the four lookups before it succeed and the message names
        // id/web_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
