/*
 * Applies one update-download progress value on the dashboard by handing the activity and the
 * progress to DemoActivity.runDownloadProgressUi when run.
 */
package alnolia;

import app.obrevik.activity.DemoActivity;

/** Shows the update download's progress on the dashboard. */
public final class ProgressDispatcher implements Runnable {
    private final DemoActivity activity;
    private final int progress;
    private final int kind;

    public ProgressDispatcher(DemoActivity activity, int progress, int kind) {
        this.activity = activity;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only the activity and the progress take part here.
        DemoActivity.runDownloadProgressUi(activity, progress);
    }
}
