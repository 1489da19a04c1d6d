package alnolia

import androidx.compose.runtime.MutableState

/** Whether a home-screen sheet has been dismissed; its buttons hand it on to their actions. */
typealias DismissState = MutableState<Boolean>
