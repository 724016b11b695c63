/*
 * Adapts a PikeBaseClient to the PlaybackController3 interface. The constructor builds the client
 * as an anonymous subclass whose two overridden hooks pass their string to the stored
 * UploadListener3. Each interface method forwards its arguments unchanged to one client method
 * and, where it has one, returns that method's result. Before forwarding, each method packs its
 * arguments into an Object array and offers the call to the Robust patch redirect under its own
 * numeric id; when a patch accepts it, the patch's result is used and the client is not called.
 * This class assigns the client only in the constructor, so every forwarded call reaches that same
 * instance.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.sdk.pike.PikeBaseClient;
import com.dianping.sdk.pike.PikeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PikeClientWrapper implements PlaybackController3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PikeBaseClient client;
    /**
     * Read on every hook call rather than captured, so assigning another listener later redirects
     * the callbacks; null makes the hooks do nothing.
     */
    public UploadListener3 listener;

    static {
        com.meituan.android.paladin.a.c(-7056168571964910200L);
    }

    public PikeClientWrapper(Context context, PikeConfig pikeConfig, UploadListener3 uploadListener) {
        Object[] objArr = {context, pikeConfig, uploadListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch handles construction, neither field below is set, so client and listener
        // stay null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1010045)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1010045);
            return;
        }
        this.listener = uploadListener;
        // Built with the same context and config passed in; its S and T overrides are the only
        // path by which client events reach the listener.
        this.client = new PikeBaseClient(context, pikeConfig) {
            @Override
            protected void S(@NonNull String str) {
                if (PikeClientWrapper.this.listener != null) {
                    PikeClientWrapper.this.listener.onStart(str);
                }
            }

            @Override
            protected void T(@NonNull String str) {
                if (PikeClientWrapper.this.listener != null) {
                    PikeClientWrapper.this.listener.onFinish(str);
                }
            }
        };
    }

    @Override
    public void bindSurface(PikeMessage2 pikeMessage) {
        Object[] objArr = {pikeMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16477135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16477135);
        } else {
            // Forwards the message object itself; nothing about it is checked here.
            this.client.b0(pikeMessage);
        }
    }

    @Override
    public boolean canHandle(ResultCallback31 callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9474077)) {
            // The patch result is cast to Boolean and unboxed, so a patch taking this path must
            // return a Boolean.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9474077)).booleanValue();
        }
        // Returns the client's answer unchanged.
        return this.client.L(callback);
    }

    @Override
    public void reportError(ResultCallback31 callback, int i, String str) {
        // The int is boxed as an Integer only for the patch's argument array; the client receives
        // the primitive.
        Object[] objArr = {callback, Integer.valueOf(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13340716)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13340716);
        } else {
            this.client.H(callback, i, str);
        }
    }

    @Override
    public <H extends BaseResponse> void addHandler(int i, AggReleaseCallback<H> aggReleaseCallback) {
        Object[] objArr = {Integer.valueOf(i), aggReleaseCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2526545)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2526545);
        } else {
            // Forwards the id and callback unchanged; any pairing or duplicate handling is left to
            // the client.
            this.client.F(i, aggReleaseCallback);
        }
    }

    @Override
    public <H extends BaseResponse> void removeHandler(int i, MediaCallback<H> mediaCallback) {
        Object[] objArr = {Integer.valueOf(i), mediaCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7532797)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7532797);
        } else {
            this.client.E(i, mediaCallback);
        }
    }

    @Override
    public void postTask(Runnable runnable, ResultCallback31 callback) {
        Object[] objArr = {runnable, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4592517)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4592517);
        } else {
            // The runnable and callback are handed over as given, and this wrapper keeps no
            // reference to either.
            this.client.J(runnable, callback);
        }
    }

    @Override
    public void notifyState(ResultCallback31 callback, String str) {
        Object[] objArr = {callback, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 52683)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 52683);
        } else {
            this.client.I(callback, str);
        }
    }

    @Override
    public String getState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11256235)) {
            // The patch result is cast to String, so a patch taking this path must return a String
            // or null.
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11256235);
        }
        return this.client.M();
    }

    @Override
    public void setListener(PikeOptions pikeOptions) {
        Object[] objArr = {pikeOptions};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10648943)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10648943);
        } else {
            this.client.Q(pikeOptions);
        }
    }

    @Override
    public void scheduleEvent(BaseMessage2 baseMessage, long time, boolean flag, ResultCallback31 callback) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the patch array only;
        // the client still receives the original boolean.
        Object[] objArr = {baseMessage, Long.valueOf(time), Byte.valueOf(flag ? (byte) 1 : 0), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1358527)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1358527);
        } else {
            this.client.a0(baseMessage, time, flag, callback);
        }
    }

    @Override
    public void sendEvent(SendBean sendBean, long time, int i, ResultCallback31 callback) {
        // Both time and the int are boxed only for the patch array; the client gets the
        // primitives.
        Object[] objArr = {sendBean, Long.valueOf(time), Integer.valueOf(i), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2136846)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2136846);
        } else {
            this.client.V(sendBean, time, i, callback);
        }
    }

    @Override
    public void setSink(ChannelHandle channelHandle) {
        Object[] objArr = {channelHandle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1743588)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1743588);
        } else {
            this.client.d0(channelHandle);
        }
    }

    @Override
    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7342715)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7342715);
        } else {
            // No started or stopped state is kept here, so repeated start or stop calls are
            // handled by the client alone.
            this.client.c0();
        }
    }

    @Override
    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7573515)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7573515);
        } else {
            this.client.f0();
        }
    }

    @Override
    public int getPosition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1302664)) {
            // The patch result is unboxed from Integer, so a patch taking this path must return an
            // Integer.
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1302664)).intValue();
        }
        return this.client.R();
    }

    @Override
    public void cancelTask(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9540072)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9540072);
        } else {
            // Forwards the same Runnable reference the caller passes, with no lookup or check in
            // this wrapper.
            this.client.U(runnable);
        }
    }
}
