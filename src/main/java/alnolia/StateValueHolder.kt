/*
 * Exposes an ObservableState as an Evaluable whose evaluate ignores contentState and returns the
 * state's current value; equality and hash follow the wrapped state alone.
 */
package alnolia

class StateValueHolder(val state: ObservableState) : Evaluable {
    override fun evaluate(contentState: ContentState): Any {
        return state.value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateValueHolder) return false

        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun toString(): String {
        return "DynamicValueHolder(state=$state)"
    }
}
