package com.dianping.agentsdk.pagecontainer;

/**
 * The container that holds a page's agent cells (the page source of PageSourceHost).
 */
public interface PageContainer {
}
