package unnamed

/**
 * The state a LoadingConfig starts a loading page in (see LoadingConfig.createState).
 */
open class LoadingState
