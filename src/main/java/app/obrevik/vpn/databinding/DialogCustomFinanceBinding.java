/*
 * Binds the dialog_custom_finance layout: a LinearLayout root holding four RelativeLayout rows and
 * one text view. Callers either inflate a fresh tree or bind one that already exists. Both routes
 * pass through bind, which resolves the five children and returns a binding with every field set.
 * It throws if the layout lacks any of them.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogCustomFinanceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rlBkash;

    @NonNull
    public final RelativeLayout rlCancel;

    @NonNull
    public final RelativeLayout rlNagad;

    @NonNull
    public final RelativeLayout rlRocket;

    @NonNull
    public final TextView tvBkash;

    /**
     * Private: instances come only from bind, so no field is ever null.
     */
    private DialogCustomFinanceBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout rlBkash, @NonNull RelativeLayout rlCancel,
            @NonNull RelativeLayout rlNagad, @NonNull RelativeLayout rlRocket,
            @NonNull TextView tvBkash) {
        this.rootView = rootView;
        this.rlBkash = rlBkash;
        this.rlCancel = rlCancel;
        this.rlNagad = rlNagad;
        this.rlRocket = rlRocket;
        this.tvBkash = tvBkash;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomFinanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent; the root is neither attached nor given container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomFinanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so the same root is both bound and, when attachToParent
        // is true, added to parent; a true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_custom_finance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomFinanceBinding bind(@NonNull View rootView) {
        // A null result at any step jumps past the constructor to the error code, and this
        // variable then names the step that failed.
        int id;
        missingId: {
            // The order is rl_bkash, rl_cancel, rl_nagad, rl_rocket, tvBkash. So with rl_nagad and
            // tvBkash both missing, the exception cites rl_nagad.
            id = R.id.rl_bkash;
            RelativeLayout rlBkash = ViewBindings.findChildViewById(rootView, id);
            if (rlBkash == null) {
                break missingId;
            }

            id = R.id.rl_cancel;
            RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
            if (rlCancel == null) {
                break missingId;
            }

            id = R.id.rl_nagad;
            RelativeLayout rlNagad = ViewBindings.findChildViewById(rootView, id);
            if (rlNagad == null) {
                break missingId;
            }

            id = R.id.rl_rocket;
            RelativeLayout rlRocket = ViewBindings.findChildViewById(rootView, id);
            if (rlRocket == null) {
                break missingId;
            }

            id = R.id.tvBkash;
            TextView tvBkash = ViewBindings.findChildViewById(rootView, id);
            if (tvBkash == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout, otherwise
            // ClassCastException.
            return new DialogCustomFinanceBinding((LinearLayout) rootView, rlBkash, rlCancel,
                    rlNagad, rlRocket, tvBkash);
        }
        // Converts the failing int id into its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
