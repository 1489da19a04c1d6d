/*
 * Binds the dialog_custom_purchase layout: two AppCompatButton actions, an AppCompatImageView
 * close control and a message TextView under a LinearLayout root. Both inflate overloads produce
 * the view tree and give it to bind. bind checks the four children in order and creates the
 * binding only when all are present. A missing child instead produces an exception naming its id.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogCustomPurchaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnDialogNegative;

    @NonNull
    public final AppCompatButton btnDialogPositive;

    @NonNull
    public final AppCompatImageView imgClose;

    @NonNull
    public final TextView tvDialogText;

    /**
     * Private, with bind as the single caller, so each field is guaranteed to be set.
     */
    private DialogCustomPurchaseBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnDialogNegative, @NonNull AppCompatButton btnDialogPositive,
            @NonNull AppCompatImageView imgClose, @NonNull TextView tvDialogText) {
        this.rootView = rootView;
        this.btnDialogNegative = btnDialogNegative;
        this.btnDialogPositive = btnDialogPositive;
        this.imgClose = imgClose;
        this.tvDialogText = tvDialogText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachment false while passing parent gives the root the parent's layout
        // params; addView then attaches it only if asked, and requires parent to be non-null in
        // that case.
        View root = inflater.inflate(R.layout.dialog_custom_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomPurchaseBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it identifies the view that could not be
        // found.
        int id;
        missingId: {
            // Order is btn_dialog_negative, btn_dialog_positive, imgClose, tv_dialog_text. If the
            // positive button and imgClose are both missing, only btn_dialog_positive appears in
            // the message.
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
            AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.tv_dialog_text;
            TextView tvDialogText = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogText == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new DialogCustomPurchaseBinding((LinearLayout) rootView, btnDialogNegative,
                    btnDialogPositive, imgClose, tvDialogText);
        }
        // The failure path runs only via a break and reports the resource name, not the bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
