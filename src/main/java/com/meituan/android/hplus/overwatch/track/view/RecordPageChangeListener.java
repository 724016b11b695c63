/*
 * Keeps one shared page-change listener that, once attached to ViewPagers through registerPager,
 * runs ViewTraverser over every registered pager when any of them selects a page or comes to rest
 * after a scroll. Pagers are held as weak map keys with placeholder values, so the map works as a
 * set that does not by itself keep a pager alive.
 */
package com.meituan.android.hplus.overwatch.track.view;

import android.support.v4.view.ViewPager;

import java.util.HashSet;
import java.util.WeakHashMap;

import unnamed.ViewTraverser;

public final class RecordPageChangeListener implements ViewPager.OnPageChangeListener {

    static {
        com.meituan.android.paladin.b.a("47106e54079049bb6533a6f7be9541c3");
    }

    private WeakHashMap<ViewPager, Object> pagers;

    private static RecordPageChangeListener instance;

    public static RecordPageChangeListener getInstance() {
        if (null == instance) {
            synchronized (RecordPageChangeListener.class) {
                if (null == instance)
                    instance = new RecordPageChangeListener();
            }
        }
        return instance;
    }


    /**
     * Removing before adding keeps this listener attached once even if the same pager is
     * registered twice, and putting a duplicate key just replaces its value.
     */
    public void registerPager(ViewPager pager) {
        pagers.put(pager, new Object());
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
    }

    public RecordPageChangeListener() {
        pagers = new WeakHashMap<>();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A selection on one pager traverses all registered pagers, not only the one that changed.
        for (ViewPager pager : pagers.keySet()) {
            ViewTraverser.getInstance().traverse(pager);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // Loops over a snapshot of the keys, so changes to the weak map during traversal
                // do not affect this loop.
                HashSet<ViewPager> viewPagers = new HashSet<ViewPager>(pagers.keySet());
                for (ViewPager pager : viewPagers) {
                    ViewTraverser.getInstance().traverse(pager);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
            default:
                break;
        }
    }
}
