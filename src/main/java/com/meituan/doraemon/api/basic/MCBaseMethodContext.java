/*
 * Gives native callers a module context: it holds an optional activity weakly and builds a
 * mini-app environment whose engine and container types are both "native". It also supplies a
 * factory that creates empty JSON-backed argument maps and arrays. getContext falls back to the
 * application context when no activity is bound or the activity has been collected.
 */
package com.meituan.doraemon.api.basic;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class MCBaseMethodContext implements IMCContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so this context does not keep the activity alive; the field stays null when no
     * activity was passed.
     */
    public WeakReference<FragmentActivity> bindActivity;
    public MiniAppEnviroment miniAppEviroment;

    static {
        Paladin.record(-3350281396319104299L);
    }

    /**
     * Shared by all instances; each call returns a new, empty wrapper around a fresh JSON
     * container.
     */
    public static IModuleMethodArgumentFactory argFactory = new IModuleMethodArgumentFactory() {
        @Override
        public IModuleMethodArgumentArray createMethodArgumentArrayInstance() {
            return new JSONArrayWrapper(new JSONArray());
        }

        @Override
        public IModuleMethodArgumentMap createMethodArgumentMapInstance() {
            return new JSONObjectWrapper(new JSONObject());
        }
    };

    /**
     * 唯一构造函数
     *
     * @param appId    小程序id，不能为空
     * @param activity 关联的activity  可以为空
     */
    public MCBaseMethodContext(@NonNull String appId, FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{appId, activity}, this, changeQuickRedirect, 8365418)) {
            PatchProxy.accessDispatch(new Object[]{appId, activity}, this, changeQuickRedirect, 8365418);
            return;
        }
        // bindActivity must be set before getContext is called below, so the environment is built
        // with the activity when one was given and with the application context otherwise.
        if (activity != null) {
            bindActivity = new WeakReference<>(activity);
        }
        miniAppEviroment = new DefaultMiniAppEnviroment(getContext());
        miniAppEviroment.setMiniAppId(appId);
        miniAppEviroment.setEngineType("native");
        miniAppEviroment.setContainerType("native");
    }

    /**
     * 获取activity，可以为null
     *
     * @return activity
     */
    @Override
    public Activity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13433493)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13433493);
        }
        // Returns null when no activity was bound, and also after the bound activity has been
        // garbage collected.
        return bindActivity != null ? bindActivity.get() : null;
    }

    /**
     * 获取context，未绑定activity时返回应用context
     *
     * @return context
     */
    @Override
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8563517)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8563517);
        }
        return bindActivity != null && bindActivity.get() != null ? bindActivity.get() : MCEnviroment.getAppContext();
    }

    @Override
    public boolean emitEventMessageToJS(String event, IModuleMethodArgumentMap data) {
        // Returns false without sending anything.
        return false;
    }

    @Override
    public MiniAppEnviroment getMiniAppEvn() {
        return miniAppEviroment;
    }

    @Override
    public IModuleMethodArgumentFactory getModuleArgumentFactory() {
        return argFactory;
    }
}
