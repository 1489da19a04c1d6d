/*
 * List of GraphRequest that hands every read and write to an internal ArrayList through
 * AbstractList. Each instance also takes a string batchId from a counter shared by all batches.
 */
package alnolia

import android.os.Handler
import java.util.AbstractList
import java.util.concurrent.atomic.AtomicInteger

class RequestBatch : AbstractList<GraphRequest> {
    private val requests = ArrayList<GraphRequest>()
    var callbackHandler: Handler? = null
        set

    /**
     * The counter starts at zero and is incremented before use, so the first batch gets "1", the
     * second "2", and so on; the atomic increment keeps IDs distinct when batches are built on
     * different threads.
     */
    val batchId = idCounter.incrementAndGet().toString()
    private val callbacks = ArrayList<Any>()

    constructor(requests: MutableList<GraphRequest>) {
        this.requests.addAll(requests)
    }

    constructor(vararg requests: GraphRequest) {
        this.requests.addAll(requests)
    }

    override val size: Int
        get() = requests.size

    /**
     * An index out of range throws from the backing ArrayList.
     */
    override fun get(index: Int): GraphRequest = requests.get(index)

    override fun add(element: GraphRequest): Boolean = requests.add(element)

    override fun add(index: Int, element: GraphRequest) = requests.add(index, element)

    override fun set(index: Int, element: GraphRequest): GraphRequest = requests.set(index, element)

    override fun removeAt(index: Int): GraphRequest = requests.removeAt(index)

    override fun clear() {
        requests.clear()
    }

    companion object {
        private val idCounter = AtomicInteger()
    }
}
