package unnamed

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty

/**
 * Kotlin forms of [ViewBinder.bindView] and [ClickUtils.setDebounceClick]:
 * `val saveBtn: View by bindView(R.id.save_btn)` in an activity, `view.setDebouncedClickListener { }`.
 */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = ViewBinder.bindView(this, id)

fun View.setDebouncedClickListener(action: () -> Unit) {
    ClickUtils.setDebounceClick(this, action)
}
