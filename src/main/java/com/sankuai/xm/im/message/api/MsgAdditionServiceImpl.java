package com.sankuai.xm.im.message.api;

import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.base.service.IService;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.message.bean.MsgAddition;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Message additions (data the server keeps beside a message): queries them by message id from
 * the chat or pub addition API, and tells the listeners of the channel what a query brought.
 */
public class MsgAdditionServiceImpl implements MsgAdditionService, IService {

    private final Map<Short, List<MsgAdditionListener>> mListeners = new ConcurrentHashMap<>();

    @Override
    public int init() {
        return 0;
    }

    @Override
    public void release() {
        mListeners.clear();
    }

    @Override
    public void registerListener(short channel, MsgAdditionListener listener) {
        if (listener == null) {
            return;
        }
        List<MsgAdditionListener> list = mListeners.get(channel);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mListeners.put(channel, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public void unregisterListener(short channel, MsgAdditionListener listener) {
        List<MsgAdditionListener> list = mListeners.get(channel);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Asks the server for the additions of the messages (by id) of a session category in the
     * channel; the callback gets them, and the channel's listeners hear of them with source as
     * the reason.
     */
    @Override
    public void queryMsgAdditions(final List<Long> msgIds, final short channel, int category, final int source,
            final Callback<List<MsgAddition>> callback) {
        if (msgIds == null || msgIds.isEmpty() || category < 0) {
            if (callback != null) {
                callback.onFailure(10011, "msgIds or category invalid");
            }
            return;
        }
        String url = HttpConst.getUrl(MessageUtils.isPubService(category)
                ? HttpConst.URL_QUERY_PUB_ADDITION : HttpConst.URL_QUERY_IM_ADDITION);
        JSONObject params = new JSONObject();
        try {
            JSONArray mids = new JSONArray();
            for (Long msgId : msgIds) {
                if (msgId != null) {
                    mids.put(msgId.longValue());
                }
            }
            params.put("mids", mids);
            params.put("channel", channel);
            params.put("category", category);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(10010, e.getMessage());
            }
            return;
        }
        ElephantAuthRequest request = new ElephantAuthRequest(url, params, new HttpJsonCallback() {
            @Override
            public void onSuccess(JSONObject json) throws Exception {
                List<MsgAddition> additions = parse(json.optJSONArray("data"));
                if (callback != null) {
                    callback.onSuccess(additions);
                }
                if (!additions.isEmpty()) {
                    notifyChanged(channel, source, additions);
                }
            }

            @Override
            public void onFailure(int code, String message) throws Exception {
                IMLog.e("MsgAdditionServiceImpl::queryMsgAdditions code=%d, %s", code, message);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
        HttpScheduler.getInstance().post(request, 0L);
    }

    /** Additions hang on the messages people send (types 1 and up), not on data, TT or recall messages. */
    @Override
    public boolean support(int mtype, short style, int type) {
        return mtype > 0;
    }

    private void notifyChanged(short channel, int reason, List<MsgAddition> additions) {
        List<MsgAdditionListener> listeners = new ArrayList<>();
        List<MsgAdditionListener> ofChannel = mListeners.get(channel);
        if (ofChannel != null) {
            listeners.addAll(ofChannel);
        }
        List<MsgAdditionListener> ofAll = channel != IMClient.ALL_CHANNEL ? mListeners.get(IMClient.ALL_CHANNEL) : null;
        if (ofAll != null) {
            listeners.addAll(ofAll);
        }
        for (MsgAdditionListener listener : listeners) {
            listener.onAdditionChange(reason, additions);
        }
    }

    /** Each item: msgUuid, type, data and sts, as the bridge hands additions on. */
    private static List<MsgAddition> parse(JSONArray array) {
        List<MsgAddition> additions = new ArrayList<>();
        if (array == null) {
            return additions;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            MsgAddition addition = new MsgAddition();
            addition.setMsgUuid(item.optString("msgUuid"));
            addition.setType(item.optInt("type"));
            addition.setData(item.optString("data"));
            addition.setSts(item.optLong("sts"));
            additions.add(addition);
        }
        return additions;
    }
}
