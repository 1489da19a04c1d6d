package alnolia

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import java.util.concurrent.CountDownLatch

/**
 * The latch opens once, on either connect or null binding. After a null binding serviceBinder
 * stays null, so waiters must check it.
 */
class ServiceBindingLatch : ServiceConnection {
    val connectedLatch = CountDownLatch(1)
    var serviceBinder: IBinder? = null
    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        this.serviceBinder = serviceBinder
        connectedLatch.countDown()
    }

    override fun onNullBinding(name: ComponentName) {
        // The service returned a null binder; release the latch anyway so waiters are not blocked.
        connectedLatch.countDown()
    }

    /**
     * A disconnect neither clears serviceBinder nor re-arms the latch.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        // nothing to do
    }
}
