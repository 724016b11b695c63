/*
 * Abstract base for a network client that holds the connect and read timeouts, both 10000 until
 * changed. It also holds an insertion-ordered list of NetInterceptor hooks that add keeps free of
 * duplicates, while subclasses supply init, netCall and cancel. Each interceptor method returns
 * the object to use in place of the one passed in. Timeouts and interceptors are plain fields read
 * back through getters, for subclasses to apply when they build calls.
 */
package com.sankuai.xm.network.net;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.net.config.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 网络层请求类
 */
public abstract class NetClient {

    public static ChangeQuickRedirect changeQuickRedirect;

    public long mReadTimeOut;
    public long mConnectTimeOut;

    public List<NetInterceptor> mInterceptor;

    /**
     * Each hook returns a request or a response, so it can hand back a replacement instead of only
     * changing its argument.
     */
    public interface NetInterceptor {
        NetRequest processRequest(NetRequest request);

        NetResponse processResponse(NetRequest request, NetResponse response);
    }

    public NetClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3760282)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3760282);
            return;
        }
        // These defaults apply before any setter runs. The setters store values without range
        // checks, so zero or negative values pass through.
        mReadTimeOut = 10000;
        mConnectTimeOut = 10000;
        mInterceptor = new ArrayList<>();
    }

    /**
     * The base client never reports background mode, and setBackgroundMode ignores its argument;
     * only an overriding subclass can change this.
     */
    public boolean isBackgroundMode() {
        return false;
    }

    public void setBackgroundMode(final boolean isBackground) {

    }

    public void addNetInterceptor(final NetInterceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{interceptor}, this, changeQuickRedirect, 4342026)) {
            PatchProxy.accessDispatch(new Object[]{interceptor}, this, changeQuickRedirect, 4342026);
        } else if (!mInterceptor.contains(interceptor)) {
            mInterceptor.add(interceptor);
        }
    }

    public void removeInterceptor(final NetInterceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{interceptor}, this, changeQuickRedirect, 627029)) {
            PatchProxy.accessDispatch(new Object[]{interceptor}, this, changeQuickRedirect, 627029);
            return;
        }
        // A null argument or an empty list is skipped, and List.remove drops only the first equal
        // entry.
        if (interceptor != null && mInterceptor != null && !mInterceptor.isEmpty()) {
            mInterceptor.remove(interceptor);
        }

    }

    public interface NetCallback {
        NetRequest onFailure(NetRequest netRequest, Throwable throwable);

        NetResponse onResponse(NetResponse netResponse);
    }

    //初始化client
    public abstract void init(Context context, Config config);

    public abstract NetCall netCall(final NetRequest netRequest);

    public abstract void cancel();

    public void setConnectTimeOut(long connectTimeOut) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(connectTimeOut)}, this,
                changeQuickRedirect, 6344412)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(connectTimeOut)}, this, changeQuickRedirect, 6344412);
            return;
        }

        mConnectTimeOut = connectTimeOut;
    }

    public void setReadTimeOut(long readTimeOut) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(readTimeOut)}, this,
                changeQuickRedirect, 13649065)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(readTimeOut)}, this, changeQuickRedirect, 13649065);
            return;
        }

        mReadTimeOut = readTimeOut;
    }

    public long getReadTimeOut() {
        return mReadTimeOut;
    }

    public long getConnectTimeOut() {
        return mConnectTimeOut;
    }

    public List<NetInterceptor> getInterceptor() {
        // Returns the live list, not a copy, so changes made through it affect the client
        // directly.
        return mInterceptor;
    }
}
