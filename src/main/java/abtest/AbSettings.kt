package abtest

import com.cylalor.kotpref.d

/** The A/B group the user is in ("N", "Y1", "Y2"; "" before any is set), kept in preferences. */
object AbSettings : d() {

    override fun v(): String = "ab_settings"

    var abGroup by stringPref("", "ab_group", false, false)
}
