/*
 * Binds the dialog_custom_progress layout, a RelativeLayout root holding a ProgressBar and a
 * message TextView. inflate creates the tree and passes it to bind. bind builds the binding only
 * when both children are found, and throws otherwise.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogCustomProgressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressV;

    @NonNull
    public final TextView tvDialogText;

    /**
     * Only bind constructs this, after confirming both views exist.
     */
    private DialogCustomProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar progressV, @NonNull TextView tvDialogText) {
        this.rootView = rootView;
        this.progressV = progressV;
        this.tvDialogText = tvDialogText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // No attachment during inflation; when requested, addView attaches the root afterwards, so
        // parent must be non-null in that case.
        View root = inflater.inflate(R.layout.dialog_custom_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomProgressBinding bind(@NonNull View rootView) {
        // Retains the id being checked so the error path can name it.
        int id;
        missingId: {
            // If progressV is missing, the block exits here and tv_dialog_text is never looked up.
            id = R.id.progressV;
            ProgressBar progressV = ViewBindings.findChildViewById(rootView, id);
            if (progressV == null) {
                break missingId;
            }

            id = R.id.tv_dialog_text;
            TextView tvDialogText = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogText == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout at the root of the layout.
            return new DialogCustomProgressBinding((RelativeLayout) rootView, progressV,
                    tvDialogText);
        }
        // The failed id is converted to its resource name for a readable exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
