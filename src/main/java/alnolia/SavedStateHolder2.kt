/*
 * View model holding a SavedStateHandleEntry, which the kind 26 branch of DispatchingThunk reads.
 */
package alnolia

class SavedStateHolder2(
    val handle: SavedStateHandleEntry
) : BaseViewModel()
