package com.meituan.doraemon.debugpanel.mock.inject;

/**
 * One injected provider the mock can replace: {@link #save()} keeps the current one, {@link #modify}
 * puts mock data in its place, {@link #restore()} brings the saved one back.
 *
 * @param <T> the mock data's type
 */
public interface IMockInjectService<T> {
    boolean save();

    boolean modify(T data, boolean modifyLaunchInfo);

    boolean restore();
}
