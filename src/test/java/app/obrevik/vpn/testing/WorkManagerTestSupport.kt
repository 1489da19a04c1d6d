package app.obrevik.vpn.testing

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.Executors

/**
 * For tests: WorkManager with a synchronous executor for the workers (the app leaves its start to
 * androidx.startup, which Robolectric does not run; work-testing is not served). Its own bookkeeping
 * (Room) runs on one background thread, since Room refuses the main thread.
 */
object WorkManagerTestSupport {
    fun init(): WorkManager {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, Configuration.Builder().setExecutor { it.run() }.setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        }
        return WorkManager.getInstance(context)
    }

    fun uniqueWork(name: String): List<WorkInfo> = WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfosForUniqueWork(name).get()
}
