/*
 * Ingredient holds three required strings and parcels them in field order. Food writes and reads
 * these inline inside its ingredient list.
 */
package com.cylalor.workout.mealplan.data

import android.os.Parcel
import android.os.Parcelable

data class Ingredient(
    val molecular: String,
    val denominator: String,
    val ingredients: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Ingredient> {
        override fun createFromParcel(parcel: Parcel): Ingredient {
            // Kotlin evaluates arguments left to right, so the reads follow the write order. A
            // null string in any position throws here.
            return Ingredient(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Ingredient?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(molecular)
            writeString(denominator)
            writeString(ingredients)
        }
    }

}
