package com.meituan.msc.mmpviews.list.msclist;

/**
 * 需要暴露缓存状态的宿主
 */
public interface CacheStateHost {
    /**
     * 设置缓存状态变更监听器
     *
     * @param listener 监听器实例
     */
    void setCacheStateListener(CacheStateListener listener);
}
