/*
 * Holds one saved training plan: name, action count, timestamps, action list and a deleted flag.
 * It is Serializable so it can travel in intents.
 */
package com.cylalor.workouthelper.vo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming these members.
 */
@Keep
data class MyTrainingPlan(
    var id: Long = 0L, // 主键
    var name: String = "", // 运动计划名称
    var exerciseCount: Int = 0, // 动作数量
    var createTime: Long = 0L, // 创建时间
    var updateTime: Long = 0L, // 更新时间
    var actions: MutableList<ActionListVo> = mutableListOf(), // 动作列表
    var isDeleted: Boolean = false // 是否删除
) : Serializable
