package com.zaldadex.localablib.model

/** One group of a local A/B test: its value, a description, and its weight in the draw. */
data class AbGroup @JvmOverloads constructor(
    val name: String,
    val desc: String,
    val weight: Int = 1
)
