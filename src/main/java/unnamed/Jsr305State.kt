/*
 * Holds how strictly JSR-305 nullability annotations are reported: one global level, an optional
 * level for under-migration annotations, and per-annotation overrides keyed by name.
 */
package unnamed

data class Jsr305State(
        val global: ReportLevel,
        val migration: ReportLevel?,
        val user: Map<String, ReportLevel>,
        val enableCompatqualCheckerFrameworkAnnotations: Boolean = true
) {
    /**
     * This is an identity check, so only the shared IGNORE instance counts; an equal but
     * separately built state returns false.
     */
    val isIgnore: Boolean
        get() = this === IGNORE

    private val descriptionStrings by lazy {
        mutableListOf<String>().also {
            it += global.description
            if (migration != null) {
                it += "under-migration:${migration.description}"
            }
            for ((key, value) in user) {
                it += "@$key:${value.description}"
            }
        }.toTypedArray()
    }

    companion object {
        val IGNORE: Jsr305State = Jsr305State(ReportLevel.IGNORE, ReportLevel.IGNORE, emptyMap())
        val DEFAULT: Jsr305State = Jsr305State(ReportLevel.WARN, null, emptyMap())
        val STRICT: Jsr305State = Jsr305State(ReportLevel.STRICT, ReportLevel.STRICT, emptyMap())
    }
}
