package unnamed

import android.content.Context

/*
 * The weight and height units as the units screen (UnitActivity) reads and writes them: the keys
 * of the main store that ProfileActivity and WeightUnitUtils read (ProUtils). Weight 1 = kg,
 * 0 = lb; height 0 = cm, 3 = ft + in.
 */

fun getWeightUnit(context: Context): Int = ProUtils.getWeightUnit(context)

fun setWeightUnit(context: Context, unit: Int) {
    ProUtils.setWeightUnit(context, unit)
}

fun getHeightUnit(context: Context): Int = ProUtils.getHeightUnit(context)

fun setHeightUnit(context: Context, unit: Int) {
    ProUtils.setHeightUnit(context, unit)
}
