package widgetres

import alnono.loseweightappforwomen.womenworkoutathome.R

/**
 * The widget library's styleable ids that ActionPlayView reads (declared in attrs_intro.xml).
 */
object StyleableIds {
    @JvmField
    val styleables: IntArray = R.styleable.ActionPlayView

    @JvmField
    val show2DWatermark: Int = R.styleable.ActionPlayView_show2DWatermark
}
