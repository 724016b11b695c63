/*
 * Executes Requests as Observables. A Builder gathers the application context, an ordered list of
 * Rx interceptors and a sync flag, and build passes them to the client constructor. The
 * constructor also fetches the shared RxForkHttpService for that context and creates a Connector.
 * exec prepares the request right away and returns an Observable whose work is done by a
 * RequestOnSubscribe given the request, service, connector, interceptors and sync flag, so nothing
 * is sent until it is subscribed.
 */
package com.dianping.nvnetwork;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import unnamed.Connector;
import unnamed.NetworkService;
import unnamed.RequestExecutor2;
import unnamed.RequestHelper3;
import unnamed.RxForkHttpService;

public class NetworkClient implements RequestExecutor2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public RxForkHttpService client;
    public Connector connector;
    public List<RxInterceptor> interceptors;
    public boolean syncMode;

    static {
        com.meituan.android.paladin.a.c(-1077889397083835309L);
    }

    public NetworkClient(Builder builder) {
        if (PatchProxy.isSupport(new Object[] {builder}, this, changeQuickRedirect, 14948313)) {
            PatchProxy.accessDispatch(
                    new Object[] {builder}, this, changeQuickRedirect, 14948313);
            return;
        }

        context = builder.context;
        // The builder's list is assigned, not copied. Interceptors added to the same Builder after
        // build therefore also appear in this client.
        interceptors = builder.interceptors;
        syncMode = builder.sync;

        client = RxForkHttpService.getInstance(context);
        connector = new Connector(context);
    }

    @Override
    public Observable<Response> exec(Request request) {
        if (PatchProxy.isSupport(new Object[] {request}, this, changeQuickRedirect, 7772953)) {
            return (Observable<Response>)
                    PatchProxy.accessDispatch(new Object[] {request}, this, changeQuickRedirect, 7772953);
        }

        // Preparation happens once per exec call, before any subscription; each later subscription
        // then passes the already prepared request to the OnSubscribe.
        RequestHelper3.prepareRequest(request);
        return Observable.create(
                new RequestOnSubscribe(request, client, connector, this.interceptors, syncMode));
    }

    public NetworkService getConnector() {
        return connector;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public boolean sync;
        public List<RxInterceptor> interceptors;

        public Builder(Context context) {
            if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, 9550376)) {
                PatchProxy.accessDispatch(
                        new Object[] {context}, this, changeQuickRedirect, 9550376);
                return;
            }
            interceptors = new ArrayList<>();
            // Only the application context is kept, so the client does not hold a short-lived
            // context such as an Activity. A null context throws here.
            this.context = context.getApplicationContext();
        }

        public Builder addInterceptor(RxInterceptor interceptor) {
            if (PatchProxy.isSupport(
                    new Object[] {interceptor}, this, changeQuickRedirect, 7568042)) {
                return (Builder)
                        PatchProxy.accessDispatch(
                                new Object[] {interceptor}, this, changeQuickRedirect, 7568042);
            }

            // Null interceptors are dropped. The list keeps the order of addition and keeps
            // duplicates.
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder addInterceptors(List<RxInterceptor> interceptors) {
            if (PatchProxy.isSupport(
                    new Object[] {interceptors}, this, changeQuickRedirect, 4372872)) {
                return (Builder)
                        PatchProxy.accessDispatch(
                                new Object[] {interceptors}, this, changeQuickRedirect, 4372872);
            }
            // A null list is ignored. Its elements are appended as they are, including any nulls,
            // unlike addInterceptor.
            if (interceptors != null) {
                this.interceptors.addAll(interceptors);
            }
            return this;
        }

        public NetworkClient build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15383973)) {
                return (NetworkClient)
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15383973);
            }
            return new NetworkClient(this);
        }

        /**
         * sync stays false unless this is called.
         */
        public Builder setSync(boolean sync) {
            this.sync = sync;
            return this;
        }
    }
}
