/*
 * Describes the generic type List<clz> by hand, so passing ActionListVo's class gives
 * List<ActionListVo> for APIs that take a reflection Type.
 */
package com.cylalor.workouthelper.utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(private val clz: Class<*>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(clz)
    }

    /**
     * Null marks this as a top-level type with no enclosing owner.
     */
    override fun getOwnerType(): Type? = null

    override fun getRawType(): Type = List::class.java
}
