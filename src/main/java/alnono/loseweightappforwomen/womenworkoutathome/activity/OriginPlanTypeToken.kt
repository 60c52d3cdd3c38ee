/*
 * Captures List<ActionListVo> as a runtime type for Gson deserialization.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import com.cylalor.workouthelper.vo.ActionListVo
import com.google.gson.reflect.TypeToken as TypeReference

/**
 * Subclassing keeps the generic argument that type erasure would drop.
 */
class OriginPlanTypeToken : TypeReference<List<ActionListVo>>()
