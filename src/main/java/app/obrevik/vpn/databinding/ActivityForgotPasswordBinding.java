/*
 * Holds typed references to the views of the activity_forgot_password layout, among them an email
 * field, a reset button, a status text, a progress bar and the groups of a confirmation panel.
 * Either inflate overload builds the root, attaching it only on request, and passes it to bind.
 * Bind fetches fifteen required children by id in a fixed order. The first missing id aborts the
 * run with a NullPointerException naming that id. Otherwise all fifteen views and the root go into
 * the private constructor, and nothing changes after that because every field is final.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

/**
 * Only bind creates instances, because the constructor is private. Callers reach the views through
 * the public final fields.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object bind received, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton btnReset;

    /**
     * Declared as plain View, so a view of any class under id/divider satisfies its lookup in
     * bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatEditText etEmail;

    @NonNull
    public final AppCompatImageView imgCorrect;

    @NonNull
    public final LinearLayout ivBack;

    @NonNull
    public final LinearLayout llCorrect;

    @NonNull
    public final LinearLayout llResetPass;

    @NonNull
    public final LinearLayout llUserLeft;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout rlCorrect;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final AppCompatTextView tvBackToSignIn;

    @NonNull
    public final AppCompatTextView tvCorrectBack;

    @NonNull
    public final TextView tvStatus;

    /**
     * Takes sixteen arguments in the order bind passes them. Swapping two of the same type, such
     * as the RelativeLayouts, would still compile but would wire the wrong views to the fields.
     */
    private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton btnReset, @NonNull View divider, @NonNull AppCompatEditText etEmail,
            @NonNull AppCompatImageView imgCorrect, @NonNull LinearLayout ivBack,
            @NonNull LinearLayout llCorrect, @NonNull LinearLayout llResetPass,
            @NonNull LinearLayout llUserLeft, @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout rlCorrect, @NonNull RelativeLayout rlTop,
            @NonNull RelativeLayout toolbar, @NonNull AppCompatTextView tvBackToSignIn,
            @NonNull AppCompatTextView tvCorrectBack, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.divider = divider;
        this.etEmail = etEmail;
        this.imgCorrect = imgCorrect;
        this.ivBack = ivBack;
        this.llCorrect = llCorrect;
        this.llResetPass = llResetPass;
        this.llUserLeft = llUserLeft;
        this.progressBar = progressBar;
        this.rlCorrect = rlCorrect;
        this.rlTop = rlTop;
        this.toolbar = toolbar;
        this.tvBackToSignIn = tvBackToSignIn;
        this.tvCorrectBack = tvCorrectBack;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root, with no parent to supply layout params and nothing to
        // attach to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the layout's own root. Attaching
        // happens separately below.
        View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
        // A true flag with a null parent throws NullPointerException at addView, so callers must
        // supply a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view already inflated from activity_forgot_password. rootView must itself be a
     * RelativeLayout, which the cast checks when the binding is built.
     */
    @NonNull
    public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Breaking out of this block is how a failed lookup reaches the exception. Control never
        // falls off its end, because the last statement returns.
        missingId: {
            id = R.id.btn_reset;
            // Assigning to the declared type casts the found view, so a view of a different class
            // under this id throws ClassCastException instead of breaking out.
            AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.et_email;
            AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.img_correct;
            AppCompatImageView imgCorrect = ViewBindings.findChildViewById(rootView, id);
            if (imgCorrect == null) {
                break missingId;
            }

            id = R.id.iv_back;
            LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_correct;
            LinearLayout llCorrect = ViewBindings.findChildViewById(rootView, id);
            if (llCorrect == null) {
                break missingId;
            }

            id = R.id.ll_reset_pass;
            LinearLayout llResetPass = ViewBindings.findChildViewById(rootView, id);
            if (llResetPass == null) {
                break missingId;
            }

            id = R.id.ll_user_left;
            LinearLayout llUserLeft = ViewBindings.findChildViewById(rootView, id);
            if (llUserLeft == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rl_correct;
            RelativeLayout rlCorrect = ViewBindings.findChildViewById(rootView, id);
            if (rlCorrect == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_back_to_sign_in;
            AppCompatTextView tvBackToSignIn = ViewBindings.findChildViewById(rootView, id);
            if (tvBackToSignIn == null) {
                break missingId;
            }

            id = R.id.tvCorrectBack;
            AppCompatTextView tvCorrectBack = ViewBindings.findChildViewById(rootView, id);
            if (tvCorrectBack == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null views, in the same order the
            // constructor expects them.
            return new ActivityForgotPasswordBinding((RelativeLayout) rootView, btnReset, divider,
                    etEmail, imgCorrect, ivBack, llCorrect, llResetPass, llUserLeft, progressBar,
                    rlCorrect, rlTop, toolbar, tvBackToSignIn, tvCorrectBack, tvStatus);
        }
        // For example, if the first twelve lookups succeed and tv_back_to_sign_in is absent, id
        // still equals R.id.tv_back_to_sign_in here. The message then ends with that resource name
        // in the package:id/tv_back_to_sign_in form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
