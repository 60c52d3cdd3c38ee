package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's string-named event centre: screens register an EventWeakObserver for the event names
 * they list, and post(name, args) delivers the event on the main thread to each live observer that
 * listed that name. Observers whose screen is gone are dropped.
 */
class EventTracker private constructor() {

    private val observers = CopyOnWriteArrayList<EventWeakObserver>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(observer: EventWeakObserver) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun unregister(observer: EventWeakObserver) {
        observers.remove(observer)
    }

    fun post(event: String, vararg args: Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event, args)
        } else {
            mainHandler.post { dispatch(event, args) }
        }
    }

    private fun dispatch(event: String, args: Array<out Any?>) {
        for (observer in observers) {
            if (!observer.isAlive()) {
                observers.remove(observer)
                continue
            }
            if (observer.eventNames().contains(event)) {
                observer.deliver(event, *args)
            }
        }
    }

    companion object {
        val instance: EventTracker by lazy { EventTracker() }

        @JvmName("obtain")
        fun getInstance(): EventTracker = instance
    }
}
