/*
 * Base coroutine dispatcher that sits in a context under ContinuationInterceptor.Key, with
 * dispatch supplied by subclasses. interceptContinuation wraps each continuation in a
 * DispatchedContinuation bound to this dispatcher, and releaseInterceptedContinuation later takes
 * that wrapper back. get and minusKey answer both the plain interceptor key and polymorphic
 * AbstractCoroutineContextKey lookups, so this element can be found by its base key or by a
 * subtype key.
 */
package alnolia

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(ExperimentalStdlibApi::class)
abstract class DefaultDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor.Key), ContinuationInterceptor {
    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    open fun dispatchUnchecked(context: CoroutineContext, block: Runnable) {
        CoroutineInternals.safeDispatch(this, context, block)
    }

    open fun limitedParallelism(parallelism: Int, name: String?): DefaultDispatcher {
        // Invalid parallelism is rejected before this dispatcher is wrapped in a LimitedDispatcher
        // that carries the optional name.
        BufferBase.checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism, name)
    }

    /**
     * Only UnconfinedDispatcher reports that no dispatch is needed, and subclasses may override
     * this.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is UnconfinedDispatcher

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        val dispatched = continuation as DispatchedContinuation<*>
        val updater = DispatchedContinuation.reusableUpdater
        // Wait until a concurrent claim of the reusable continuation is finished
        while (updater.get(dispatched) === CoroutineInternals.REUSABLE_CLAIMED) {
        }
        // Once no claim is in progress, a CancellableTask left in the reusable slot is detached;
        // any other state is left as it is.
        val state = updater.get(dispatched)
        (state as? CancellableTask)?.detach()
    }

    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is AbstractCoroutineContextKey<*, *>) {
            val ownKey = this.key
            // A polymorphic key matches only when it is this element's own key or its b refers to
            // that key. On a mismatch the lookup returns null without calling a.
            if (ownKey !== key && key.b !== ownKey) {
                return null
            }
            @Suppress("UNCHECKED_CAST")
            val element = key.a.invoke(this) as E?
            if (element != null) {
                return element
            }
        } else if (ContinuationInterceptor.Key === key) {
            @Suppress("UNCHECKED_CAST")
            return this as E
        }
        return null
    }

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractCoroutineContextKey<*, *>) {
            val ownKey = this.key
            if (ownKey !== key && key.b !== ownKey) {
                return this
            }
            if (key.a.invoke(this) != null) {
                return EmptyCoroutineContext
            }
        } else if (ContinuationInterceptor.Key === key) {
            // Removing by the interceptor key always strips this element and leaves an empty
            // context.
            return EmptyCoroutineContext
        }
        return this
    }

    override fun toString(): String = "${this.javaClass.simpleName}@${ErrorHelper.hexAddress(this)}"

    public companion object {
        @JvmField
        val Key = DispatcherKey(ContinuationInterceptor.Key, KeyCastLambda(0))
    }
}
