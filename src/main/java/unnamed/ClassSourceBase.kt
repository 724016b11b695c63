package unnamed

/**
 * Marker base of the types that name a target class (see [ClassSource]).
 */
interface ClassSourceBase
