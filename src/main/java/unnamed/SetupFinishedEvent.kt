package unnamed

/** Posted on EventBus when the second onboarding flow's plan card hands over to the main screen. */
object SetupFinishedEvent
