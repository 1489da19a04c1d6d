/*
 * Routes the dashboard's VPN-permission activity result to the DemoActivity handler for its
 * protocol.
 */
package alnolia;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.obrevik.activity.DemoActivity;

/** VPN-permission results of the dashboard: kind 0 for WireGuard, 1 for V2Ray. */
public final class ResultDispatcher implements ActivityResultCallback<ActivityResult> {
    private final DemoActivity activity;
    private final int kind;

    public ResultDispatcher(DemoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any kind other than 0 goes to the V2Ray handler.
        if (kind == 0) {
            DemoActivity.runWireguardPermissionResult(activity, result);
        } else {
            DemoActivity.runV2rayPermissionResult(activity, result);
        }
    }
}
