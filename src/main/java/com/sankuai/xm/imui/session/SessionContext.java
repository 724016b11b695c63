package com.sankuai.xm.imui.session;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import com.sankuai.xm.base.callback.OnEventListener;
import com.sankuai.xm.imui.common.widget.Widget;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the views of one open session screen share: its fragment, params, extra info, the common
 * adapter of its rows, and an event bus between its parts. Views reach it through their Context
 * (the screen's activity); when a Context belongs to no session screen, the last opened one
 * answers.
 */
public class SessionContext {

    private static final Map<Activity, SessionContext> CONTEXTS = new WeakHashMap<>();
    private static SessionContext sLast;

    private final SessionFragment mFragment;
    private final Bundle mExtraInfo = new Bundle();
    private final Map<Class<?>, List<OnEventListener>> mSubscribers = new WeakHashMap<>();

    SessionContext(SessionFragment fragment) {
        mFragment = fragment;
    }

    /** Ties this context to the fragment's activity; done by the fragment once attached. */
    static synchronized void attach(Activity activity, SessionContext context) {
        if (activity != null) {
            CONTEXTS.put(activity, context);
        }
        sLast = context;
    }

    static synchronized void detach(Activity activity, SessionContext context) {
        if (activity != null && CONTEXTS.get(activity) == context) {
            CONTEXTS.remove(activity);
        }
        if (sLast == context) {
            sLast = null;
            for (SessionContext other : CONTEXTS.values()) {
                sLast = other;
            }
        }
    }

    /** The session context of the screen context belongs to, or null when no session is open. */
    public static synchronized SessionContext obtain(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                SessionContext found = CONTEXTS.get(c);
                if (found != null) {
                    return found;
                }
                break;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return sLast;
    }

    /** The common adapter of the rows of view's session screen, as the type the caller reads it as. */
    @SuppressWarnings("unchecked")
    public static <T> T obtainCommonAdapter(View view) {
        SessionContext context = view == null ? null : obtain(view.getContext());
        return context == null ? null : (T) context.getCommonAdapter();
    }

    public static SessionFragment obtainSessionFragment(View view) {
        SessionContext context = view == null ? null : obtain(view.getContext());
        return context == null ? null : context.getSessionFragment();
    }

    public SessionFragment getSessionFragment() {
        return mFragment;
    }

    public SessionParams getParams() {
        return mFragment.getSessionParams();
    }

    public ICommonAdapter getCommonAdapter() {
        return mFragment.getSafeCommonAdapter();
    }

    /** The app's own widgets of the screen (SessionFragment.getCustomWidgets). */
    public List<Widget> getCustomWidgets() {
        List<Widget> widgets = mFragment.getCustomWidgets();
        return widgets == null ? new ArrayList<Widget>() : widgets;
    }

    /** Facts about the session learnt while it is open (e.g. "key_bool_is_group_admin"). */
    public Bundle getExtraInfoBundle() {
        return mExtraInfo;
    }

    /** Listens for events of type clazz dispatched in this session (on the main thread). */
    public synchronized <T> void subscribeEvent(Class<T> clazz, OnEventListener<T> listener, boolean subscribe) {
        List<OnEventListener> listeners = mSubscribers.get(clazz);
        if (subscribe) {
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
                mSubscribers.put(clazz, listeners);
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** Hands event to the listeners of its class until one consumes it; true when one did. */
    @SuppressWarnings("unchecked")
    public boolean dispatchEvent(Object event) {
        if (event == null) {
            return false;
        }
        List<OnEventListener> listeners;
        synchronized (this) {
            List<OnEventListener> found = mSubscribers.get(event.getClass());
            listeners = found == null ? new ArrayList<OnEventListener>() : new ArrayList<>(found);
        }
        for (OnEventListener listener : listeners) {
            if (listener.onEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
