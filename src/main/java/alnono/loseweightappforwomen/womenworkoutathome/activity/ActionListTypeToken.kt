/*
 * Captures the generic type List<ActionListVo> so Gson can parse a JSON array into it.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import com.google.gson.reflect.TypeToken
import com.cylalor.workouthelper.vo.ActionListVo

class ActionListTypeToken internal constructor() : TypeToken<List<ActionListVo>>()
