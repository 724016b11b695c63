/*
 * A single-method callback: implementers put their work in execute().
 */
package com.sankuai.android.spawn.base;

public interface Task {
    void execute();
}
