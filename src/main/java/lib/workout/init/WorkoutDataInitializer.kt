package lib.workout.init

import android.content.Context
import com.cylalor.kotpref.Kotpref
import com.liulishuo.okdownload.OkDownloadProvider
import com.zaldadex.workout.dateutils.DateInitializer

/**
 * Gives the workout data modules the application context from the Application, the same hand-over
 * their content providers make (KotprefInitProvider, DateContextProvider, OkDownloadProvider), so the
 * preference models, date helpers and downloads work even where no provider was started first.
 */
object WorkoutDataInitializer {
    @JvmStatic
    fun init(context: Context) {
        val appContext = context.applicationContext ?: context
        Kotpref.init(appContext)
        DateInitializer.INSTANCE.init(appContext)
        OkDownloadProvider.context = appContext
    }
}
