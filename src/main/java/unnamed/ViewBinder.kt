package unnamed

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegates that find a view by id when the property is read (`val title: TextView by
 * ViewBinder.bindView(this, R.id.title)`). The view is looked up on every read, so a fragment whose
 * view is re-created sees the new one; bindView fails when the id is missing, bindOptionalView and
 * the fragment form give null.
 */
object ViewBinder {

    @JvmStatic
    fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> =
        Lookup { thisRef, property -> required(thisRef.findViewById<V>(id), id, property) }

    @JvmStatic
    fun <V : View> bindOptionalView(activity: Activity, id: Int): ReadOnlyProperty<Activity, V?> =
        Lookup { thisRef, _ -> thisRef.findViewById<V>(id) }

    @JvmStatic
    fun <V : View> bindView(view: View, id: Int): ReadOnlyProperty<View, V> =
        Lookup { thisRef, property -> required(thisRef.findViewById<V>(id), id, property) }

    @JvmStatic
    fun <V : View> bindView(fragment: Fragment, id: Int): ReadOnlyProperty<Fragment, V?> =
        Lookup { thisRef, _ -> thisRef.view?.findViewById<V>(id) }

    private fun <V : View> required(view: V?, id: Int, property: KProperty<*>): V =
        view ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")

    private class Lookup<T, V>(private val finder: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
        override fun getValue(thisRef: T, property: KProperty<*>): V = finder(thisRef, property)
    }
}
