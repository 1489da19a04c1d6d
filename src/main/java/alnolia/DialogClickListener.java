/*
 * One listener class serves two dashboard buttons. The kind chosen at construction picks which
 * DemoActivity static handler receives the activity, the stored value cast to that handler's type,
 * and the clicked view.
 */
package alnolia;

import android.view.View;

import app.obrevik.activity.DemoActivity;
import app.obrevik.utils.UserDefaults;

/**
 * Dialog buttons of the dashboard that carry a value: kind 1 the free-user dialog's negative
 * button (the user type), kind 2 the update dialog's positive button (the settings store).
 */
public final class DialogClickListener implements View.OnClickListener {
    private final DemoActivity activity;
    private final Object value;
    private final int kind;

    public DialogClickListener(DemoActivity activity, Object value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1 takes the update branch, so value must then be a UserDefaults or
        // the cast throws ClassCastException.
        if (kind == 1) {
            DemoActivity.runPurchaseDialogNegative(activity, (String) value, view);
        } else {
            DemoActivity.onUpdateDialogPositiveClick(activity, (UserDefaults) value, view);
        }
    }
}
