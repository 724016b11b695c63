/*
 * Fans each page-change event out to the registered callbacks in the order they were added. If the
 * list is changed while an event is being delivered, the iterator's
 * ConcurrentModificationException is caught and logged, and the callbacks after that point miss
 * this event.
 */
package com.sankuai.waimai.machpro.component.swiper_v2;

import android.support.annotation.NonNull;

import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;

import unnamed.GundamLogger;

/**
 * 监听页面切换的callback list
 */
public final class PageCallbackList extends MPViewPager.OnPageChangeCallback {
    static {
        com.meituan.android.paladin.a.c(-3144688805187915238L);
    }

    @NonNull
    public List<MPViewPager.OnPageChangeCallback> listeners;

    public PageCallbackList() {
        // A LinkedList, which keeps listeners in insertion order and allows duplicates.
        listeners = new LinkedList<>();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        try {
            for (MPViewPager.OnPageChangeCallback callback : listeners) {
                callback.onPageScrollStateChanged(state);
            }
        } catch (ConcurrentModificationException ex) {
            reportConcurrentModification(ex);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            for (MPViewPager.OnPageChangeCallback callback : listeners) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        } catch (ConcurrentModificationException ex) {
            reportConcurrentModification(ex);
        }
    }

    @Override
    public void onPageSelected(int position) {
        try {
            for (MPViewPager.OnPageChangeCallback callback : listeners) {
                callback.onPageSelected(position);
            }
        } catch (ConcurrentModificationException ex) {
            reportConcurrentModification(ex);
        }
    }

    private void reportConcurrentModification(ConcurrentModificationException ex) {
        // The exception itself is not logged, only a fixed message.
        GundamLogger.log("Adding and removing callbacks during dispatch to callbacks is not supported");
    }

    public void addListener(MPViewPager.OnPageChangeCallback listener) {
        // No removal method is shown, so registered listeners stay for the life of this object.
        listeners.add(listener);
    }
}
