package unnamed

/**
 * Posted on the EventBus while the user's data syncs: Start when a sync begins, Success when the
 * merged data is in place (screens reload what they show), Failed when it stopped.
 */
sealed class SyncEvent {
    object Start : SyncEvent()

    object Success : SyncEvent()

    object Failed : SyncEvent()
}
