package com.sankuai.xm.base;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseStatisticsContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int appState;
    public long backTime;

    // Registers this class with Paladin.
    static {
        Paladin.record(8742007422667682283L);
    }

    /**
     * Empty hook for subclasses. It runs after appState and backTime are updated, so overrides see
     * the new values.
     */
    public void onAppStateChange(int appState) {
    }

    public void notifyStateChange(int appState) {
        Object[] args = {new Integer(appState)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A Robust hotfix patch, if present, replaces the body below.
        if (PatchProxy.isSupport(args, this, redirect, 10517716)) {
            PatchProxy.accessDispatch(args, this, redirect, 10517716);
            return;
        }
        // appState is stored before backTime is set and before the hook runs.
        this.appState = appState;
        // State 0 clears the background time; any other state records now.
        if (appState == 0) {
            this.backTime = 0;
        } else {
            this.backTime = System.currentTimeMillis();
        }
        onAppStateChange(appState);
    }

    public int getAppState() {
        return this.appState;
    }

    public long getBackTime() {
        return this.backTime;
    }
}
