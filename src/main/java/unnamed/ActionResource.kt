package unnamed

/** The downloadable resources of one action (its files), as the intro page names them. */
typealias ActionResource = ActionBunch
