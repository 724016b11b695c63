package com.dianping.agentsdk.pagecontainer;

/**
 * The container of one item (a row, section or cell at a position) of a page container.
 */
public interface ItemContainer {
}
