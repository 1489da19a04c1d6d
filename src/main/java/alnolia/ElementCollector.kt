/*
 * Stores the first emitted value in the shared holder, then throws AbortFlowException so
 * collection stops after that one value.
 */
package alnolia

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException

public class ElementCollector(val holder: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        holder.element = value
        throw AbortFlowException(this)
    }
}
