/*
 * Defines the daily cards as ID constants 1 to 5, with lookups for each card's title string and
 * icon drawable. configList holds the ordered IDs to display, and cardStatusMap holds a boolean
 * per ID, all true at construction. Two factories build starting configurations: one with all five
 * cards led by the step and water trackers, and one with only weight, workout and calories. The
 * class is Serializable, and @Keep retains it through code shrinking.
 */
package com.zaldadex.daily.model

import androidx.annotation.Keep
import com.zaldadex.daily.R
import java.io.Serializable

@Keep
class DailyCardConfig :Serializable {
    /**
     * Holds the ordered card IDs and starts empty, so a bare constructor yields no cards until a
     * factory or caller fills it.
     */
    var configList: MutableList<Int> = ArrayList()
    /**
     * Keyed by card ID, with all five IDs starting true whether or not they appear in configList.
     */
    var cardStatusMap = hashMapOf<Int, Boolean>(
        CARD_STEP_TRACKER to true,
        CARD_WATER_TRACKER to true,
        CARD_LOSE_WEIGHT to true,
        CARD_WORKOUT_CHART to true,
        CARD_CALORIES_CHART to true
    )

    companion object {
        const val CARD_LOSE_WEIGHT = 1
        const val CARD_WORKOUT_CHART = 2
        const val CARD_CALORIES_CHART = 3
        const val CARD_STEP_TRACKER = 4
        const val CARD_WATER_TRACKER = 5

        // Maps a card ID to its title string resource. Unknown IDs return -1, which is not a
        // resource ID, so callers must check before use.
        fun cardTitleRes(cardId: Int): Int {
            return when (cardId) {
                CARD_LOSE_WEIGHT -> {
                    R.string.weight
                }
                CARD_WORKOUT_CHART -> {
                    R.string.workout
                }
                CARD_CALORIES_CHART -> {
                    R.string.calories
                }
                CARD_STEP_TRACKER -> {
                    R.string.step_tracker
                }
                CARD_WATER_TRACKER -> {
                    R.string.water_tracker
                }
                else -> {
                    -1
                }
            }
        }

        // Maps a card ID to its icon drawable the same way, also returning -1 for IDs outside 1 to
        // 5.
        fun cardIconRes(cardId: Int): Int {
            return when (cardId) {
                CARD_LOSE_WEIGHT -> {
                    R.drawable.icon_daily_weight_b
                }
                CARD_WORKOUT_CHART -> {
                    R.drawable.icon_daily_workout_b
                }
                CARD_CALORIES_CHART -> {
                    R.drawable.icon_daily_calories_b
                }
                CARD_STEP_TRACKER -> {
                    R.drawable.icon_daily_step_b
                }
                CARD_WATER_TRACKER -> {
                    R.drawable.icon_daily_water_b
                }
                else -> {
                    -1
                }
            }

        }

        // Builds five cards in display order: step, water, weight, workout, calories. For example,
        // index 0 holds CARD_STEP_TRACKER (4).
        fun defaultNewConfig(): DailyCardConfig {
            val config = DailyCardConfig()
            config.configList.apply {
                add(CARD_STEP_TRACKER)
                add(CARD_WATER_TRACKER)
                add(CARD_LOSE_WEIGHT)
                add(CARD_WORKOUT_CHART)
                add(CARD_CALORIES_CHART)
            }
            return config
        }

        // Builds only three cards, IDs 1, 2 and 3. The status map still marks step and water true
        // even though neither is in the list.
        fun defaultConfig(): DailyCardConfig {
            val config = DailyCardConfig()
            config.configList.apply {
                add(CARD_LOSE_WEIGHT)
                add(CARD_WORKOUT_CHART)
                add(CARD_CALORIES_CHART)
            }
            return config
        }
    }
}
