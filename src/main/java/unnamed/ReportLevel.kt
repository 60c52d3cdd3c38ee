package unnamed

/** How strictly a group of annotations is reported; [description] is the level's option name. */
enum class ReportLevel(val description: String) {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict")
}
