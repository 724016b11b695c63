package com.dianping.agentsdk.pagecontainer;

/**
 * The container that a row's header or footer is put in.
 */
public interface RowContainer extends ItemContainer {
}
