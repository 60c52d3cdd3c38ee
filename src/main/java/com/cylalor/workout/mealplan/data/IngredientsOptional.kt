/*
 * IngredientsOptional is the element type of Food's optional ingredient list. It parcels its three
 * strings in field order.
 */
package com.cylalor.workout.mealplan.data

import android.os.Parcel
import android.os.Parcelable

data class IngredientsOptional(
    val molecular: String?,
    val denominator: String?,
    val ingredients_optional: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<IngredientsOptional> {
        override fun createFromParcel(parcel: Parcel): IngredientsOptional {
            // Only the last string must be non-null. The first two may come back null, because
            // writeString accepts and restores null.
            return IngredientsOptional(parcel.readString(), parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IngredientsOptional?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {parcel.run {
        writeString(molecular)
        writeString(denominator)
        writeString(ingredients_optional)
    }
    }

}
