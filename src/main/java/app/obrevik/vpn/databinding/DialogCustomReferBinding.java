/*
 * Binds the dialog_custom_refer layout: a LinearLayout root with an image, a confirm container and
 * two text views. inflate creates the tree and defers to bind. bind builds a binding only when all
 * four children are found, and otherwise throws with the name of the first one missing.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogCustomReferBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgCorrect;

    @NonNull
    public final LinearLayout llConfirm;

    @NonNull
    public final TextView tvBtn;

    @NonNull
    public final TextView tvDialogText;

    /**
     * Only bind invokes this, so the four view fields and the root are all non-null.
     */
    private DialogCustomReferBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCorrect,
            @NonNull LinearLayout llConfirm, @NonNull TextView tvBtn,
            @NonNull TextView tvDialogText) {
        this.rootView = rootView;
        this.imgCorrect = imgCorrect;
        this.llConfirm = llConfirm;
        this.tvBtn = tvBtn;
        this.tvDialogText = tvDialogText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomReferBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomReferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a requested attachment is done with addView afterwards,
        // which fails with NullPointerException when parent is null.
        View root = inflater.inflate(R.layout.dialog_custom_refer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomReferBinding bind(@NonNull View rootView) {
        // Survives the break so the error path can read which id failed.
        int id;
        missingId: {
            // Lookups stop at the first null among imgCorrect, ll_confirm, tv_btn and
            // tv_dialog_text; with ll_confirm and tv_btn both absent, ll_confirm is the one
            // reported.
            id = R.id.imgCorrect;
            ImageView imgCorrect = ViewBindings.findChildViewById(rootView, id);
            if (imgCorrect == null) {
                break missingId;
            }

            id = R.id.ll_confirm;
            LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
            if (llConfirm == null) {
                break missingId;
            }

            id = R.id.tv_btn;
            TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tv_dialog_text;
            TextView tvDialogText = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogText == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException unless the layout's top element is a
            // LinearLayout.
            return new DialogCustomReferBinding((LinearLayout) rootView, imgCorrect, llConfirm,
                    tvBtn, tvDialogText);
        }
        // getResourceName converts the failing id into its readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
