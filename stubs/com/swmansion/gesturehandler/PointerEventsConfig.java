/*
 * Stand-in for react-native-gesture-handler (com.swmansion.gesturehandler), which is not served as a
 * Maven artifact: how a view takes part in touch targeting.
 */
package com.swmansion.gesturehandler;

public enum PointerEventsConfig {
    /** Neither the view nor its children are touch targets. */
    NONE,
    /** The children may be targets, the view itself is not. */
    BOX_NONE,
    /** The view may be a target, its children are not. */
    BOX_ONLY,
    /** The view and its children may be targets. */
    AUTO
}
