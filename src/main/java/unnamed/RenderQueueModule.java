/*
 * Supplies the queue configuration used by the RenderModule module, built once per instance and
 * then cached. On the first call it either wraps the caller's default configuration so
 * native-module work runs on a new background thread named "shadow", or stores the default
 * unchanged, depending on MSCRenderConfig.z0(). The wrapper forwards JS and UI thread lookups to
 * the wrapped configuration. Exceptions from the shadow thread go to a BaseExceptionHandler built
 * from the module's runtime.
 */
package unnamed;

import android.os.Looper;

import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.queue.MessageQueueThread;
import com.meituan.msc.jse.bridge.queue.MessageQueueThreadImpl;
import com.meituan.msc.jse.bridge.queue.MessageQueueThreadSpec;
import com.meituan.msc.jse.bridge.queue.QueueThreadExceptionHandler;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@ModuleName(name = "RenderModule")
public class RenderQueueModule extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2558330845317979204L);
    }

    
    /**
     * Null until the first getOrCreateQueueConfiguration call; volatile so a thread that sees it
     * non-null outside the lock also sees the fully built object.
     */
    public volatile ReactQueueConfiguration queueConfiguration;

    /**
     * Only the first call's argument matters: if the first call passes A and z0() is false, A is
     * cached, and a later call passing B still returns A.
     */
    public ReactQueueConfiguration getOrCreateQueueConfiguration(final ReactQueueConfiguration defaultQueueConfiguration) {
        Object[] objArr = new Object[]{defaultQueueConfiguration};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3118858)) {
            return (ReactQueueConfiguration) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3118858);
        }
        if (this.queueConfiguration == null) {
            // The lock is the class object, so every instance shares it; the second null test
            // keeps two racing threads from each building a configuration.
            synchronized (RenderQueueModule.class) {
                if (this.queueConfiguration == null) {
                    if (MSCRenderConfig.z0()) {
                        // Building the wrapper creates a new shadow queue thread, so this branch
                        // runs at most once per instance.
                        this.queueConfiguration = new ShadowQueueConfiguration(defaultQueueConfiguration, new BaseExceptionHandler(getRuntime()));
                    } else {
                        this.queueConfiguration = defaultQueueConfiguration;
                    }
                }
            }
        }
        return this.queueConfiguration;
    }

    // Wraps a queue configuration so that native modules run on a separate "shadow" background thread.
    private static class ShadowQueueConfiguration implements ReactQueueConfiguration {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ReactQueueConfiguration delegate;
        public MessageQueueThread shadowQueueThread;

        public ShadowQueueConfiguration(ReactQueueConfiguration reactQueueConfiguration, final BaseExceptionHandler exceptionHandler) {
            Object[] objArr = {reactQueueConfiguration, exceptionHandler};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16408448)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16408448);
                return;
            }
            this.delegate = reactQueueConfiguration;
            // Exceptions raised on the shadow thread are passed to the given BaseExceptionHandler
            // rather than handled here.
            this.shadowQueueThread = MessageQueueThreadImpl.create(MessageQueueThreadSpec.newBackgroundThreadSpec("shadow"), new QueueThreadExceptionHandler() {

                @Override
                public void handleException(Exception exc) {
                    exceptionHandler.handleException(exc);
                }
            });
        }

        @Override
        public MessageQueueThread getJSQueueThread() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 88057)) {
                return (MessageQueueThread) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 88057);
            }
            return this.delegate.getJSQueueThread();
        }

        @Override
        public MessageQueueThread getNativeModulesQueueThread() {
            // This getter has no patch check and does not consult the delegate, so callers of the
            // wrapper get the shadow thread instead of the delegate's native-modules thread.
            return this.shadowQueueThread;
        }

        @Override
        public MessageQueueThread getUIQueueThread() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 465036)) {
                return (MessageQueueThread) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 465036);
            }
            return this.delegate.getUIQueueThread();
        }

        @Override
        public void destroy() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7843581)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7843581);
                return;
            }
            // Threads running on the main looper are skipped because Android does not allow the
            // main looper to quit.
            if (this.shadowQueueThread.getLooper() != Looper.getMainLooper()) {
                this.shadowQueueThread.quitSynchronous();
            }
            // The JS thread belongs to the delegate but is quit here as well; the UI thread is
            // left running.
            if (getJSQueueThread().getLooper() != Looper.getMainLooper()) {
                getJSQueueThread().quitSynchronous();
            }
        }
    }
}
