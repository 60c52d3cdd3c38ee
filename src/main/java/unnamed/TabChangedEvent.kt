package unnamed

/** Posted on the EventBus by HomeTabFragment when the bottom navigation switches tab (9 plan, 2 report, 3 setting). */
data class TabChangedEvent(val tab: Int)
