package unnamed

import java.lang.ref.WeakReference

/**
 * Registration of a screen with EventTracker that holds the screen weakly, so a screen that was not
 * unregistered does not stay in memory.
 */
class EventWeakObserver private constructor(private val target: WeakReference<Any>) {

    constructor(observer: EventObserver) : this(WeakReference<Any>(observer))

    constructor(host: EventFragmentHost) : this(WeakReference<Any>(host))

    fun isAlive(): Boolean = target.get() != null

    fun eventNames(): Array<String> = when (val t = target.get()) {
        is EventObserver -> t.listEvents()
        is EventFragmentHost -> t.getEventNames()
        else -> emptyArray()
    }

    fun deliver(event: String, vararg args: Any?) {
        when (val t = target.get()) {
            is EventObserver -> t.onEvent(event, *args)
            is EventFragmentHost -> t.onEventReceived(event, *args)
        }
    }
}
