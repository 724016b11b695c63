package com.dianping.shield.entity;

/**
 * The kind of a cell in a Shield section: an ordinary row, the section's header or footer, or a
 * loading row.
 */
public enum CellType {
    NORMAL,
    HEADER,
    FOOTER,
    LOADING
}
