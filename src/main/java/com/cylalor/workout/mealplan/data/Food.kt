/*
 * Food travels between Android components as a Parcel. writeToParcel writes every field in a fixed
 * order, and CREATOR.createFromParcel reads them back in exactly that order, so the two must
 * always be edited together. Nested Ingredient and IngredientsOptional items are written inline
 * through their own writeToParcel and read back with their own creators, each list preceded by its
 * count. The optional ingredient list also carries a presence flag, so null and empty come back as
 * different values.
 */
package com.cylalor.workout.mealplan.data

import android.os.Parcel
import android.os.Parcelable

data class Food(
    val id: Int,
    val name: String,
    val which_meal: String,
    val calories: Int,
    val time: Int,
    val serving: Int,
    val fat: Float,
    val carb: Float,
    val protein: Float,
    val ingredients: List<Ingredient>,
    val directions: List<String>,
    val ingredients_optional: List<IngredientsOptional>?,
    val directions_optional: List<String>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Food> {
        override fun createFromParcel(parcel: Parcel): Food {
            val id = parcel.readInt()
            val name = parcel.readString()
            val which_meal = parcel.readString()
            val calories = parcel.readInt()
            val time = parcel.readInt()
            val serving = parcel.readInt()
            val fat = parcel.readFloat()
            val carb = parcel.readFloat()
            val protein = parcel.readFloat()
            // The count written by writeToParcel comes first, and each Ingredient then reads its
            // own three strings from the current parcel position.
            val ingredientsSize = parcel.readInt()
            val ingredients = mutableListOf<Ingredient>()
            for (i in 0 until ingredientsSize) {
                val ingredient = Ingredient.createFromParcel(parcel)
                ingredients.add(ingredient)
            }
            // Reads what writeStringList wrote; the !! in the constructor call below throws if
            // this came back null.
            val directions = parcel.createStringArrayList()
            // A flag of 1 means a count and items follow. For example, 1 then 0 gives an empty
            // list. A flag of 0 means null, and no count is read.
            val isIngredientsOptionalNotNull = parcel.readInt() != 0
            var ingredients_optional: MutableList<IngredientsOptional>? = null
            if (isIngredientsOptionalNotNull) {
                val ingredientsSizeOptional = parcel.readInt()
                ingredients_optional = mutableListOf<IngredientsOptional>()
                for (i in 0 until ingredientsSizeOptional) {
                    val ingredientOpt = IngredientsOptional.createFromParcel(parcel)
                    ingredients_optional.add(ingredientOpt)
                }
            }
            // writeStringList of a null list writes -1, which createStringArrayList turns back
            // into null, so this field needs no separate flag.
            val directions_optional = parcel.createStringArrayList()
            return Food(id,
                name!!,
                which_meal!!,
                calories,
                time,
                serving,
                fat,
                carb,
                protein,
                ingredients,
                directions!!,
                ingredients_optional,
                directions_optional
            )
        }

        override fun newArray(size: Int): Array<Food?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(id)
            writeString(name)
            writeString(which_meal)
            writeInt(calories)
            writeInt(time)
            writeInt(serving)
            writeFloat(fat)
            writeFloat(carb)
            writeFloat(protein)
            writeInt(ingredients.size)
            ingredients.forEach {
                it.writeToParcel(parcel, 0)
            }
            writeStringList(directions)
            // The flag lets the reader tell null from empty. Items are written without a class
            // name because the reader calls IngredientsOptional.createFromParcel directly.
            if (ingredients_optional != null) {
                writeInt(1)
                writeInt(ingredients_optional.size)
                ingredients_optional.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                writeInt(0)
            }
            writeStringList(directions_optional)
        }
    }
}
