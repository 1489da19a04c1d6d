/*
 * Lets one listener class serve many dashboard buttons. Each instance stores its activity and a
 * kind, and onClick forwards the clicked view to the DemoActivity handler chosen by that kind.
 */
package alnolia;

import android.view.View;

import app.obrevik.activity.DemoActivity;

/** The dashboard's click handlers (one R8-merged class); kind chooses the DemoActivity handler. */
public final class ClickDispatcher implements View.OnClickListener {
    private final DemoActivity activity;
    private final int kind;

    public ClickDispatcher(DemoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0 and 1 serve the buy dialog's buttons and 2 and 3 the expired dialog's buttons.
        // Kinds 4 to 6 are the fastest, streaming and gaming shortcuts, and 7 is a purchase
        // dialog. Kinds 8 to 14 are logout, drawer, menu, ad banner, connect, server list and
        // offers. The kind given at construction must match this table.
        switch (kind) {
            case 0:
                DemoActivity.runBuyDialogPositive(activity, view);
                break;
            case 1:
                DemoActivity.onBuyDialogNegative(activity, view);
                break;
            case 2:
                DemoActivity.runExpiredDialogPositive(activity, view);
                break;
            case 3:
                DemoActivity.runExpiredDialogNegative(activity, view);
                break;
            case 4:
                DemoActivity.runFastestServerClick(activity, view);
                break;
            case 5:
                DemoActivity.runStreamingServerClick(activity, view);
                break;
            case 6:
                DemoActivity.runGamingServerClick(activity, view);
                break;
            case 7:
                DemoActivity.runPurchaseDialogPositive(activity, view);
                break;
            case 8:
                DemoActivity.runLogoutClick(activity, view);
                break;
            case 9:
                DemoActivity.runDrawerOpenClick(activity, view);
                break;
            case 10:
                DemoActivity.runMenuOpenClick(activity, view);
                break;
            case 11:
                DemoActivity.onAdBannerClick(activity, view);
                break;
            case 12:
                DemoActivity.runConnectClick(activity, view);
                break;
            case 13:
                DemoActivity.runOpenServerList(activity, view);
                break;
            case 14:
                DemoActivity.runOffersClick(activity, view);
                break;
            // Every kind above 14, and any negative kind, runs the update-dialog dismiss handler.
            default:
                DemoActivity.runUpdateDialogDismiss(activity, view);
                break;
        }
    }
}
