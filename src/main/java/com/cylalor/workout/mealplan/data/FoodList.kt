/*
 * FoodList is the gson target for a JSON object whose "mealdishbeans" array fills foods. It also
 * passes that list through a Parcel as a count followed by each Food written inline.
 */
package com.cylalor.workout.mealplan.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as mC

data class FoodList(
        @field:mC("mealdishbeans") val foods : List<Food>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FoodList> {
        override fun createFromParcel(parcel: Parcel): FoodList {
            // Matches the count that writeToParcel writes first; each Food then reads its own
            // fields in sequence from the same parcel.
            val foodSize = parcel.readInt()
            var foods = mutableListOf<Food>()
            for (i in 0 until foodSize) {
                foods.add(Food.createFromParcel(parcel))
            }
            return FoodList(foods)
        }

        override fun newArray(size: Int): Array<FoodList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(foods.size)
            foods.forEach {
                it.writeToParcel(this, 0)
            }
        }
    }

}
