/*
 * Playground screen that connects to a debug server chosen from fragment parameters and feeds the
 * layouts it receives into the JS cache. onCreate calls startServer, which resolves the server
 * address, starts Picasso's debug service, subscribes to DebugConnection messages, and turns each
 * message into a layout config for PicassoJsCache. onDestroy releases the subscription and the
 * socket logger, then calls super.onDestroy.
 */
package com.dianping.picassomodule.playground;

import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.picasso.PicassoManager;
import com.dianping.shield.dynamic.playground.DMPlaygroundFragment;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.DebugConnection;
import unnamed.JsonSocketLogger;
import unnamed.LayoutConfig2;
import unnamed.PicassoJsCache;
import unnamed.SnackbarBuilder;

public class PMPlaygroundFragment extends DMPlaygroundFragment {

    static {
        com.meituan.android.paladin.a.c(-875473543263777431L);
    }

    public String server;
    public Subscription mDebugSubscription;


    public String debugServer() {
        String token = getStringParam("token");
        String serverIP = getStringParam("serverip");
        String serverPort = getStringParam("serverport");
        if (!TextUtils.isEmpty(serverIP) && !TextUtils.isEmpty(serverPort)) {
            JsonSocketLogger.getInstance().connect(serverIP, Integer.valueOf(serverPort));
        }
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        if (!TextUtils.isEmpty(serverIP)) {
            return "http://" + serverIP;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startServer();

        // Shows the centered snackbar after startServer has already run; it does not stop the
        // debug setup.
        if (!PicassoManager.isDebuggable()) {
            new SnackbarBuilder(getActivity(), "请使用debug包进行调试", 0).setGravity(17).show();
        }
    }
    @Override
    public void onDestroy() {
        // Nulled after unsubscribing so the subscription is released only once.
        if (mDebugSubscription != null) {
            mDebugSubscription.unsubscribe();
            mDebugSubscription = null;
        }
        JsonSocketLogger.getInstance().disconnect();
        super.onDestroy();
    }
    public void startServer() {
        server = debugServer();
        // With no token or serverip, none of the debug wiring happens.
        if (!TextUtils.isEmpty(server)) {
            PicassoManager.startDebugServiceDomain(server);

            mDebugSubscription = DebugConnection.getInstance().getMessageObservable()
                    .subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject jsonObject) {
                            LayoutConfig2 layoutConfig = LayoutConfig2.fromJson(jsonObject);
                            PicassoJsCache.getInstance().update(layoutConfig);
                        }
                    });
            // Sent only after the subscription exists, so the message stream is already being
            // observed when the connection is announced.
            DebugConnection.getInstance().sendMessage("newconnection", 2);
        }
    }

    @NotNull
    @Override
    public String defaultKey() {
        // Uses the same "prefix/name" form that the module list shows only the part after "/" of.
        return "PicassoModuleDemo/picasso_module_demo_welcome_module";
    }


}
