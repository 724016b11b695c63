package com.sankuai.wme.asg.util;

/**
 * Why a guide step could not be shown: the page is not the one the step is for, or the element
 * to point at was not found.
 */
public enum FailReason {
    URL,
    CANTSEARCH
}
