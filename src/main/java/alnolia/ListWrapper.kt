/*
 * Open subclass of ListWrapperBase whose companion wraps a list in a WrappedList.
 */
package alnolia

open class ListWrapper : ListWrapperBase {
    constructor() : super(0)

    constructor(i: Int) : super(0)

    public companion object {
        @JvmStatic
        public fun <T> wrap(list: List<T>): WrappedList<T> = WrappedList(list)
    }
}
