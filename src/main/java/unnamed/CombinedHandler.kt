package unnamed

/**
 * Combines both handler interfaces into one.
 */
interface CombinedHandler : ObservableCallbacks, NodeHandler
