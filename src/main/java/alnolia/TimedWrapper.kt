/*
 * Wraps another SpecProvider, resolving through it and wrapping each result with timeoutMs. Two
 * wrappers are equal when their timeout and delegate match.
 */
package alnolia

class TimedWrapper(delegate: BaseSpecProvider, val timeoutMs: Long) :
    SpecProvider {

    val delegate: SpecProvider = delegate

    override fun resolve(input: ResolveContext): ResolvedSpec {
         val resolved = delegate.resolve(input)
        return TimedResolvedSpec(resolved, timeoutMs)
    }
    override fun equals(other: Any?): Boolean = other is TimedWrapper && other.timeoutMs == timeoutMs && other.delegate == delegate
    override fun hashCode(): Int = timeoutMs.hashCode() + delegate.hashCode() * 31
}
