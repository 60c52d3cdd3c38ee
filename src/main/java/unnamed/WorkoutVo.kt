package unnamed

/**
 * The plan the second onboarding flow's plan card opens (SetupCardPlanActivity.openPlan): an
 * ExploreWorkout, as the first flow launches it, with the card's names for its workout id and its
 * per-day action counts.
 */
class WorkoutVo : ExploreWorkout() {
    /** The plan's workout id. */
    var actionId: Long
        get() = workoutId
        set(value) {
            workoutId = value
        }

    /** The action count of each plan day, in day order. */
    var sPlist: List<Int>?
        get() = sportsDataList
        set(value) {
            sportsDataList = value
        }
}
