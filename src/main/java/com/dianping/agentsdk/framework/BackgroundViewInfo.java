package com.dianping.agentsdk.framework;

/**
 * The background view drawn behind a child of a section (held by ChildBgInfo with its anchor and
 * layout params).
 */
public class BackgroundViewInfo {
}
