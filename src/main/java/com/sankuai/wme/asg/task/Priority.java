package com.sankuai.wme.asg.task;

/**
 * Priority of a guide task in the task pool; a lower one (by declaration order) runs first.
 */
public enum Priority {
    IMMEDIATE,
    IMPORTENT,
    NORMAL,
    ORDINARY
}
