/*
 * One Runnable class stands for many dashboard tasks. The int kind given at construction picks
 * which static DemoActivity method run calls, always with the stored activity. Both fields are
 * final, so a single instance can be posted or run any number of times and always does the same
 * step.
 */
package alnolia;

import app.obrevik.activity.DemoActivity;

/**
 * The dashboard's posted and background tasks (R8 merged their lambdas into one class); kind
 * chooses the DemoActivity step that runs.
 */
public final class ActivityTask implements Runnable {
    private final DemoActivity activity;
    /**
     * A fixed selector read only by run; the same kind always maps to the same DemoActivity
     * method.
     */
    private final int kind;

    public ActivityTask(DemoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds 0 to 10, 12, 13, 18 and 21 each have their own branch; every other value reaches
        // the default branch.
        switch (kind) {
            case 0:
                DemoActivity.runWireguardConfigMissing(activity);
                break;
            case 1:
                DemoActivity.onObserveWireguard(activity);
                break;
            case 2:
                DemoActivity.runStopWireguardTunnel(activity);
                break;
            case 3:
                DemoActivity.runUpdateDownloaded(activity);
                break;
            case 4:
                DemoActivity.runResumeWireguardTick(activity);
                break;
            case 5:
                DemoActivity.runLogoutMenu(activity);
                break;
            case 6:
                DemoActivity.enableConnectButton(activity);
                break;
            case 7:
                DemoActivity.onDisconnectingCheck(activity);
                break;
            case 8:
                DemoActivity.runWireguardUiTick(activity);
                break;
            case 9:
                DemoActivity.runInitBannerAd(activity);
                break;
            case 10:
                DemoActivity.updateNotificationBadge(activity);
                break;
            case 12:
                DemoActivity.applyVpnLevelState(activity);
                break;
            case 13:
                DemoActivity.runCheckDisconnectingUi(activity);
                break;
            case 18:
                DemoActivity.onSettingsPageRun(activity);
                break;
            case 21:
                DemoActivity.runServerSwitchCheck(activity);
                break;
            // Values outside the listed ones, such as 22 or -1, also land here, so run never
            // throws for an unknown kind and starts the VPN instead.
            default:
                // 11 (VPN permission granted), 14-17 (server picked), 19 and 20 (shortcuts)
                DemoActivity.runStartVpn1(activity);
                break;
        }
    }
}
