package unnamed

import android.app.Activity

/** Dark status-bar icons over this screen's light status bar. */
fun Activity.setLightMode() {
    StatusBarHelper.setLightMode(this, true)
}
