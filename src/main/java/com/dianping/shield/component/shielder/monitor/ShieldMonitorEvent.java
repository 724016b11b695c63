package com.dianping.shield.component.shielder.monitor;

/**
 * What a page monitor is told about: the view tree changed (data: the root ViewGroup), a touch
 * happened (data: the motion event info), or the page scrolled (data: the offset as an Integer).
 */
public enum ShieldMonitorEvent {
    ON_VIEW_CHANGE,
    ON_MOTION_EVENT,
    ON_SCROLL
}
