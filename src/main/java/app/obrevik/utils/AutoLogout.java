/*
 * Background WorkManager job that raises the auto-logout flag in UserDefaults and saves it,
 * leaving the logout itself to code that later reads that flag.
 */
package app.obrevik.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class AutoLogout extends Worker {

    private Context context;
    public AutoLogout(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.e("AutoLogout : ", "Initiated");
        UserDefaults userDefaults = new UserDefaults(context);
        userDefaults.setShouldAutoLogout(true);
        userDefaults.save();
        // Reports success once the flag is saved, so WorkManager does not retry this job.
        return Result.success();
    }
}
