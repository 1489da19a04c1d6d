/*
 * Binds the dialog_custom_notification layout: a LinearLayout root with title and body text, two
 * image views and a RelativeLayout holder. Whichever inflate overload is used, the tree goes to
 * bind. bind looks up the five children one after another and builds the binding only when every
 * lookup succeeds. A missing id ends the lookup with a NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogCustomNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView body;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RelativeLayout imageholder;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView title;

    /**
     * Called only from bind once all five views are known to exist, which keeps every public field
     * non-null.
     */
    private DialogCustomNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
            @NonNull ImageView icon, @NonNull RelativeLayout imageholder,
            @NonNull ImageView ivBack, @NonNull TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.icon = icon;
        this.imageholder = imageholder;
        this.ivBack = ivBack;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, leaving the caller to place the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent contributes layout params only;
        // attachment, if asked for, happens through addView and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_custom_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomNotificationBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the error path can read the id of the failed lookup.
        int id;
        missingId: {
            // Checks body, icon, imageholder, iv_back, then title, stopping at the first null;
            // with icon and title both absent, the message names icon.
            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.imageholder;
            RelativeLayout imageholder = ViewBindings.findChildViewById(rootView, id);
            if (imageholder == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // ClassCastException here means the layout's root element is not a LinearLayout.
            return new DialogCustomNotificationBinding((LinearLayout) rootView, body, icon,
                    imageholder, ivBack, title);
        }
        // Only reached by breaking out of missingId; the numeric id is turned into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
