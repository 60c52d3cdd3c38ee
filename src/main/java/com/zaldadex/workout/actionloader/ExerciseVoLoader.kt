/*
 * Builds an ExerciseVo for one action from two of its resource files: an attrs JSON file supplies
 * ids, unit, video link, level and the equipment, group and replacement lists, and a per-locale
 * info file supplies name, introduction and coach tips. buildExerciseVo runs fillFromAttrs first
 * and returns null if it throws, then fills the localized text, and treats a missing name as
 * failure. Both steps parse with one lazily created Gson held in the companion.
 */
package com.zaldadex.workout.actionloader

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.zj.lib.guidetips.CoachTip
import com.zj.lib.guidetips.ExerciseVo
import com.zj.lib.zoe.ZoeUtils
import com.cylalor.workouthelper.vo.ActionFrames
import java.io.File
import java.io.FileFilter
import java.util.Locale
import unnamed.DownloadAction as Action
import com.zaldadex.workout.actionloader.StringEscapeKt.unescape
import unnamed.AppConfig
import unnamed.AttrsResource
import unnamed.FileUtils
import unnamed.InfoResource
import unnamed.LottieResource

class ExerciseVoLoader(private val action: Action) {

    /**
     * Passed to listFiles so only regular files count as locale names and subdirectories of the
     * info directory are ignored.
     */
    private object FileOnlyFilter : FileFilter {
        override fun accept(file: File): Boolean = file.isFile
    }

    companion object {
        /**
         * Created on first use, then shared by every loader instance and every caller of gson.
         */
        private val gsonLazy = lazy { GsonBuilder().create() }

        val gson: Gson
            get() = gsonLazy.value

        /**
         * Copies the resource's usePrimary flag onto the frames and stores the directory's
         * absolute path in primaryPath when the flag is true, otherwise in altPath; the other path
         * field is left as it was.
         */
        fun applyResourcePath(context: Context, resource: LottieResource, frames: ActionFrames) {
            val activityDir = resource.file
            val flag = resource.usePrimary


            frames.setUsePrimary(flag)
            if (flag) {
                frames.primaryPath = activityDir.absolutePath
            } else {
                frames.altPath = activityDir.absolutePath
            }
        }
    }

    /**
     * The action's resources must include an AttrsResource, because the cast below is not
     * null-safe. Returns null when the attrs could not be loaded or no name was loaded.
     */
    fun buildExerciseVo(context: Context): ExerciseVo? {
        val exerciseVo = ExerciseVo()

        (action.resources.firstOrNull { it is AttrsResource } as AttrsResource).let { res ->
            try {
                // An exception escaping here, meaning a required attrs key was missing or reading
                // or parsing failed, ends the build with null before the info file is read.
                fillFromAttrs(context, res, exerciseVo)
            } catch (e: Exception) {
                return null
            }
        }

        action.resources.firstOrNull { it is InfoResource }?.let { res ->
            fillLocalizedInfo(context, res as InfoResource, exerciseVo)
        }

        // fillLocalizedInfo stores an empty string when the name key is absent, so name stays null
        // only when there is no InfoResource, its directory or file listing is missing, or that
        // step threw before assigning name.
        if (exerciseVo.name == null) {
            return null
        }

        return exerciseVo
    }

    /**
     * Any failure is logged. The required keys (id, unit, videoUrl, levelid, alternation) are all
     * read before any assignment, so a missing one leaves the vo untouched and is rethrown. A
     * failure inside the list parsing below keeps the fields already set.
     */
    private fun fillFromAttrs(context: Context, res: AttrsResource, exerciseVo: ExerciseVo) {
        var requiredRead = false
        try {
            val json = ZoeUtils.readFileAsString(res.file.absolutePath)
            val obj = gson.fromJson(json, JsonObject::class.java)
            val id = obj["id"].asInt
            val unit = obj["unit"].asString
            val videoUrl = obj["videoUrl"].asString
            val levelId = obj["levelid"].asString
            val muscle = obj["muscle"]?.asString ?: ""
            val alternation = obj["alternation"].asBoolean
            val kaluli = obj["kaluli"]?.asDouble ?: 0.0
            val hasKaluli = obj.has("kaluli")
            val eType = obj["etype"]?.asInt ?: 0
            val classId = obj["classid"]?.asInt ?: 0

            exerciseVo.id = id
            exerciseVo.unit = unit
            exerciseVo.videoUrl = videoUrl
            exerciseVo.alternation = alternation
            exerciseVo.muscle = muscle
            exerciseVo.classId = classId
            exerciseVo.levelId = levelId
            exerciseVo.etype = eType
            exerciseVo.caloriesSecond = kaluli
            exerciseVo.hasCaloriesSecond = hasKaluli
            requiredRead = true

            // Absent list keys give empty lists rather than null; if groupactions holds a
            // non-number, qicaiList is already assigned but groupActionList and replaceActionList
            // are not, and the exception is only logged.
            val qicaiList = ArrayList<String>()
            if (obj.has("qicai")) {
                val qicai = obj.getAsJsonArray("qicai")
                if (qicai != null && qicai.size() > 0) {
                    qicai.forEach { qicaiList.add(it.asString) }
                }
            }
            exerciseVo.qicaiList = qicaiList

            val group = ArrayList<Int>()
            if (obj.has("groupactions")) {
                obj.getAsJsonArray("groupactions")?.forEach { group.add(it.asInt) }
            }
            exerciseVo.groupActionList = group

            val replace = ArrayList<Int>()
            if (obj.has("replaceaction")) {
                val arr = obj.getAsJsonArray("replaceaction")
                if (arr.isJsonArray) {
                    arr.forEach { replace.add(it.asInt) }
                }
            }
            exerciseVo.replaceActionList = replace
        } catch (e: Exception) {
            e.printStackTrace()
            if (!requiredRead) {
                throw e
            }
        }
    }

    private fun fillLocalizedInfo(context: Context, res: InfoResource, exerciseVo: ExerciseVo) {
        // 区域优先级
        try {
            val language: String
            val country: String
            // A custom locale from AppConfig takes precedence over the system configuration;
            // lowercasing language and uppercasing country gives keys such as pt and pt_BR.
            if (AppConfig.hasCustomLocale()) {
                language = AppConfig.getCurrentLocale().language.lowercase(Locale.getDefault())
                country = AppConfig.getCurrentLocale().country.uppercase(Locale.getDefault())
            } else {
                language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.resources.configuration.locales.get(0).language.lowercase(Locale.getDefault())
                } else {
                    context.resources.configuration.locale.language.lowercase(Locale.getDefault())
                }
                // Country comes from configuration.locale on every API level, while on N and later
                // language comes from the first entry of locales.
                country = context.resources.configuration.locale.country.uppercase(Locale.getDefault())
            }
            val multiLanguage = "${language}_$country"

            val dir = res.file
            if (!dir.exists()) return

            val files = dir.listFiles(FileOnlyFilter) ?: return
            val names = ArrayList<String>(files.size)
            files.forEach { names.add(FileUtils.getFileName(it)) }

            // Resolution order: en by default, replaced by the bare language when such a file is
            // listed, then by language_COUNTRY when that is listed; locale fr_CA with files en and
            // fr gives fr.
            var finalLanguage = "en"
            if (names.contains(language)) {
                finalLanguage = language
            }
            if (names.contains(multiLanguage)) {
                finalLanguage = multiLanguage
            }

            // Any zh result other than zh_CN becomes zh_TW: locale zh_HK with files zh and zh_TW
            // first picks zh, which is rewritten here to zh_TW.
            if (finalLanguage.startsWith("zh")) {
                if (finalLanguage != "zh_CN") {
                    finalLanguage = "zh_TW"
                }
            }

            // When the chosen name is not among the listed files, the language_COUNTRY name is
            // read even though it was not listed, and a read or parse failure lands in the catch
            // below.
            val infoFileName = if (names.contains(finalLanguage)) {
                finalLanguage
            } else {
                multiLanguage
            }


            val localizedJson = ZoeUtils.readFileAsString(File(dir, infoFileName).absolutePath)
            val obj = gson.fromJson(localizedJson, JsonObject::class.java)
            val name = obj["name"]?.asString?.let { unescape(it) } ?: ""
            val introduce = obj["introduce"]?.asString?.let { unescape(it) } ?: ""
            exerciseVo.name = name
            exerciseVo.introduce = introduce

            // name and introduce are assigned before tips are parsed, so a failure here keeps them
            // while coachTips is left unassigned; each tip needs an integer type and a string
            // text.
            val tips = ArrayList<CoachTip>()
            val arr = obj.getAsJsonArray("tips")
            if (arr.isJsonArray) {
                arr.forEach { tipEl ->
                    val type = tipEl.asJsonObject["type"].asInt
                    val text = tipEl.asJsonObject["text"].asString
                    tips.add(
                        CoachTip(
                            type,
                            unescape(text)
                        )
                    )
                }
            }
            exerciseVo.coachTips = tips
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
