/*
 * Background WorkManager job that raises the flag for showing the feedback UI and saves it to
 * UserDefaults.
 */
package app.obrevik.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class FeedbackWorker extends Worker {

    private final Context context;

    public FeedbackWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        // A failure while writing the flag is only printed, and the job still returns success, so
        // WorkManager never retries it.
        try {
            UserDefaults userDefaults = new UserDefaults(context);
            userDefaults.setShowFeedBackUI(true);
            userDefaults.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.success();
    }
}
