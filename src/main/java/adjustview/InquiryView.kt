package adjustview

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreManager
import android.view.View
import android.widget.TextView

/**
 * The sore-area question of the adjust page, on the inflated inquiry stub: first "no sore" or
 * "sore", then, for sore, which body part. The answer type is -1 until one is picked.
 */
class InquiryView(private val root: View) {
    private val noSoreTv: TextView = root.findViewById(R.id.inquiry_no_sore_tv)
    private val soreTv: TextView = root.findViewById(R.id.inquiry_sore_tv)
    private val partLayout: View = root.findViewById(R.id.inquiry_part_layout)
    private val noPlanTipTv: View = root.findViewById(R.id.no_plan_tip_tv)
    private val partViews: Map<Int, TextView> = linkedMapOf(
        SoreManager.absPart() to root.findViewById(R.id.part_abs_tv),
        SoreManager.buttPart() to root.findViewById(R.id.part_butt_tv),
        SoreManager.legPart() to root.findViewById(R.id.part_leg_tv)
    )
    private var inquiryType = -1
    private var sorePart = -1
    private var noPlanTip = false
    private var listener: OnInquiryListener? = null

    init {
        noSoreTv.setOnClickListener { selectType(TYPE_NO_SORE) }
        soreTv.setOnClickListener { selectType(TYPE_SORE) }
        partViews.forEach { (part, view) ->
            view.setOnClickListener { selectPart(part) }
        }
        showType()
    }

    fun getRoot(): View = root

    fun getInquiryType(): Int = inquiryType

    fun getNoSoreType(): Int = TYPE_NO_SORE

    fun setInquiryType(type: Int) {
        inquiryType = type
        showType()
    }

    fun setListener(listener: OnInquiryListener) {
        this.listener = listener
    }

    /** Shows a saved answer again without telling the listener. */
    fun restore(type: Int, part: Int) {
        inquiryType = type
        sorePart = part
        showType()
    }

    /** The "nothing to replace" tip; it shows only while the answer is "sore". */
    fun showNoPlanTip(show: Boolean) {
        noPlanTip = show
        showType()
    }

    private fun selectType(type: Int) {
        if (type == inquiryType) return
        inquiryType = type
        showType()
        // The answer is complete with "no sore", or with "sore" once a part is known. A part picked
        // earlier is kept when the answer is switched back, and its plan is worked out again.
        if (type == TYPE_SORE && sorePart != -1) {
            listener?.onSorePartSelected(sorePart)
        }
        if (type == TYPE_NO_SORE || sorePart != -1) {
            listener?.onInquiryTypeSelected()
        }
    }

    private fun selectPart(part: Int) {
        if (part == sorePart) return
        sorePart = part
        showType()
        listener?.onSorePartSelected(part)
        listener?.onInquiryTypeSelected()
    }

    private fun showType() {
        noSoreTv.isSelected = inquiryType == TYPE_NO_SORE
        soreTv.isSelected = inquiryType == TYPE_SORE
        partLayout.visibility = if (inquiryType == TYPE_SORE) View.VISIBLE else View.GONE
        partViews.forEach { (part, view) -> view.isSelected = part == sorePart }
        noPlanTipTv.visibility =
            if (noPlanTip && inquiryType == TYPE_SORE) View.VISIBLE else View.GONE
    }

    companion object {
        const val TYPE_NO_SORE = 0
        const val TYPE_SORE = 1
    }
}
