/*
 * Registers three UI-layer services with the base registry, each through a CommonServiceFetcher
 * whose createService builds the implementation. The draft and group-@ services also override
 * isAvailable to wait until IMUIManager reports its initialisation finished. The group service
 * keeps the base availability check alone.
 */
package com.sankuai.xm.ui.service.internal;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.AbstractServiceRegistry;
import com.sankuai.xm.group.GroupService;
import com.sankuai.xm.group.GroupServiceImpl;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.ui.service.DraftService;
import com.sankuai.xm.ui.service.GroupAtService;
import com.sankuai.xm.ui.service.internal.impl.DraftServiceImpl;
import com.sankuai.xm.ui.service.internal.impl.GroupAtServiceImpl;

public final class UIServiceRegistry extends AbstractServiceRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6556145016588885375L);
    }

    @Override
    public void doRegister() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // An installed redirect replaces registration entirely, so in that case none of the three
        // services are registered here.
        if (PatchProxy.isSupport(os, this, redirect, 16129999)) {
            PatchProxy.accessDispatch(os, this, redirect, 16129999);
            return;
        }
        //草稿服务
        registerService(DraftService.class, new CommonServiceFetcher<DraftServiceImpl>() {
            @Override
            public boolean isAvailable() {
                // Available only when both the base fetcher's own check passes and IMUIManager has
                // finished initialising.
                return super.isAvailable() && IMUIManager.getInstance().initFinished();
            }

            @Override
            public DraftServiceImpl createService() {
                // Each call constructs a new DraftServiceImpl.
                return new DraftServiceImpl();
            }
        });

        // No isAvailable override here, so this service does not wait for IMUIManager
        // initialisation.
        registerService(GroupService.class, new CommonServiceFetcher<GroupServiceImpl>() {
            @Override
            public GroupServiceImpl createService() {
                return new GroupServiceImpl();
            }
        });

        //群聊@人服务
        registerService(GroupAtService.class, new CommonServiceFetcher<GroupAtServiceImpl>() {
            @Override
            public boolean isAvailable() {
                // Same gate as the draft service: base check plus finished IMUIManager
                // initialisation.
                return super.isAvailable() && IMUIManager.getInstance().initFinished();
            }

            @Override
            public GroupAtServiceImpl createService() {
                return new GroupAtServiceImpl();
            }
        });
    }
}
