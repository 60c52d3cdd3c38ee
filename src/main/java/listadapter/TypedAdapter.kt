package listadapter

import me.drakeet.multitype.MultiTypeAdapter

/** The multitype library's adapter, under the name PoolsActivity gives it. */
typealias TypedAdapter = MultiTypeAdapter
