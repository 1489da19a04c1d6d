/*
 * Starts services held in a Container: bootstrap runs every BootstrapService on the calling
 * thread, startServices calls start on every StartableService, and scheduleStart hands a
 * TaskRunner over this launcher to a new thread.
 */
package alnolia

class ServiceLauncher(
    private val services: Container
) {

    fun bootstrap() {
        services.getAllServices(BootstrapService::class.java).forEach { bootstrapService ->
            bootstrapService.bootstrap()
        }
    }

    fun scheduleStart() {
        // The thread is started and not joined, so the caller returns at once.
        val thread = Thread(TaskRunner(this, 16))
        thread.start()
    }

    companion object {
        @JvmStatic
        fun startServices(xw: ServiceLauncher) {
            startStartableServices(xw)
        }

        private fun startStartableServices(xw: ServiceLauncher) {
            val allServices = xw.services.getAllServices(StartableService::class.java)
            val iterator = allServices.iterator()
            while (iterator.hasNext()) {
                iterator.next().start()
            }
        }
    }
}
