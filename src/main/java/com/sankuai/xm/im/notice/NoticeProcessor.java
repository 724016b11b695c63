/*
 * Delivers incoming notices to every listener registered for received notices, reaching the
 * listener service through a lazily built holder. A single notice is wrapped in a list and then
 * follows the same path as a batch. Null or empty input stops before any listener runs. The holder
 * is created on first use under a lock, and autoInject passes a component context into that same
 * holder, so injection and dispatch share it. Each method first asks the patch proxy whether a
 * replacement is installed, and if so dispatches there and skips its own body.
 */
package com.sankuai.xm.im.notice;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.component.AutoInjectable;
import com.sankuai.xm.base.component.CompContext;
import com.sankuai.xm.base.component.IFactory;
import com.sankuai.xm.base.component.Lazy;
import com.sankuai.xm.base.component.anno.Component;
import com.sankuai.xm.base.service.ListenerService;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.notice.bean.IMNotice;
import com.sankuai.xm.im.utils.IMUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class NoticeProcessor implements AutoInjectable, IFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(216038808183954628L);
    }


    public void onReceiveNotice(IMNotice notice) {
        Object[] os = {notice};
        ChangeQuickRedirect changeQuickRedirect = NoticeProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2682970)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2682970);
            return;
        }
        // A null notice is dropped here, so listeners never receive a list that holds null.
        if (notice != null) {
            onReceiveNotices(IMUtils.asList(notice));
        }
    }

    public void onReceiveNotices(final List<IMNotice> list) {
        Object[] os = {list};
        ChangeQuickRedirect changeQuickRedirect = NoticeProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1465896)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1465896);
            return;
        }
        // Null or empty lists return before the listener service is resolved, so an empty delivery
        // never creates the holder.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        ((ListenerService) __mListenerSvc().get()).notifier(IMClient.ReceiveNoticeListener.class)
                .notifyListeners(new CollectionUtils.EachCallback<IMClient.ReceiveNoticeListener>() {
                    @Override
                    public boolean run(IMClient.ReceiveNoticeListener listener) {
                        // Each listener receives the same list reference that the caller passed
                        // in, not a copy made here.
                        listener.onReceived(list);
                        return false;
                    }
                });
    }

    /**
     * Volatile so that the unlocked null check in __mListenerSvc sees a holder that another thread
     * has fully published.
     */
    public volatile Lazy mListenerSvc;

    public NoticeProcessor() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NoticeProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6355951)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6355951);
            return;
        }
        // The lock object must exist before __mListenerSvc is first called, because that method
        // synchronizes on it.
        __lazyParams = new ConcurrentHashMap<>();
        __lock = new Object();
        mListenerSvc = null;
    }

    @Override
    public void autoInject(CompContext ctx) {
        Object[] os = {ctx};
        ChangeQuickRedirect changeQuickRedirect = NoticeProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7655202)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7655202);
            return;
        }
        if (ctx != null) {
            // Going through __mListenerSvc creates the holder if needed, so the context is
            // attached even before any notice arrives.
            __mListenerSvc().updateCompContext(ctx);
        }
    }

    @Override
    public <T> T create(String key, Class<T> clazz, CompContext ctx) {
        Object[] os = {key, clazz, ctx};
        ChangeQuickRedirect changeQuickRedirect = NoticeProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10435653)) {
            return (T) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10435653);
        }
        T t = null;
        if (clazz.isInstance(t)) {
            return clazz.cast(t);
        }
        return null;
    }

    public ConcurrentHashMap<String, Object> __lazyParams;
    public Object __lock;

    // Lazily creates the listener service holder with double-checked locking
    public Lazy __mListenerSvc() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NoticeProcessor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3996657)) {
            return (Lazy) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3996657);
        }
        if (mListenerSvc == null) {
            synchronized (__lock) {
                // Checked again inside the lock because another thread may have built the holder
                // between the first check and taking the lock. Without this check, two holders
                // could be made and the context given to one of them would be lost.
                if (mListenerSvc == null) {
                    mListenerSvc = new Lazy(ListenerService.class, "mListenerSvc", this);
                }
            }
        }
        return mListenerSvc;
    }

}
