package alnono.loseweightappforwomen.womenworkoutathome.event

/**
 * Posted on the EventBus when the replace-a-disliked-exercise card closes: exerciseKept is false
 * once the exercise has been replaced, true when the card was left with the exercise kept.
 */
class ReplaceCardEvent(val exerciseKept: Boolean = true)
