package com.dianping.maxnative.components.mchoverview.model;

/**
 * When a view hovers at the top of its scroll view: only after scrolling past it (Auto), always,
 * or always at the bottom.
 */
public enum MCHoverType {
    Auto,
    Always,
    AlwaysBottom;

    /** The type a prop names (case ignored); anything else is Auto. */
    public static MCHoverType parse(String value) {
        if (value != null) {
            for (MCHoverType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return Auto;
    }
}
