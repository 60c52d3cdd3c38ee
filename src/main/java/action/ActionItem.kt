package action

/** One action's downloadable files, as the pools screen names it. */
typealias ActionItem = unnamed.ActionBunch
