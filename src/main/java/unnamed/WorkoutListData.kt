package unnamed

/** The workout list that the intro screens take: the same class as IntroParams, under its other name. */
typealias WorkoutListData = IntroParams
