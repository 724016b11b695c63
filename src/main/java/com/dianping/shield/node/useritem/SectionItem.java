package com.dianping.shield.node.useritem;

/**
 * A section item that a caller extends with rows of its own making.
 */
public class SectionItem extends a {
}
