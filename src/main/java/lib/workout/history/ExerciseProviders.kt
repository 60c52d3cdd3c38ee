package lib.workout.history

/** Holds the app's history provider; with none set, the history reads as empty. */
object ExerciseProviders {
    @Volatile
    private var actionProvider: ActionProvider? = null

    @JvmStatic
    fun setupActionProvider(provider: ActionProvider?) {
        actionProvider = provider
    }

    @JvmStatic
    fun getActionProvider(): ActionProvider? = actionProvider

    @JvmStatic
    fun getActions(): List<ActionRecord> = actionProvider?.getActions() ?: emptyList()
}
