package adjustview

/** Choices made on the sore-area question. */
interface OnInquiryListener {
    /** A sore body part was picked (SoreManager.absPart/buttPart/legPart). */
    fun onSorePartSelected(part: Int)

    /** An answer (no sore / sore) was picked. */
    fun onInquiryTypeSelected()
}
