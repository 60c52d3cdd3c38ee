package com.zaldadex.localablib.model

/** A local A/B test: a key, a description and the groups a user can fall into. */
data class AbTest(
    val key: String,
    val desc: String,
    val groups: List<AbGroup>
)
