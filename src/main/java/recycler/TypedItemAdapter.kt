package recycler

import me.drakeet.multitype.MultiTypeAdapter

/** The multitype library's adapter, under the name SoreDiffActivity gives it. */
typealias TypedItemAdapter = MultiTypeAdapter
