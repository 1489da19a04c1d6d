/*
 * Gives typed access to the dialog_custom layout: two AppCompatButton actions, a close container
 * and two text views under a RelativeLayout root. inflate builds the view tree and hands it to
 * bind. bind looks up each required child in turn and constructs the binding only when all five
 * are found. Otherwise it throws, naming the first id it could not find.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogCustomBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton btnDialogNegative;

    @NonNull
    public final AppCompatButton btnDialogPositive;

    @NonNull
    public final LinearLayout imgClose;

    @NonNull
    public final TextView tvDialogSlogan;

    @NonNull
    public final TextView tvDialogText;

    /**
     * Only bind calls this, after checking each view for null, so the public fields can be read
     * without null checks.
     */
    private DialogCustomBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton btnDialogNegative, @NonNull AppCompatButton btnDialogPositive,
            @NonNull LinearLayout imgClose, @NonNull TextView tvDialogSlogan,
            @NonNull TextView tvDialogText) {
        this.rootView = rootView;
        this.btnDialogNegative = btnDialogNegative;
        this.btnDialogPositive = btnDialogPositive;
        this.imgClose = imgClose;
        this.tvDialogSlogan = tvDialogSlogan;
        this.tvDialogText = tvDialogText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent is given, so nothing attaches the root and no container's
        // layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent with false lets the inflater generate layout params from it without
        // attaching; the optional addView then attaches the same root that bind receives, and
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so the failure branch knows which lookup broke
        // out of the block.
        int id;
        missingId: {
            // Lookups go from btn_dialog_negative through tv_dialog_text. If imgClose and
            // tv_dialog_text are both gone, the block exits at imgClose and only that name is
            // reported.
            id = R.id.btn_dialog_negative;
            AppCompatButton btnDialogNegative = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogNegative == null) {
                break missingId;
            }

            id = R.id.btn_dialog_positive;
            AppCompatButton btnDialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogPositive == null) {
                break missingId;
            }

            id = R.id.imgClose;
            LinearLayout imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.tv_dialog_slogan;
            TextView tvDialogSlogan = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogSlogan == null) {
                break missingId;
            }

            id = R.id.tv_dialog_text;
            TextView tvDialogText = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogText == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's top element is not a
            // RelativeLayout.
            return new DialogCustomBinding((RelativeLayout) rootView, btnDialogNegative,
                    btnDialogPositive, imgClose, tvDialogSlogan, tvDialogText);
        }
        // Only runs after a break; the resource name replaces the raw integer id in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
