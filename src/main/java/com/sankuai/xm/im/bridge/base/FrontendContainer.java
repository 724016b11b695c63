/*
 * Keeps one shared FrontendContainer per type and container id in a bounded static cache and ties
 * each entry's removal to its host activity's lifecycle. obtain builds the key, creates and stores
 * a container on a miss, then records the host activity. A destroy listener is bound only when
 * that host actually changes. The listener and obtain lock on the same class monitor. The listener
 * removes the entry only if the container is not by then hosted by a different live activity.
 */
package com.sankuai.xm.im.bridge.base;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.paladin.b;
import com.sankuai.xm.base.lifecycle.LifecycleListener;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.JavaUtil;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FrontendContainer {
    static {
        b.a(3254855081439299204L);
    }

    // 保存FrontendContainer实例，条目数超过200上限时自动删除最早插入的条目
    // obtain中会注册LifecycleListener监听其hostActivity，
    // 并在onDestroyView中按key移除对应的实例
    public static final LinkedHashMap<String, FrontendContainer> sContainerMap =
            new LinkedHashMap<String, FrontendContainer>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, FrontendContainer> eldest) {
                    // The map keeps insertion order, so a get does not refresh an entry. The 201st
                    // put evicts the earliest inserted key even if that key was just read.
                    return size() > 200;
                }
            };

    public String mType;
    public String mContainerId;
    public WeakReference<Activity> mHostActivity;
    public IProtoEventResult mEventPublisher;

    public FrontendContainer() {
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getContainerId() {
        return mContainerId;
    }

    public void setContainerId(String containerId) {
        mContainerId = containerId;
    }

    public WeakReference<Activity> getHostActivity() {
        return mHostActivity;
    }

    /**
     * Returns true only for a non-null activity that differs from the current referent, including
     * when the old referent has been cleared. A null argument clears the reference and returns
     * false, so obtain binds no listener for it.
     */
    public boolean setHostActivity(Activity hostActivity) {
        if (hostActivity == null) {
            mHostActivity = null;
            return false;
        } else {
            if (mHostActivity == null || mHostActivity.get() != hostActivity) {
                mHostActivity = new WeakReference<>(hostActivity);
                return true;
            }
            return false;
        }
    }

    public IProtoEventResult getEventPublisher() {
        return mEventPublisher;
    }

    public void setEventPublisher(IProtoEventResult eventPublisher) {
        mEventPublisher = eventPublisher;
    }

    // 与缓存中使用的key格式一致
    public String idKey() {
        // For example, type "web" and id "42" give "web_42". A null part is rendered as "null".
        return mType + "_" + mContainerId;
    }

    /**
     * Fields are assigned by reference, so both containers share the same WeakReference and
     * publisher. A null argument changes nothing.
     */
    public void copy(FrontendContainer that) {
        if (that != null) {
            mType = that.mType;
            mContainerId = that.mContainerId;
            mEventPublisher = that.mEventPublisher;
            mHostActivity = that.mHostActivity;
        }
    }

    /**
     * Identity is the type and container id only. Host activity and publisher are ignored, and
     * hashCode below hashes the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FrontendContainer that = (FrontendContainer) o;
        return JavaUtil.equals(mType, that.mType) &&
                JavaUtil.equals(mContainerId, that.mContainerId);
    }

    @Override
    public int hashCode() {
        return JavaUtil.hash(mType, mContainerId);
    }

    @Override
    public String toString() {
        return "FrontendContainer{" +
                "mType='" + mType + '\'' +
                ", mContainerId='" + mContainerId + '\'' +
                ", mHostActivity=" + (mHostActivity == null ? null : mHostActivity.get()) +
                ", mEventPublisher=" + mEventPublisher +
                '}';
    }

    /**
     * On a cache hit the stored container keeps the publisher it was created with, and the result
     * argument is ignored.
     */
    public static synchronized FrontendContainer obtain(final String type,
                                                        final String containerId,
                                                        final Activity activity,
                                                        final IProtoEventResult result) {
        final String key = type + "_" + containerId;
        FrontendContainer container = sContainerMap.get(key);
        if (container == null) {
            container = new FrontendContainer();
            container.setType(type);
            container.setContainerId(containerId);
            container.setEventPublisher(result);
            BridgeLog.i("FrontendContainer:: create new container with key: %s", key);
            sContainerMap.put(key, container);
        }
        // setHostActivity runs first and records the activity even if isValidActivity then rejects
        // it. In that case no listener is bound.
        if (container.setHostActivity(activity) && ActivityUtils.isValidActivity(activity)) {
            LifecycleService.bindListener(activity, new LifecycleListener<Activity>(activity) {
                @Override
                public void onDestroyView(Context context) {
                    // This lock is the class lock obtain uses, so a removal cannot interleave with
                    // a concurrent lookup or insert for the same key.
                    synchronized (FrontendContainer.class) {
                        FrontendContainer current = sContainerMap.get(key);
                        Activity host = current == null || current.mHostActivity == null
                                ? null : current.mHostActivity.get();
                        // A later obtain may have moved the container to another activity.
                        // Destroying the old host must not evict the container in use, so removal
                        // happens only when the host is this activity, has been cleared, or no
                        // entry exists.
                        if (host != null && host != activity) {
                            super.onDestroyView(context);
                            return;
                        }
                        sContainerMap.remove(key);
                    }
                    BridgeLog.i("FrontendContainer:: auto remove instance from cache for key: %s", key);
                    super.onDestroyView(context);
                }
            });
        }
        return container;
    }
}
