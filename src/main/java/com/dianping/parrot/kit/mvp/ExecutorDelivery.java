/*
 * Hands translated messages to the chat view, moving list display onto the Android main thread.
 * The constructor binds a Handler to the main looper; postDisplayMessages and
 * postDisplayPushMessages wrap the view call in a Runnable posted there, and postMessages picks
 * one of them by the isPush flag. setShow writes the isPush and isShowEnd flags those calls read,
 * so its latest call decides how later posts behave. The single-message update and lookup methods
 * call the view directly on the caller's thread.
 */
package com.dianping.parrot.kit.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description：消息的图层更新
 */

public class ExecutorDelivery implements MessageDelivery {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read when postMessages is called; true routes lists to postDisplayPushMessages, false (the
     * default) to postDisplayMessages.
     */
    public boolean isPush;

    public Handler handler;
    public IView view;
    /**
     * Read inside the posted Runnable rather than at posting time, so a setShow call made before
     * the Runnable runs changes the value addMessages receives.
     */
    public boolean isShowEnd;

    static {
        a.c(1191047438564917922L);
    }

    public ExecutorDelivery(IView view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5896154)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5896154);
            return;
        }
        this.view = view;
        // Main looper rather than the current thread's, so posted Runnables reach the view on the
        // UI thread whichever thread built this object.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public WeakReference<Context> getContext() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9087312)) {
            return (WeakReference<Context>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9087312);
        }
        // With no view, a WeakReference holding null is returned instead of null, so callers can
        // call get() without checking the reference itself.
        if (view != null) {
            return view.getWeakReferenceContext();
        }
        return new WeakReference<>(null);
    }

    @Override
    public void postDisplayMessages(final List<BaseMessage> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7726913)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7726913);
            return;
        }
        // Null or empty lists are dropped without posting anything.
        if (list != null && list.size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.addMessages(list, isShowEnd);
                }
            });
        }
    }

    @Override
    public void postDisplayPushMessages(final List<BaseMessage> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13238819)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13238819);
            return;
        }
        if (list != null && list.size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // isLastPosition is queried on the main thread right before the add, so the
                    // flag reflects the list position at display time.
                    boolean isLastPosition = view.isLastPosition();
                    view.addPushMessage(list, isLastPosition);
                }
            });
        }
    }

    @Override
    public void postMessages(List<BaseMessage> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12465366)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12465366);
            return;
        }
        if (isPush) {
            postDisplayPushMessages(list);
        } else {
            postDisplayMessages(list);
        }
    }

    @Override
    public void setShow(boolean isShowEnd, boolean isPush) {
        this.isShowEnd = isShowEnd;
        this.isPush = isPush;
    }

    @Override
    public void updateMessage(BaseMessage message) {
        Object[] args = {message};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4969616)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4969616);
            return;
        }
        // Tips are sorted before the view sees the message; unlike the list methods this is not
        // posted, so it runs on the caller's thread.
        message.sortTips();
        view.updateMessageFromPush(message);
    }

    @Override
    public boolean checkSubscriptionNotificationMessage(BaseMessage message) {
        Object[] args = {message};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15206330)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15206330);
        }
        return view.checkSubscriptionNotificationMessage(message);
    }

    @Override
    public boolean hasMessageById(BaseMessage message) {
        Object[] args = {message};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13776718)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13776718);
        }
        return view.hasMessageById(message);
    }

    @Override
    public void updateMessageForSubscriptionNotificationMessage(BaseMessage message) {
        Object[] args = {message};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7436688)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7436688);
            return;
        }
        view.updateMessageForSubscriptionNotificationMessage(message);
    }
}
