package com.dianping.agentsdk.pagecontainer;

/**
 * The container that a section's header or footer is put in.
 */
public interface SectionContainer extends ItemContainer {
}
