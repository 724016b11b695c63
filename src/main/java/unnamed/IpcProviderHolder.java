/*
 * Holds the process-wide AppInfoProvider5 in a static field. getProvider creates a DefaultProvider
 * on first use when none is set. setProvider may replace the provider at any time, including with
 * null, and then the next getProvider builds a fresh default. The default hands out a main-process
 * event handler whose process method returns null for every request.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;

public class IpcProviderHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4398368783419107505L);
    }

    public static AppInfoProvider5 provider;

    public static AppInfoProvider5 getProvider() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11871776)) {
            return (AppInfoProvider5) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11871776);
        }
        // A provider set through setProvider is returned as is; the default is built only while
        // the field is null.
        if (provider == null) {
            provider = new DefaultProvider();
        }
        return provider;
    }

    public static void setProvider(AppInfoProvider5 provider) {
        IpcProviderHolder.provider = provider;
    }

    /**
     * 默认实现：主进程事件处理器对所有请求返回 null
     */
    private static class DefaultProvider implements AppInfoProvider5 {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public com.sankuai.meituan.multiprocess.ipc.Processor getDefaultMainProcessEventHandler() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13979964)) {
                return (com.sankuai.meituan.multiprocess.ipc.Processor) PatchProxy.accessDispatch(args, this, changeQuickRedirect,
                        13979964);
            }
            // A new handler object is created on each call.
            return new com.sankuai.meituan.multiprocess.ipc.Processor() {
                @Override
                public IPCResult process(IPCBaseService.Request2 request, IRemoteCallback iRemoteCallback) {
                    return null;
                }
            };
        }

    }
}
