/*
 * Gives typed access to the views of the activity_feedback layout: a toolbar with a back control,
 * two RecyclerViews, a comment field, a submit card and a progress bar under a RelativeLayout
 * root. Both inflate overloads end in bind. Bind looks up eleven required child ids in a fixed
 * order and stops at the first one that is absent, throwing an exception that names it. When every
 * view is found, bind hands them all to the private constructor. The resulting object never
 * changes, since each field is final and set once.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

/**
 * The constructor is private, so instances come only from bind, and every field is already
 * non-null when one exists.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot with its concrete RelativeLayout type, so callers
     * can pass it to setContentView or add it to a container.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView happyWithMelmezaVpn;

    @NonNull
    public final AppCompatEditText inputCommentHere;

    @NonNull
    public final LinearLayout ivBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvFeedBackText;

    @NonNull
    public final RecyclerView rvFeedbackEmoji;

    @NonNull
    public final CardView submitButton;

    @NonNull
    public final LinearLayout submitFeedBackETLayout;

    @NonNull
    public final TextView toInspireUsText;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextView writeFeedbackText;

    /**
     * Only stores references, because bind has already checked each argument for null, so the
     * NonNull markers hold.
     */
    private ActivityFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull TextView happyWithMelmezaVpn,
            @NonNull AppCompatEditText inputCommentHere, @NonNull LinearLayout ivBack,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView rvFeedBackText,
            @NonNull RecyclerView rvFeedbackEmoji, @NonNull CardView submitButton,
            @NonNull LinearLayout submitFeedBackETLayout, @NonNull TextView toInspireUsText,
            @NonNull RelativeLayout toolbar, @NonNull TextView writeFeedbackText) {
        this.rootView = rootView;
        this.happyWithMelmezaVpn = happyWithMelmezaVpn;
        this.inputCommentHere = inputCommentHere;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.rvFeedBackText = rvFeedBackText;
        this.rvFeedbackEmoji = rvFeedbackEmoji;
        this.submitButton = submitButton;
        this.submitFeedBackETLayout = submitFeedBackETLayout;
        this.toInspireUsText = toInspireUsText;
        this.toolbar = toolbar;
        this.writeFeedbackText = writeFeedbackText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and stays detached.
     */
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root, and the parent is
        // still used to derive layout params. With true it would return parent instead, and the
        // cast in bind would then apply to the wrong view.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            // A true flag needs a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Called by both inflate overloads. It can also be used on its own for a view already inflated
     * from activity_feedback. rootView itself must be a RelativeLayout, or the cast at
     * construction throws ClassCastException.
     */
    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below. Only a
        // full run of all eleven lookups reaches the return.
        missingId: {
            id = R.id.happyWithMelmezaVpn;
            // The found view is assigned to its declared type. A view of a different class under
            // this id therefore fails with ClassCastException instead of reaching the null check.
            TextView happyWithMelmezaVpn = ViewBindings.findChildViewById(rootView, id);
            if (happyWithMelmezaVpn == null) {
                break missingId;
            }

            id = R.id.inputCommentHere;
            AppCompatEditText inputCommentHere = ViewBindings.findChildViewById(rootView, id);
            if (inputCommentHere == null) {
                break missingId;
            }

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

            id = R.id.rvFeedBackText;
            RecyclerView rvFeedBackText = ViewBindings.findChildViewById(rootView, id);
            if (rvFeedBackText == null) {
                break missingId;
            }

            id = R.id.rvFeedbackEmoji;
            RecyclerView rvFeedbackEmoji = ViewBindings.findChildViewById(rootView, id);
            if (rvFeedbackEmoji == null) {
                break missingId;
            }

            id = R.id.submitButton;
            CardView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.submitFeedBackETLayout;
            LinearLayout submitFeedBackETLayout = ViewBindings.findChildViewById(rootView, id);
            if (submitFeedBackETLayout == null) {
                break missingId;
            }

            id = R.id.toInspireUsText;
            TextView toInspireUsText = ViewBindings.findChildViewById(rootView, id);
            if (toInspireUsText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.writeFeedbackText;
            TextView writeFeedbackText = ViewBindings.findChildViewById(rootView, id);
            if (writeFeedbackText == null) {
                break missingId;
            }

            return new ActivityFeedbackBinding((RelativeLayout) rootView, happyWithMelmezaVpn,
                    inputCommentHere, ivBack, progressBar, rvFeedBackText, rvFeedbackEmoji,
                    submitButton, submitFeedBackETLayout, toInspireUsText, toolbar, writeFeedbackText);
        }
        // Reached only through a break, with id still holding the first absent view. For example,
        // if the first three lookups succeed and progress_bar is missing, the message ends in the
        // resource name for id/progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
