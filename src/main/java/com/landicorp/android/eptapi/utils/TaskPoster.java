/*
 * Interface for submitting a Runnable; post returns whether it was accepted.
 */
package com.landicorp.android.eptapi.utils;

/**
 * 任务调度者
 */
public interface TaskPoster {

    boolean post(Runnable runnable);
}
