/*
 * Holds the set of active control strategies in a lazily created singleton and forwards navigation
 * state changes to them. init adds strategies according to configuration flags, and dispatch calls
 * each strategy whose type flag is in the old or new state. Strategies may remove themselves while
 * being dispatched, because the CopyOnWriteArraySet is iterated over a snapshot.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.BitMaskUtils;

/**
 * 保存并触发控制逻辑
 */
public class StrategyManager {
    public static volatile StrategyManager instance;
    public Set<ControlStrategy> strategies;

    static {
        Paladin.record(3868078835989011706L);
    }

    public StrategyManager() {
        strategies = new CopyOnWriteArraySet<>();
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public synchronized static StrategyManager getInstance() {
        if (instance == null) {
            instance = new StrategyManager();
        }
        return instance;
    }

    /**
     * A null context leaves the set unchanged.
     */
    public void init(final Context context) {

        if (context == null) {
            return;
        }

        boolean mPageLaunched = false;

        // new page control
        if (TunnelConfigManager.isPageStrategyLvcEnabled()) {
            mPageLaunched = true;
            add(new NewPageStrategy(context));
        }

        // first launch control
        if (TunnelConfigManager.isStrategyLvcEnabled()) {
            add(new FirstLaunchStrategy(context));
            mPageLaunched = true;
        }

        // The VeryHigh tunnel strategy is added only when at least one of the page or launch
        // strategies was added.
        if (mPageLaunched) {
            add(new VeryHighPriorityStrategy(context));
        }

        if (TunnelConfigManager.isShortLinkEnabled()) {
            add(new MapValueReader());
        }
    }

    public void dispatch(final int oldState, final int newState, final NavigationEvent event) {
        for (ControlStrategy strategy : strategies) {
            int type = strategy.getType();
            // Checking both states lets a strategy see the transition out of its state as well as
            // the transition into it.
            if (BitMaskUtils.hasFlags(oldState, type) || BitMaskUtils.hasFlags(newState, type)) {
                strategy.onStateChanged(oldState, newState, event);
            }
        }

    }

    public boolean isEmpty() {
        return strategies.isEmpty();
    }

    public void add(ControlStrategy strategy) {
        // Null strategies are ignored on both add and remove.
        if (strategy != null) {
            strategies.add(strategy);
        }
    }

    public void remove(ControlStrategy strategy) {
        if (strategy != null) {
            strategies.remove(strategy);
        }

    }

    public static class NavigationEvent {
        public Uri uri;

        public NavigationEvent(Uri u) {
            uri = u;
        }
    }

}
