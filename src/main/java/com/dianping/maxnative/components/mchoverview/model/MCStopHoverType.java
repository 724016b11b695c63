package com.dianping.maxnative.components.mchoverview.model;

/**
 * What stops a hovering view: nothing, or the end of the group it belongs to.
 */
public enum MCStopHoverType {
    None,
    Group;

    /** The type a prop names (case ignored); anything else is None. */
    public static MCStopHoverType parse(String value) {
        if (value != null) {
            for (MCStopHoverType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return None;
    }
}
