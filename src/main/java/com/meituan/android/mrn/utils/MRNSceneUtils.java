/*
 * Looks up MRN scenes and their delegates from activities, React contexts and root tags, and
 * decides whether a scene may pause or destroy its shared MRNInstance. The public canPause and
 * canDestroy entry points feed one inner check that groups the instance's pages by the Context of
 * their root views via equalActivity. It lets the current scene release the engine only when every
 * other scene in that group is already paused or destroyed, as reported by
 * isMRNScenePausedOrDestroy. Scene and delegate lookups first try the known container classes by
 * instanceof and fall back to calling getActivity or getMRNDelegate by reflection.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.container.IMRNNestedScene;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class MRNSceneUtils {
    static {
        Paladin.c(-6103768905963850658L);
    }

    /**
     * 判断当前Scene对应的MRNInstance是否可以释放
     * 1. 存在其他Scene可见时, 当前Scene不可释放
     */
    private static boolean canPauseOrDestroyReactInstanceManagerInner(
            @NonNull MRNSceneCompatDelegate delegate, boolean destroy) {
        if (PatchProxy.isSupport(new Object[] { delegate, new Byte(destroy ? (byte) 1 : (byte) 0) }, null,
                changeQuickRedirect, 12151849)) {
            return (boolean) PatchProxy.accessDispatch(
                    new Object[] { delegate, new Byte(destroy ? (byte) 1 : (byte) 0) }, null,
                    changeQuickRedirect, 12151849);
        }
        // A missing delegate, scene or instance means there is nothing to protect, so release is
        // allowed.
        if (delegate == null || delegate.getMRNScene() == null || delegate.getMRNInstance() == null) {
            return true;
        }
        IMRNScene mrnScene = delegate.getMRNScene();
        FrameLayout mReactRootView = mrnScene.getReactRootView();
        if (mReactRootView == null) {
            // 没有ReactRootView, 直接允许
            return true;
        }
        // tag and action only label the log lines; they do not affect the decision.
        String tag = destroy ? "canDestroyReactInstanceManagerInner " : "canPauseReactInstanceManager ";
        String action = destroy ? "销毁引擎 " : "暂停引擎 ";

        // When the per-bundle config switch is off, the sharing check is skipped and the engine is
        // released unconditionally.
        if (!MRNCommonConfig.getInstance().enableReactInstanceConditionPause(delegate.getBundleName())) {
            FLog.i("MRNSceneUtils", tag + "HORN开关拦截 继续" + action + mrnScene.getMainComponentName());
            return true;
        }

        MRNInstance mrnInstance = delegate.getMRNInstance();
        Set<IMRNScene> mrnScenes = mrnInstance.getPages();
        Set<IMRNScene> sceneUsingSameReactContext = new HashSet<>();
        // Collects every page of the instance whose root view shares the current scene's Context,
        // including the current scene itself when it is one of the pages.
        for (IMRNScene scene : mrnScenes) {
            if (equalActivity(scene, mrnScene)) {
                sceneUsingSameReactContext.add(scene);
            }
        }
        // At most one matching page, normally the current scene alone, lets the release proceed
        // without inspecting any sibling.
        if (sceneUsingSameReactContext.size() <= 1) {
            FLog.i("MRNSceneUtils", tag + "当前Activity的MRNScene只有1个, 继续" + action + mrnScene.getMainComponentName());
            return true;
        }
        for (IMRNScene otherMRNScene : sceneUsingSameReactContext) {
            if (otherMRNScene == mrnScene) {
                continue;
            }
            // Example: pages A and B share one Activity and C lives in another; pausing A returns
            // false while B is not yet paused and true once B is paused, whatever C's state. A
            // sibling whose delegate cannot be found counts as not paused, so it also blocks.
            if (!isMRNScenePausedOrDestroy(otherMRNScene, destroy)) {
                FLog.i("MRNSceneUtils", tag + "存在其他MRNScene可见：" + otherMRNScene.getMainComponentName()
                        + ", 当前MRNScene不可" + action + mrnScene.getMainComponentName());
                return false;
            }
        }
        FLog.i("MRNSceneUtils", tag + "当前Activity的所有其他MRNScene都已" + action + ", 所以当前MRNScene继续" + action
                + mrnScene.getMainComponentName());
        return true;
    }

    // 两个Scene的ReactRootView是否属于同一个Context
    public static boolean equalActivity(IMRNScene s1, IMRNScene s2) {
        if (PatchProxy.isSupport(new Object[] { s1, s2 }, null, changeQuickRedirect, 16349349)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] { s1, s2 }, null, changeQuickRedirect, 16349349);
        }
        boolean result = false;
        // A null scene never matches, even against another null.
        if (s1 == null || s2 == null) {
            result = false;
        } else if (s1 == s2) {
            result = true;
        } else {
            FrameLayout r1 = s1.getReactRootView();
            FrameLayout r2 = s2.getReactRootView();
            if (r1 != null && r2 != null) {
                // Contexts are compared by reference, and two views whose Context is null do not
                // match.
                if (r1.getContext() != null && r1.getContext() == r2.getContext()) {
                    result = true;
                }
            }
        }

        return result;
    }

    //默认 IMRNScene 内部存在一个 getActivity 方法，用来获取其宿主 Activity
    public static Activity getActivity(IMRNScene mrnScene) {
        if (PatchProxy.isSupport(new Object[] { mrnScene }, null, changeQuickRedirect, 6760164)) {
            return (Activity) PatchProxy.accessDispatch(new Object[] { mrnScene }, null,
                    changeQuickRedirect, 6760164);
        }
        Activity activity = null;
        if (mrnScene == null) {
            //doNothing
        } else if (mrnScene instanceof Activity) {
            activity = (Activity) mrnScene;
        } else if (mrnScene instanceof Fragment) {
            // Support-library Fragment; its getActivity returns null while the fragment is not
            // attached.
            activity = ((Fragment) mrnScene).getActivity();
        } else {
            try {
                // Other scene types are expected to expose a no-argument getActivity; a missing
                // method, a failed call or a non-Activity result (ClassCastException) is logged
                // and yields null.
                activity = (Activity) ReflectUtil.invokeMethod(mrnScene, "getActivity");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return activity;
    }

    /**
     * 获取reactContext获取与之对应的IMRNScene
     */
    public static IMRNScene getMRNScene(ReactContext reactContext, Activity activity) {
        if (PatchProxy.isSupport(new Object[] { reactContext, activity }, null, changeQuickRedirect, 1216861)) {
            return (IMRNScene) PatchProxy.accessDispatch(new Object[] { reactContext, activity }, null,
                    changeQuickRedirect, 1216861);
        }
        // Fast path: an MRNBaseActivity is returned directly when its own instance runs on this
        // React context.
        if (activity instanceof MRNBaseActivity) {
            MRNBaseActivity mrnActivity = (MRNBaseActivity) activity;
            if (MRNEngineUtils.reactContextEquals(mrnActivity.getMRNInstance(), reactContext)) {
                return mrnActivity;
            }
        }
        // Otherwise the owning instance is found from the context, and its pages are searched for
        // one hosted by the given activity.
        MRNInstance instance = MRNEngineUtils.getMRNInstanceByReactContext(reactContext);
        if (instance == null) {
            return null;
        }
        Set<IMRNScene> mrnScenes = instance.getPages();
        if (mrnScenes == null) {
            return null;
        }
        for (IMRNScene mrnScene : mrnScenes) {
            // Activities are compared by identity; when activity is null, the first page whose
            // host also resolves to null is returned.
            if (getActivity(mrnScene) == activity) {
                return mrnScene;
            }
        }
        return null;
    }

    public static IMRNScene getMRNSceneByRootTag(int rootTag) {
        if (PatchProxy.isSupport(new Object[] { rootTag }, null, changeQuickRedirect, 8823498)) {
            return (IMRNScene) PatchProxy.accessDispatch(new Object[] { rootTag }, null, changeQuickRedirect,
                    8823498);
        }
        try {
            // Searches every instance the manager returns; the first page matching the tag wins,
            // in the collection's iteration order.
            Collection<MRNInstance> mrnInstances = MRNInstanceManager.getInstance().getAllInstances();
            for (MRNInstance instance : mrnInstances) {
                IMRNScene mrnScene = instance.findPageByRootTag(rootTag);
                if (mrnScene != null) {
                    return mrnScene;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * 根据容器的继承关系获取 MRNSceneCompatDelegate
     * 1. 内部容器继承自 MRNBaseActivity 或 MRNBaseFragment
     * 2. 其他容器通过反射调用 getMRNDelegate 获取
     */
    public static MRNSceneCompatDelegate getMRNSceneCompatDelegate(IMRNScene mrnScene) {
        if (PatchProxy.isSupport(new Object[] { mrnScene }, null, changeQuickRedirect, 15158265)) {
            return (MRNSceneCompatDelegate) PatchProxy.accessDispatch(new Object[] { mrnScene }, null,
                    changeQuickRedirect, 15158265);
        }
        // Same resolution order as getActivity: the two base containers are handled directly, and
        // anything else goes through a reflective getMRNDelegate call, with failures logged and
        // returned as null.
        if (mrnScene == null) {
            return null;
        } else if (mrnScene instanceof MRNBaseActivity) {
            return ((MRNBaseActivity) mrnScene).getMRNDelegate();
        } else if (mrnScene instanceof MRNBaseFragment) {
            return ((MRNBaseFragment) mrnScene).getMRNDelegate();
        } else {
            try {
                return (MRNSceneCompatDelegate) ReflectUtil.invokeMethod(mrnScene, "getMRNDelegate");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isMRNScenePausedOrDestroy(IMRNScene mrnScene, boolean isDestroy) {
        if (PatchProxy.isSupport(new Object[] { mrnScene, new Byte(isDestroy ? (byte) 1 : (byte) 0) }, null,
                changeQuickRedirect, 12433394)) {
            return (boolean) PatchProxy.accessDispatch(
                    new Object[] { mrnScene, new Byte(isDestroy ? (byte) 1 : (byte) 0) }, null,
                    changeQuickRedirect, 12433394);
        }
        MRNSceneCompatDelegate delegate = null;
        // The nested-scene check comes first, so a type that is both nested and a base container
        // uses the nested delegate.
        if (mrnScene instanceof IMRNNestedScene) {
            // 子容器
            delegate = ((IMRNNestedScene) mrnScene).getMRNDelegate();
        } else if (mrnScene instanceof MRNBaseActivity) {
            // 内部容器Activity
            delegate = ((MRNBaseActivity) mrnScene).getMRNDelegate();
        } else if (mrnScene instanceof MRNBaseFragment) {
            // 内部容器， Fragment
            delegate = ((MRNBaseFragment) mrnScene).getMRNDelegate();
        } else if (mrnScene != null) {
            // 外部容器
            try {
                delegate = (MRNSceneCompatDelegate) ReflectUtil.invokeMethod(mrnScene, "getMRNDelegate");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no delegate the scene counts as neither paused nor destroyed, which makes the inner
        // check keep the engine alive; isDestroy selects which of the two delegate states is read.
        return delegate != null && (isDestroy ? delegate.isMRNSceneDestroyed() : delegate.isMRNScenePaused());
    }

    /**
     * 判断当前Scene对应的MRNInstance是否可以销毁
     * 1. 存在其他Scene可见时, 当前Scene不可释放
     */
    public static boolean canDestroyReactInstanceManager(@NonNull MRNSceneCompatDelegate delegate) {
        if (PatchProxy.isSupport(new Object[] { delegate }, null, changeQuickRedirect, 12710119)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] { delegate }, null, changeQuickRedirect,
                    12710119);
        }
        // Destroy variant: siblings must already be destroyed, not merely paused.
        return canPauseOrDestroyReactInstanceManagerInner(delegate, true);
    }

    /**
     * 判断当前Scene对应的MRNInstance是否可以暂停
     * 1. 存在其他Scene可见时, 当前Scene不可释放
     */
    public static boolean canPauseReactInstanceManager(@NonNull MRNSceneCompatDelegate delegate) {
        if (PatchProxy.isSupport(new Object[] { delegate }, null, changeQuickRedirect, 3256943)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] { delegate }, null, changeQuickRedirect,
                    3256943);
        }
        // Pause variant: siblings need only be paused.
        return canPauseOrDestroyReactInstanceManagerInner(delegate, false);
    }

    /**
     * 获取ReactContext当前Activity对应的MRNScene
     */
    public static IMRNScene getCurrentMRNScene(ReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[] { reactContext }, null, changeQuickRedirect, 12883070)) {
            return (IMRNScene) PatchProxy.accessDispatch(new Object[] { reactContext }, null, changeQuickRedirect,
                    12883070);
        }
        // A null context yields null instead of failing on getCurrentActivity.
        if (reactContext == null) {
            return null;
        }
        // getCurrentActivity may return null; getMRNScene then matches only a page whose host
        // activity also resolves to null.
        Activity currentActivity = reactContext.getCurrentActivity();
        return MRNSceneUtils.getMRNScene(reactContext, currentActivity);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
