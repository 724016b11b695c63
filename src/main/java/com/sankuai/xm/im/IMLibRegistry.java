/*
 * Registers SendMsgService and MsgAdditionService with the inherited service registry, binding
 * each interface to a fetcher whose createService builds a new SendMsgServiceImpl or
 * MsgAdditionServiceImpl. Both fetchers share a base whose isAvailable stays false until IMClient
 * reports that initialization has finished.
 */
package com.sankuai.xm.im;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.AbstractServiceRegistry;
import com.sankuai.xm.base.service.IService;
import com.sankuai.xm.im.message.api.MsgAdditionService;
import com.sankuai.xm.im.message.api.MsgAdditionServiceImpl;
import com.sankuai.xm.im.message.api.SendMsgService;
import com.sankuai.xm.im.message.api.SendMsgServiceImpl;

public final class IMLibRegistry extends AbstractServiceRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4234050837788363526L);
    }

    private abstract static class IMInitRequiredServiceFetcher<T extends IService> extends
            CommonServiceFetcher<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean isAvailable() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = IMInitRequiredServiceFetcher.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 13255125)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 13255125);
            }
            // The && short-circuits, so the inherited availability check only runs once IMClient
            // init has finished; before that the service reports unavailable whatever the base
            // would say.
            return IMClient.getInstance().initFinished() && super.isAvailable();
        }
    }

    @Override
    public void doRegister() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Each method here opens with this guard: when PatchProxy reports a patch for this method
        // id, the patch runs in place of the body and the method returns.
        if (PatchProxy.isSupport(args, this, redirect, 15615245)) {
            PatchProxy.accessDispatch(args, this, redirect, 15615245);
            return;
        }
        registerService(SendMsgService.class, new IMInitRequiredServiceFetcher<SendMsgServiceImpl>() {

            @Override
            public SendMsgServiceImpl createService() {
                return new SendMsgServiceImpl();
            }
        });
        registerService(MsgAdditionService.class, new IMInitRequiredServiceFetcher<MsgAdditionServiceImpl>() {

            @Override
            public MsgAdditionServiceImpl createService() {
                return new MsgAdditionServiceImpl();
            }
        });
    }
}
