package alnolia

/** One step of the free-trial timeline on the full paywall: its title, text and icon. */
data class TrialTimelineItem(val title: String, val description: String, val iconRes: Int)

/** The paywall's purchase in progress, handed to the view model with each billing answer. */
class PurchaseSession
