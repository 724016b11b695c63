/*
 * A ViewPager whose swipe paging can be switched on and off through one public flag, which both
 * touch overrides check before delegating to the standard handling.
 */
package com.dianping.tuan.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.android.paladin.a;

/**
 * 
 *  可控制是否可滑动的ViewPager
 * 
 *
 */
public class CustomScrollViewPager extends ViewPager {

    static {
        a.c(2183863222766433637L);
    }

    public boolean scrollable;

    //重写两个构造函数，方法调用处传递参数
    public CustomScrollViewPager(@NonNull Context context) {
        super(context);
        // Swiping starts disabled in both constructors, and setCurrentItem can still change pages
        // because only touch handling is gated.
        scrollable = false;
    }

    public CustomScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scrollable = false;
    }

    //重写触摸事件的拦截方法，根据标志判断是否可以滑动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, the short-circuit skips super entirely, so the pager never takes a
        // drag away from its child views.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    //重写响应触摸的方法，根据标志判断是否可以滑动
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    //定义一个是否可以滑动的公共方法
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
