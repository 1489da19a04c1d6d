/*
 * Background WorkManager job that enables the lottery flag in UserDefaults, saves it, then asks
 * the Application singleton to refresh its navigation view.
 */
package app.obrevik.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class FreeLottery extends Worker {

    private Context context;
    public FreeLottery(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.e("FreeLottery : ", "Initiated");
        UserDefaults userDefaults = new UserDefaults(context);
        userDefaults.setLotteryEnabled(true);
        userDefaults.save();
        // Called after save(), so the flag is already stored when the view refresh runs.
        Application.getInstance().updateNavigationView();
        return Result.success();
    }
}
