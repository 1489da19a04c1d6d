/*
 * Binds the activity_get_support layout, whose root is a LinearLayout, to typed fields for its FAQ
 * and mail rows, a back control, a toolbar and a RecyclerView. The inflate overloads create the
 * view tree and delegate to bind, which resolves nine child ids one after another. Any id without
 * a matching view ends the lookups with a NullPointerException carrying that id's resource name.
 * Otherwise the root and the nine views are stored once in final fields.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityGetSupportBinding implements ViewBinding {
    /**
     * The root type here is LinearLayout, and getRoot returns it with that type, so code that
     * casts it elsewhere must expect LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgFaq;

    @NonNull
    public final ImageView imgMailArrow;

    @NonNull
    public final LinearLayout ivBack;

    @NonNull
    public final LinearLayout llGmail;

    @NonNull
    public final RelativeLayout rlFaq;

    @NonNull
    public final RelativeLayout rlGmail;

    @NonNull
    public final RecyclerView rlSupportDeskList;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextView tvFaqUnderline;

    /**
     * Private, and reached only from bind after all nine views have been found.
     */
    private ActivityGetSupportBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFaq,
            @NonNull ImageView imgMailArrow, @NonNull LinearLayout ivBack,
            @NonNull LinearLayout llGmail, @NonNull RelativeLayout rlFaq,
            @NonNull RelativeLayout rlGmail, @NonNull RecyclerView rlSupportDeskList,
            @NonNull RelativeLayout toolbar, @NonNull TextView tvFaqUnderline) {
        this.rootView = rootView;
        this.imgFaq = imgFaq;
        this.imgMailArrow = imgMailArrow;
        this.ivBack = ivBack;
        this.llGmail = llGmail;
        this.rlFaq = rlFaq;
        this.rlGmail = rlGmail;
        this.rlSupportDeskList = rlSupportDeskList;
        this.toolbar = toolbar;
        this.tvFaqUnderline = tvFaqUnderline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGetSupportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGetSupportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps the return value as the LinearLayout root that bind
        // casts, not the parent.
        View root = inflater.inflate(R.layout.activity_get_support, parent, false);
        // Needs a non-null parent when true. The root is added only after inflation has finished.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView has to be a LinearLayout inflated from activity_get_support. A root of another
     * class passes every lookup and then fails the cast at construction.
     */
    @NonNull
    public static ActivityGetSupportBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Each break leaves this block with id set to the lookup that failed.
        missingId: {
            id = R.id.imgFaq;
            // The result is cast to the declared type, so a view of another class under this id
            // throws ClassCastException here.
            ImageView imgFaq = ViewBindings.findChildViewById(rootView, id);
            if (imgFaq == null) {
                break missingId;
            }

            id = R.id.imgMailArrow;
            ImageView imgMailArrow = ViewBindings.findChildViewById(rootView, id);
            if (imgMailArrow == null) {
                break missingId;
            }

            id = R.id.iv_back;
            LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_gmail;
            LinearLayout llGmail = ViewBindings.findChildViewById(rootView, id);
            if (llGmail == null) {
                break missingId;
            }

            id = R.id.rl_faq;
            RelativeLayout rlFaq = ViewBindings.findChildViewById(rootView, id);
            if (rlFaq == null) {
                break missingId;
            }

            id = R.id.rl_gmail;
            RelativeLayout rlGmail = ViewBindings.findChildViewById(rootView, id);
            if (rlGmail == null) {
                break missingId;
            }

            id = R.id.rlSupportDeskList;
            RecyclerView rlSupportDeskList = ViewBindings.findChildViewById(rootView, id);
            if (rlSupportDeskList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvFaqUnderline;
            TextView tvFaqUnderline = ViewBindings.findChildViewById(rootView, id);
            if (tvFaqUnderline == null) {
                break missingId;
            }

            // Runs only after all nine views were found.
            return new ActivityGetSupportBinding((LinearLayout) rootView, imgFaq, imgMailArrow,
                    ivBack, llGmail, rlFaq, rlGmail, rlSupportDeskList, toolbar, tvFaqUnderline);
        }
        // If, say, rl_faq were absent, the four lookups before it pass, id holds R.id.rl_faq, and
        // the message names id/rl_faq.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
