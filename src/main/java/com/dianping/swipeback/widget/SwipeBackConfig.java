/*
 * Holds the swipe-back switch, gesture thresholds, the scheme blacklist and view-name list.
 * Builder setters write straight into one lazily created shared instance rather than a fresh
 * object. As a result, build() always returns that same object, and any later Builder changes what
 * earlier build() results see. The public constructor only fills in defaults and is not tied to
 * that shared instance.
 */
package com.dianping.swipeback.widget;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwipeBackConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazy creation without locking. Only Builder uses it, so objects made with the public
     * constructor stay separate.
     */
    private static SwipeBackConfig getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SwipeBackConfig.changeQuickRedirect;
        if(PatchProxy.isSupport(args, null, redirect, 1070818)){
            return (SwipeBackConfig) PatchProxy.accessDispatch(args, null, redirect, 1070818);
        }
        if(mInstance == null){
            mInstance = new SwipeBackConfig();
        }
        return mInstance;
    }

    // 是否支持手势返回
    public boolean isSupportSwipeBack;

    // 触发手势所需要的横轴最小位移
    public int xDelta;
    // 触发手势滑动所容许的纵轴最大偏移
    public int yDelta;
    // 触发手势所需要的最小横轴速度
    public int xMinVelocity;
    // 横轴最大位移
    public int xMaxDistance;
    // 禁止手势返回Schema列表
    public String[] closeSwipeBackSchemeBlackList;
    // 对手势返回层级有影响的view list
    public String[] gestureScrollViews;

    public SwipeBackConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SwipeBackConfig.changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, 7579331)){
            PatchProxy.accessDispatch(args, this, redirect, 7579331);
            return;
        }
        // Defaults used until a setter overrides them. The arrays start empty rather than null, so
        // SwipeBackManager's Arrays.asList calls get empty lists.
        isSupportSwipeBack = true;
        xDelta = 150;
        yDelta = 66;
        xMaxDistance = 80;
        xMinVelocity = 800;
        closeSwipeBackSchemeBlackList = new String[0];
        gestureScrollViews = new String[0];
    }

    public static SwipeBackConfig mInstance;


    static {
        Paladin.record(-4072871149080878834L);
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SwipeBackConfig instance;

        public Builder() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = Builder.changeQuickRedirect;
            if(PatchProxy.isSupport(args, this, redirect, 5672890)){
                PatchProxy.accessDispatch(args, this, redirect, 5672890);
                return;
            }
            // Binds to the shared config, so two Builders edit the same object.
            instance = getInstance();
        }

        public Builder setXDelta(int xDelta) {
            instance.xDelta = xDelta;
            return this;
        }

        public Builder setYDelta(int yDelta) {
            instance.yDelta = yDelta;
            return this;
        }

        public Builder setXMinVelocity(int xMinVelocity) {
            instance.xMinVelocity = xMinVelocity;
            return this;
        }

        public Builder setXMaxDistance(int xMaxDistance) {
            instance.xMaxDistance = xMaxDistance;
            return this;
        }

        /**
         * The array is stored as given, not copied. Passing null makes SwipeBackManager keep its
         * previous list.
         */
        public Builder setCloseSwipeBackSchemeBlackList(String[] closeSchemeList) {
            instance.closeSwipeBackSchemeBlackList = closeSchemeList;
            return this;
        }

        public Builder setGestureScrollViews(String[] gestureScrollViews) {
            instance.gestureScrollViews = gestureScrollViews;
            return this;
        }

        public Builder setIsSupportSwipeBack(boolean flag) {
            instance.isSupportSwipeBack = flag;
            return this;
        }

        /**
         * Returns the shared object itself, so later setter calls on any Builder still change it.
         */
        public SwipeBackConfig build() {
            return instance;
        }
    }
}
