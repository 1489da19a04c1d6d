/*
 * Builds a WorkManager for Robolectric tests that runs workers inline and keeps its database work
 * on one background thread. Tests call init before enqueueing work and read the outcome back
 * through uniqueWork.
 */
package app.obrevik.vpn.testing

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executors
import org.robolectric.shadows.ShadowApplication

/**
 * For tests: WorkManager with a synchronous executor for the workers (the app leaves its start to
 * androidx.startup, which Robolectric does not run; work-testing is not served). Its own bookkeeping
 * (Room) runs on one background thread, since Room refuses the main thread. Each call puts a fresh
 * instance for the current application in place, whatever an earlier test initialized.
 */
object WorkManagerTestSupport {
    fun init(): WorkManager {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // WorkManager runs work only in the app's main process, which it knows by this name.
        ShadowApplication.setProcessName(context.packageName)
        val configuration = Configuration.Builder()
            .setDefaultProcessName(context.packageName)
            .setExecutor { it.run() }
            .setTaskExecutor(Executors.newSingleThreadExecutor())
            .build()
        // The first call in a JVM goes through the public initialize, because initialize refuses a
        // second instance; every later call replaces the delegate instead.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, configuration)
        } else {
            // WorkManager's own factory for an instance (Kotlin-internal, so called by its JVM name).
            val create = Class.forName("androidx.work.impl.WorkManagerImplExtKt")
                .getMethod("createWorkManager", android.content.Context::class.java, Configuration::class.java)
            // setDelegate makes this new instance the one that getInstance returns from now on.
            WorkManagerImpl.setDelegate(create.invoke(null, context, configuration) as WorkManagerImpl)
        }
        return WorkManager.getInstance(context)
    }

    /**
     * This blocks on the future until the task thread has queried the database; an empty list
     * means nothing is enqueued under that name.
     */
    fun uniqueWork(name: String): List<WorkInfo> = WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfosForUniqueWork(name).get()
}
