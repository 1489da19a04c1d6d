package app.obrevik.vpn.testing

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.Executors
import org.robolectric.shadows.ShadowApplication

/**
 * For tests: WorkManager with a synchronous executor for the workers (the app leaves its start to
 * androidx.startup, which Robolectric does not run; work-testing is not served). Its own bookkeeping
 * (Room) runs on one background thread, since Room refuses the main thread.
 */
object WorkManagerTestSupport {
    fun init(): WorkManager {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // WorkManager runs work only in the app's main process, which it knows by this name.
        ShadowApplication.setProcessName(context.packageName)
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).setExecutor { it.run() }.setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        }
        return WorkManager.getInstance(context)
    }

    fun uniqueWork(name: String): List<WorkInfo> = WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfosForUniqueWork(name).get()
}
