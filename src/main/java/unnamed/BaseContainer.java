/*
 * Abstract page container that wraps a PageContainer3 host and forwards lifecycle and visibility
 * changes to a PageContainerManager. attach must run first: it stores the host and its activity,
 * which getIntent, getRouter, getLifecycleState and initContainer then read. initContainer assigns
 * containerId, either fresh from hashCode and uptime or restored from the bundle that saveState
 * wrote, and both use the same key. onPause, onResume, notifyVisibility and unregister reach the
 * manager only when setManager has supplied one, while paused is changed either way. Most methods
 * first offer the call to PatchProxy and skip their own body when it is dispatched there.
 */
package unnamed;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.msc.modules.api.msi.navigation.NavigationOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 页面容器基类，持有宿主容器、activity 与容器管理者，并将生命周期变化通知给管理者
 */
public abstract class BaseContainer implements MscPageHost {
    /**
     * Static hook passed, with the argument array and a per-method number, to PatchProxy.isSupport
     * at the top of each guarded method; when that returns true the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 容器管理的引用，需要通过 setManager 设置
     */
    public PageContainerManager manager;
    /**
     * Volatile, so a write from one thread is visible to readers on other threads.
     */
    public volatile PageLoader stateHolder;

    //实际的容器
    public PageContainer3 containerHost;
    //宿主的 activity，attach 时从 containerHost 获取
    public Activity activity;

    public PageLoadReport pageModel;
    //容器id
    public int containerId;
    // 暂停状态
    public boolean paused;
    // 透明属性
    public volatile boolean transparent;
    //页面标志位
    public int flags;

    public BaseContainer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9247197)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9247197);
            return;
        }
        // When the patch hook takes over the constructor this assignment is skipped, but as a
        // boolean field paused already starts false.
        paused = false;
    }

    @Override
    public Intent getIntent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8088945)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8088945);
        }
        // Reads the intent straight from the host, so containerHost must already have been stored
        // by attach.
        return containerHost.getIntent();
    }

    @Override
    @NonNull
    public Activity getActivity() {
        // Returns the activity cached by attach rather than asking the host, so it is null until
        // attach runs.
        return activity;
    }

    //这个是获取url的办法
    public String getDataString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10067841)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10067841);
        }
        Intent intent = getIntent();
        return intent != null ? intent.getDataString() : null;
    }

    //intent 中是否带有 disableReuseAny 标记
    public boolean isDisableReuseAny() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3086326)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3086326);
        }
        Intent intent = getIntent();
        // A missing intent, or one without the disableReuseAny extra, both give false.
        return intent != null ? intent.getBooleanExtra("disableReuseAny", false) : false;
    }

    //attach 会注入一个containerHost，并记录它的 activity
    public void attach(PageContainer3 containerHost) {
        Object[] objArr = {containerHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2369198)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2369198);
            return;
        }
        this.containerHost = containerHost;
        // Caches the host's activity once so getActivity and initContainer can use it without
        // going back to the host.
        this.activity = containerHost.getActivity();
    }

    //从管理者中注销
    public void unregister() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 374891)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 374891);
            return;
        }
        // Without a manager the container is simply not detached, and no error is raised.
        if (getManager() != null) {
            getManager().detachContainer(this);
        }
    }

    //标记暂停并通知管理者
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3341167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3341167);
            return;
        }
        // paused is set before the manager check, so isPaused reflects the pause even with no
        // manager; the manager then drops this container as an observer.
        paused = true;
        if (getManager() != null) {
            getManager().removeObserver(this);
        }
    }

    //标记恢复并通知管理者
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14848125)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14848125);
            return;
        }
        // Mirrors onPause: paused is cleared first, then the manager re-adds this container
        // through attachListener, so a pause and resume pair removes and restores the
        // registration.
        paused = false;
        if (getManager() != null) {
            getManager().attachListener(this);
        }
    }

    //处理可见性
    public void notifyVisibility(boolean visible) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object array
        // handed to PatchProxy.
        Object[] objArr = {new Byte(visible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10059983)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10059983);
            return;
        }
        if (getManager() != null) {
            getManager().setContainerVisible(this, visible);
        }
    }

    //可以处理navigate
    public void onNavigate(@Nullable Bundle bundle, long timestamp, @NonNull NavigationOptions navigate) {
    }

    //显示处理
    public void onShow() {
    }

    public boolean isTransparent() {
        return transparent;
    }

    //设置flags
    public void setStateFlags(boolean transparent, int flags) {
        // transparent is what isTransparent returns, and flags is what getPageIndex later reports.
        this.transparent = transparent;
        this.flags = flags;
    }

    //隐藏处理
    public void onHide() {
    }

    //保存容器id
    public void saveState(Bundle outState) {
        Object[] objArr = {outState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4875664)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4875664);
            return;
        }
        // Written under the same "containerId" key that initContainer reads back, so a recreated
        // container keeps its id.
        outState.putInt("containerId", containerId);
    }

    //初始化
    public void initContainer(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11510613)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11510613);
            return;
        }
        // A null bundle means a fresh start; any non-null bundle is treated as a restore even if
        // it lacks the key, in which case Bundle.getInt returns 0.
        if (savedInstanceState == null) {
            // 全新启动
            int currentTime = (int) SystemClock.elapsedRealtime();
            // The long uptime in milliseconds is cast to int, keeping only its low 32 bits, then
            // added to hashCode with int wraparound; for example hashCode 1000 and 5000 ms of
            // uptime give containerId 6000.
            containerId = hashCode() + currentTime;
        } else {
            // 从 savedInstanceState 恢复
            containerId = savedInstanceState.getInt("containerId");
            Logger11.log("containerId", "container restored: ", containerId);
        }

        // Runs on both paths and uses the activity that attach stored, so attach should come
        // before this call.
        DisplayUtil3.updateDisplayMetrics(activity);
    }

    @Override
    public PageContainer3 getRouter() {
        return containerHost;
    }

    public BaseContainer setManager(PageContainerManager manager) {
        // Returns this so the call can be chained; passing null turns off all four manager
        // notifications in this class.
        this.manager = manager;
        return this;
    }

    public PageContainerManager getManager() {
        return manager;
    }

    @Override
    public boolean isAlive() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1075278)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1075278);
        }
        // The result is the inverse of isActivity2, so it is true exactly when the router is not
        // an activity.
        return !isActivity2();
    }

    /**
     * @return 路由容器是否是activity
     */
    public boolean isActivity2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1320621)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1320621);
        }
        return getRouter().isActivity();
    }

    /**
     * 从 intent 中读取参数
     */
    public String getParam(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2091449)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2091449);
        }
        // Delegates to IntentExtras with the host's intent, which may be null if the host has
        // none.
        return IntentExtras.getStringExtra(getIntent(), key);
    }

    //检测页面是否还未达到 CREATED 状态
    public boolean isDestroyed2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12979108)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12979108);
        }
        // Lifecycle states are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so this
        // is true only for DESTROYED and INITIALIZED.
        return !getLifecycleState().isAtLeast(Lifecycle.State.CREATED);
    }

    //检测页面是否处于 RESUMED 状态
    public boolean isResumed2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13881969)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13881969);
        }
        // Only RESUMED is at least RESUMED, so STARTED or any earlier state gives false.
        return getLifecycleState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public PageLoadReport getPageModel(){
        return pageModel;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public int getPageCount() {
        return containerId;
    }

    @Override
    public int getPageIndex() {
        return flags;
    }

    //路由容器是否正在结束
    @Override
    public boolean isVisible() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4333174)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4333174);
        }
        return getRouter().isContainerFinishing();
    }

    //页面生命周期直接拿过来用
    @Override
    public Lifecycle.State getLifecycleState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4991090)) {
            return (Lifecycle.State) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4991090);
        }
        // Reads the host's lifecycle on every call, so isDestroyed2 and isResumed2 see the current
        // state rather than a cached one.
        return containerHost.getLifecycle().getCurrentState();
    }
}
