package com.dianping.shield.node;

/**
 * Where a node stands: FIRST, MIDDLE, LAST or SINGLE within its section's rows, or, for a
 * section, whether it carries a HEADER, a FOOTER or both.
 */
public enum PositionType {
    FIRST,
    MIDDLE,
    LAST,
    SINGLE,
    HEADER,
    FOOTER,
    HEADER_FOOTER
}
