package unnamed

import android.view.View

/** Sets a click action that a quick second tap does not run again (see SafeClickListener). */
fun View.setDebouncedClick(action: (View) -> Unit) {
    setOnClickListener(object : SafeClickListener() {
        override fun onSafeClick(v: View) {
            action(v)
        }
    })
}

/** The same debounced click, under the name the intro screen calls. */
fun View.throttleClick(action: (View) -> Unit) = setDebouncedClick(action)

/** The same debounced click, under the name the intro header calls. */
fun View.setOnSingleClickListener(action: (View) -> Unit) = setDebouncedClick(action)
