/*
 * Loads exercise guide data from app assets and picks which localized asset to read.
 * loadSupportLanguages must run first, because it fills the plain and region language lists that
 * getLocaleCode checks; without it every code resolves to "en". getExercises and getCoachTips
 * resolve a locale code, read the asset named by that code under the given folder, and parse its
 * JSON array into ExerciseVo objects keyed by id. The parsed map for each code is kept in a
 * concurrent cache, and the lists and the cache are thread-safe collections shared by every caller
 * of this object.
 */
package com.zj.lib.guidetips

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.zj.lib.zoe.ZoeUtils
import com.obrobex.firebase_analytics.AppEvents
import java.io.File
import java.util.Locale
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONException
import unnamed.AppConfig

object ExerciseGuideRepository {

    /**
     * Language codes without an underscore, such as "fr", matched against the device language
     * alone.
     */
    private val supportLanguages: MutableList<String> = CopyOnWriteArrayList()
    /**
     * Codes with an underscore, such as "pt_BR", matched against language_COUNTRY and preferred
     * over supportLanguages.
     */
    private val regionLanguages: MutableList<String> = CopyOnWriteArrayList()
    /**
     * Parsed exercises keyed by locale code; entries are stored ordered by exercise name and are
     * never removed.
     */
    private val exerciseCache = ConcurrentHashMap<String, Map<Int, ExerciseVo>>()

    fun loadSupportLanguages(context: Context, path: String?) {
        // Returns early once at least one plain language is loaded, so a later call with another
        // path is ignored; a file holding only region codes is read again on each call.
        if (supportLanguages.isNotEmpty()) return
        try {
            val prop = Properties()
            val fileName = if (path != null && path.isNotEmpty()) {
                "$path${File.separator}support_languages.properties"
            } else {
                "support_languages.properties"
            }
            context.assets.open(fileName).use { inputStream ->
                prop.load(inputStream)
            }
            // 获取property对应的value值
            val languages = prop.getProperty("languages")
            // The value must contain at least one "@": "en@fr@pt_BR" gives three codes and a
            // trailing "@" adds no empty entry, while a single code with no "@" yields null and
            // leaves both lists empty.
            val languageArray = if ((languages != null) && (languages.contains("@"))) languages.split("@".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray() else null
            supportLanguages.clear()
            regionLanguages.clear()
            languageArray?.forEach {
                if (it.contains("_")) {
                    regionLanguages.add(it)
                } else {
                    supportLanguages.add(it)
                }
            }
        } catch (e: Exception) {
            // A missing or unreadable asset is only printed, which leaves the lists empty so
            // getLocaleCode returns "en".
            e.printStackTrace()
        }
    }


    /**
     * Keeps only exercises with at least one coach tip, keyed by exercise id; the other exercises
     * are absent rather than mapped to empty lists.
     */
    fun getCoachTips(context: Context, path: String): Map<Int, List<CoachTip>> {
        val map = HashMap<Int, List<CoachTip>>()
        val exercises = getExercises(context, path)
        exercises.entries.forEach { entry ->
            val vo = entry.value
            if (vo.coachTips != null && vo.coachTips!!.isNotEmpty()) {
                map[entry.key] = vo.coachTips!!
            }
        }
        return map
    }

    fun getExercises(context: Context, path: String): Map<Int, ExerciseVo> {
        return loadExercises(context, path, getLocaleCode(context))
    }

    /**
     * Returns the cached map for code when it has one; otherwise it reads the asset named exactly
     * by the code (path "guide" and code "zh_TW" read "guide/zh_TW"). A missing or empty asset
     * returns a new empty map and caches nothing, so the read is tried again on the next call.
     */
    fun loadExercises(context: Context, path: String, code: String = getLocaleCode(context)): Map<Int, ExerciseVo> {
        val cached = exerciseCache[code]
        // An empty cached map counts as absent, so a parse that produced nothing is attempted
        // again.
        if (cached != null && cached.isNotEmpty()) return cached

        val assetPath = if (path.isNotEmpty()) "$path${File.separator}$code" else code
        val content = ZoeUtils.readAssetText(context.assets, assetPath)
        if (content.isNullOrEmpty()) return HashMap()

        val list = parseExercises(context, content)
        // toMap keeps the sorted order, so the cache holds the map ordered by name and every
        // call, including this first one, returns that ordered map.
        val sorted = list.toList().sortedWith(ExerciseNameComparator).toMap()
        exerciseCache[code] = sorted
        return sorted
    }

    /**
     * Turns a JSON array of exercise objects into a map from id to ExerciseVo; a later object with
     * the same id replaces an earlier one.
     */
    fun parseExercises(context: Context, jsonStr: String): Map<Int, ExerciseVo> {
        val tempMap = HashMap<Int, ExerciseVo>()
        // Empty input logs the parse-failure analytics event and yields an empty map.
        if (TextUtils.isEmpty(jsonStr)) {
            AppEvents.logEvent(context, "SO解析", "解析失败")
            return tempMap
        }
        try {
            val jsonArray = JSONArray(jsonStr)
            for (i in 0 until jsonArray.length()) {
                val tempVo = ExerciseVo()
                val jsonObject = jsonArray.getJSONObject(i)
                // id, name, unit, levelid, videoUrl, introduce, imagePath, alternation, speed and
                // tips are required; a missing one throws JSONException, which ends the whole loop
                // and keeps only the exercises parsed before it.
                val id = jsonObject.getInt("id")
                val name = jsonObject.getString("name")
                val unit = jsonObject.getString("unit")
                val levelId = jsonObject.getString("levelid")
                val videoUrl = jsonObject.getString("videoUrl")
                val introduce = jsonObject.getString("introduce")
                val imagePath = jsonObject.getString("imagePath")
                var muscle = ""
                if (jsonObject.has("muscle")) {
                    muscle = jsonObject.getString("muscle")
                }

                // A missing wmspeed and a value of 0 both leave the default of 1000.
                var wmSpeed = 1000
                if (jsonObject.has("wmspeed")) {
                    val wmspeed = jsonObject.getInt("wmspeed")
                    if (wmspeed != 0) {
                        wmSpeed = wmspeed
                    }
                }
                val alternation = jsonObject.getBoolean("alternation")
                var speed = jsonObject.getInt("speed")
                // A speed of 0 is replaced by 1000, so the stored speed is never 0.
                if (speed == 0) {
                    speed = 1000
                }

                // hasKaluli records that the key exists, which separates a missing value from a
                // present one; optDouble yields NaN when the value can't be read as a number.
                var kaluli = 0.0
                var hasKaluli = false
                if (jsonObject.has("kaluli")) {
                    kaluli = jsonObject.optDouble("kaluli")
                    hasKaluli = true
                }
                // These have no has check, so a missing key gives NaN rather than 0, and a missing
                // etype gives 0.
                val mankaluli = jsonObject.optDouble("mankaluli")
                val womankaluli = jsonObject.optDouble("womankaluli")
                val etype = jsonObject.optInt("etype")

                val qicaiList = mutableListOf<String>()
                // Errors in the equipment list are caught here, so they don't drop the exercise.
                try {
                    if (jsonObject.has("qicai")) {
                        val array = jsonObject.optJSONArray("qicai")
                        if (array != null) {
                            for (j in 0 until array.length()) {
                                val qicai = array.optString(j)
                                qicaiList.add(qicai)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val manList = mutableListOf<PlaySpeedItem>()
                val womanList = mutableListOf<PlaySpeedItem>()
                if (jsonObject.has("playspeeds")) {
                    val playspeeds = jsonObject.optJSONObject("playspeeds")
                    if (playspeeds != null) {
                        val manArray = playspeeds.optJSONArray("man")
                        val womanArray = playspeeds.optJSONArray("woman")
                        // Both the man and woman arrays must be present, or both frame lists stay
                        // empty; a malformed item is not caught here and aborts the rest of the
                        // parse.
                        if (manArray != null && womanArray != null) {
                            for (j in 0 until manArray.length()) {
                                val itemObject = manArray.getJSONObject(j)
                                val item = PlaySpeedItem()
                                item.name = itemObject.getString("name")
                                item.speed = itemObject.getInt("speed")
                                manList.add(item)
                            }
                            for (j in 0 until womanArray.length()) {
                                val itemObject = womanArray.getJSONObject(j)
                                val item = PlaySpeedItem()
                                item.name = itemObject.getString("name")
                                item.speed = itemObject.getInt("speed")
                                womanList.add(item)
                            }
                        }
                    }
                }
                val groupActionsArray = mutableListOf<Int>()
                try {
                    if (jsonObject.has("groupactions")) {
                        val array = jsonObject.optJSONArray("groupactions")
                        if (array != null) {
                            for (j in 0 until array.length()) {
                                // optInt gives 0 for an entry that is not a number.
                                val actionId = array.optInt(j)
                                groupActionsArray.add(actionId)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val relaceActionArray = mutableListOf<Int>()
                try {
                    if (jsonObject.has("replaceaction")) {
                        val array = jsonObject.optJSONArray("replaceaction")
                        if (array != null) {
                            for (j in 0 until array.length()) {
                                val actionId = array.optInt(j)
                                relaceActionArray.add(actionId)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                var classId = 0
                // classid defaults to 0 when absent.
                if (jsonObject.has("classid")) {
                    classId = jsonObject.optInt("classid")
                }

                val tipsArray = jsonObject.getJSONArray("tips")
                // parseCoachTips keeps the tips up to the first malformed one.
                val tips = parseCoachTips(tipsArray)
                tempVo.id = id
                tempVo.unit = unit
                tempVo.name = unescapeText(name)
                tempVo.videoUrl = videoUrl
                tempVo.introduce = unescapeText(introduce)
                tempVo.imagePath = imagePath
                tempVo.alternation = alternation
                tempVo.speed = speed
                tempVo.coachTips = tips
                tempVo.muscle = muscle
                tempVo.wmSpeed = wmSpeed
                tempVo.setMuscleTypeList()
                tempVo.maleExerciseFrameList = manList
                tempVo.femaleExerciseFrameList = womanList
                tempVo.groupActionList = groupActionsArray
                tempVo.replaceActionList = relaceActionArray
                tempVo.classId = classId
                tempVo.caloriesSecond = kaluli
                tempVo.hasCaloriesSecond = hasKaluli
                tempVo.caloriesMan = mankaluli
                tempVo.caloriesWoMan = womankaluli
                tempVo.etype = etype
                tempVo.qicaiList = qicaiList
                tempVo.levelId = levelId
                tempMap[tempVo.id] = tempVo
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            AppEvents.logEvent(context, "SO解析", "解析失败")
        }
        return tempMap
    }

    /**
     * Turns literal backslash sequences from the JSON text into real characters: a backslash
     * followed by n becomes a newline, and escaped quotes and apostrophes lose their backslash;
     * null becomes an empty string.
     */
    private fun unescapeText(text: String?): String {
        if (text == null) return ""
        val result = text.replace("\\n", "\n")
            .replace("\\'", "'")
            .replace("\\’", "’")
            .replace("\\\"", "\"")
        return result
    }

    /**
     * Each tip needs an int type and a text; on the first bad entry the loop stops and the tips
     * read before it are returned.
     */
    private fun parseCoachTips(tipsArray: JSONArray): List<CoachTip> {
        val list = ArrayList<CoachTip>()
        try {
            for (i in 0 until tipsArray.length()) {
                val tipObject = tipsArray.getJSONObject(i)
                val type = tipObject.getInt("type")
                val text = tipObject.getString("text")
                list.add(CoachTip(type, unescapeText(text)))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return list
    }

    /**
     * Resolves the asset code in three steps: the language if supportLanguages lists it, otherwise
     * "en"; then language_COUNTRY if regionLanguages lists that pair; then any Chinese code except
     * zh_CN becomes zh_TW. For example, a device set to zh_HK with only "zh" supported gives "zh"
     * and then "zh_TW", while de_DE with "de" unsupported gives "en".
     */
    fun getLocaleCode(context: Context): String {
        var language: String
        var country: String
        // A locale set inside the app takes priority over the system configuration.
        if (AppConfig.isCustomLocale()) {
            language = AppConfig.getCurrentLocale().language.lowercase(Locale.getDefault())
            country = AppConfig.getCurrentLocale().country.uppercase(Locale.getDefault())

        } else {
             // On API 24 and later the language comes from the first entry of the locale list,
             // while the country comes from the single configuration locale on every API level.
             language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0].language.lowercase(Locale.getDefault())
            } else {
                context.resources.configuration.locale.language.lowercase(Locale.getDefault())
            }
             country = context.resources.configuration.locale.country.uppercase(Locale.getDefault())
        }
        var resultCode = if (supportLanguages.contains(language)) {
            language
        } else {
            "en"
        }
        val regionCode = "${language}_$country"
        // 支持的地区语言优先
        if (regionLanguages.contains(regionCode)) {
            resultCode = regionCode
        }
        // 除 zh_CN 外的中文一律使用 zh_TW
        if (resultCode.contains("zh") && resultCode != "zh_CN") {
            resultCode = "zh_TW"
        }
        return resultCode
    }
}
