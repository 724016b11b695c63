package com.dianping.shield.component.extensions.normal;

/**
 * Constants of the normal list cell extension.
 */
public class NormalConstant {

    /**
     * How a context action of a cell (a button revealed on the row) is drawn: plain, or as a
     * destructive action such as delete.
     */
    public enum ContextActionStyle {
        NORMAL,
        DESTRUCTIVE
    }
}
