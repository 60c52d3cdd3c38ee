package com.zaldadex.localablib

import android.content.Context
import com.zaldadex.localablib.model.AbTest
import java.util.Random

/**
 * Local A/B tests: each registered test draws one of its groups once per install, by the groups'
 * weights, and keeps it in preferences; later calls read the kept group. A group can be forced
 * (debug screen) with setGroup.
 */
object LocalAbHelper {
    private const val PREFS = "local_ab_test"

    private val tests = LinkedHashMap<String, AbTest>()
    private var appContext: Context? = null
    private val random = Random()

    @JvmStatic
    fun registerKey(test: AbTest) {
        tests[test.key] = test
    }

    @JvmStatic
    fun getTests(): List<AbTest> = tests.values.toList()

    /** Draws a group for every registered test that has none yet. */
    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
        val prefs = prefs(context)
        val editor = prefs.edit()
        for (test in tests.values) {
            if (!prefs.contains(test.key)) {
                editor.putString(test.key, draw(test))
            }
        }
        editor.apply()
    }

    /** The group drawn for the key, or "" when the test is unknown or not drawn yet. */
    @JvmStatic
    fun getGroup(context: Context, key: String): String {
        val stored = prefs(context).getString(key, null)
        if (stored != null) {
            return stored
        }
        val test = tests[key] ?: return ""
        val group = draw(test)
        prefs(context).edit().putString(key, group).apply()
        return group
    }

    @JvmStatic
    fun setGroup(context: Context, key: String, group: String) {
        prefs(context).edit().putString(key, group).apply()
    }

    private fun draw(test: AbTest): String {
        val total = test.groups.sumOf { maxOf(0, it.weight) }
        if (total <= 0) {
            return test.groups.firstOrNull()?.name ?: ""
        }
        var pick = random.nextInt(total)
        for (group in test.groups) {
            pick -= maxOf(0, group.weight)
            if (pick < 0) {
                return group.name
            }
        }
        return test.groups.last().name
    }

    private fun prefs(context: Context) =
        (appContext ?: context).getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
