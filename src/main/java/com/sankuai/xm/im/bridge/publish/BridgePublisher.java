/*
 * Adapts one SDK listener type to bridge events. A subclass builds a listener around a result sink
 * and registers it, and the sink wraps each payload as channelId, action, idIMEvent and detail
 * before handing it to container publishers. bindEvent lazily creates one shared listener,
 * registers it and counts binds per eventId, while unbindEvent decrements that count and drops the
 * entry at zero. bindEvent, unbindEvent and EventResultDispatcher all hold the instance lock while
 * touching the map. createCallback is a separate path that builds an unshared listener for a
 * single container.
 */
package com.sankuai.xm.im.bridge.publish;

import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BridgePublisher<Callback> {
    /**
     * Sentinel for no channel. doPublish omits channelId only for this value, so the default -1 is
     * still sent.
     */
    public static final short NO_CHANNEL = Short.MIN_VALUE;
    public String mEvent;
    public short mChannel;
    public Callback mCallback;
    public boolean mIsRegistered = false;
    /**
     * Maps each eventId to the container that first bound it, together with a bind count.
     */
    public HashMap<String, ContainerPublisherHolder> mContainerEventMap = new HashMap<>();

    /**
     * 默认Channel为-1
     *
     * @param event
     */
    public BridgePublisher(String event) {
        this(event, (short) -1);
    }

    /**
     * 通过Channel + event 定位事件回调
     *
     * @param event
     * @param channel
     */
    public BridgePublisher(String event, short channel) {
        mEvent = event;
        mChannel = channel;
    }

    public abstract boolean onRegister(short channel, Callback callback);

    public abstract boolean onUnregister(short channel, Callback callback);

    public abstract Callback onCreateCallback(IProtoEventResult eventResult);

    /**
     * Builds a fresh listener on each call. It is not stored in mCallback, is never registered
     * here, and publishes to this one container without idIMEvent. Returns null for a null
     * container.
     */
    public Callback createCallback(IProtoEventResult containerPublisher) {
        if (containerPublisher != null) {
            return onCreateCallback(new IProtoEventResult() {
                @Override
                public void publish(JSONObject detail) {
                    doPublish(containerPublisher, null, detail);
                }
            });
        }
        return null;
    }

    public final short getChannel() {
        return mChannel;
    }

    public final String getEvent() {
        return mEvent;
    }

    public boolean isRegistered() {
        return mIsRegistered;
    }

    private void doPublish(IProtoEventResult publisher, String eventId, JSONObject detail) {
        JSONObject publish = new JSONObject();
        try {
            // With the default channel -1 the output is
            // {"channelId":-1,"action":...,"detail":...}. With Short.MIN_VALUE the channelId key
            // is dropped.
            if (getChannel() != NO_CHANNEL) {
                publish.put("channelId", getChannel());
            }
            publish.put("action", getEvent());
            if (!TextUtils.isEmpty(eventId)) {
                publish.put("idIMEvent", eventId);
            }
            publish.put("detail", detail);
            publisher.publish(publish);
        } catch (Exception e) {
            BridgeLog.w("put inner param failed, channel: %s", getChannel());
        }
    }

    private class EventResultDispatcher implements IProtoEventResult {
        @Override
        public void publish(JSONObject detail) {
            // Shares the lock with bindEvent and unbindEvent, so the map cannot change
            // mid-iteration and cause a ConcurrentModificationException.
            synchronized (BridgePublisher.this) {
                for (Map.Entry<String, ContainerPublisherHolder> entry : mContainerEventMap.entrySet()) {
                    ContainerPublisherHolder containerPublisher = entry.getValue();
                    String eventId = entry.getKey();
                    doPublish(containerPublisher.publisher, eventId, detail);
                }
            }
        }
    }

    private class ContainerPublisherHolder {
        public IProtoEventResult publisher = null;
        /**
         * Counts the bindEvent calls for this eventId. A later bind with a different container
         * keeps the first container.
         */
        public int count = 0;

        public ContainerPublisherHolder(IProtoEventResult publisher) {
            this.publisher = publisher;
        }
    }

    public synchronized boolean bindEvent(IProtoEventResult containerPublisher, String eventId) {
        if (containerPublisher == null || TextUtils.isEmpty(eventId)) {
            BridgeLog.e("BridgePublisher::bindEvent event failed, event:%s, channel: %s, container: %s, eventId: %s", mEvent, mChannel, containerPublisher, eventId);
            return false;
        }
        // The shared listener is created once and then reused by every later bind.
        if (mCallback == null) {
            mCallback = onCreateCallback(new EventResultDispatcher());
        }
        if (mCallback == null) {
            BridgeLog.e("BridgePublisher::bindEvent callback create failed, event:%s, channel: %s", mEvent, mChannel);
            return false;
        }
        // Once registration succeeds it is not repeated. A false result leaves the publisher
        // unregistered, and each later bind tries again.
        if (!mIsRegistered) {
            if (onRegister(getChannel(), mCallback)) {
                mIsRegistered = true;
            }
            BridgeLog.i("BridgePublisher::bindEvent register, event:%s, channel: %s, register result: %s,", mEvent, getChannel(), mIsRegistered);
        }
        if (!mIsRegistered) {
            BridgeLog.w("BridgePublisher::bindEvent callback is not registered, event:%s, channel: %s", mEvent, mChannel);
            return false;
        }
        ContainerPublisherHolder containerPublisherHolder = mContainerEventMap.get(eventId);
        if (containerPublisherHolder == null) {
            containerPublisherHolder = new ContainerPublisherHolder(containerPublisher);
            mContainerEventMap.put(eventId, containerPublisherHolder);
        }
        // Binding "e1" twice returns true and then false.
        containerPublisherHolder.count++;
        BridgeLog.i("BridgePublisher::bindEvent , event:%s, channel: %s, eventId: %s, count: %s", mEvent, mChannel, eventId, containerPublisherHolder.count);
        //返回是否为首次绑定
        return containerPublisherHolder.count == 1;
    }

    public synchronized boolean unbindEvent(String eventId) {
        ContainerPublisherHolder containerPublisherHolder = mContainerEventMap.get(eventId);
        if (containerPublisherHolder == null) {
            BridgeLog.i("BridgePublisher::unbindEvent, event:%s, channel: %s, eventId: %s, containerPublisher not exist", mEvent, mChannel, eventId);
            // An unknown eventId is treated as already unbound.
            return true;
        }
        containerPublisherHolder.count--;
        if (containerPublisherHolder.count <= 0) {
            // Registration and mCallback remain even after the map empties, so later binds reuse
            // them without registering again.
            mContainerEventMap.remove(eventId);
        }
        BridgeLog.i("BridgePublisher::unbindEvent , event:%s, channel: %s, eventId: %s, count: %s", mEvent, mChannel, eventId, containerPublisherHolder.count);

        // True only when this call removed the last bind for the eventId.
        return containerPublisherHolder.count <= 0;
    }

}
