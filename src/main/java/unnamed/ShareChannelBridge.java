/*
 * Receives share-channel callbacks. When a channel card is clicked, it broadcasts an
 * "MTShare.onClickChannel" event carrying the channel index and tags it with a taskId read from
 * the context's inner args. The share callback does nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.msi.bean.BroadcastEvent;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.interfaces.ShareChannelListener;

import java.util.Collections;

public class ShareChannelBridge implements ShareChannelListener {

    public String taskId;

    public ApiCallback shareParams;

    public MsiContext2 argsSource;

    public ShareChannelBridge(String taskId, ApiCallback shareParams, MsiContext2 argsSource) {
        this.taskId = taskId;
        this.shareParams = shareParams;
        this.argsSource = argsSource;
    }

    @Override
    public void share(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus) {

    }

    /**
     * The taskId comes from the inner args, not the taskId field. When it is missing or empty, no
     * event is sent. The card id is mapped to a channel index before broadcasting.
     */
    @Override
    public void onClickChannel(int cardId) {
        String taskId = getInnerArg("taskId");
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        int channelId = ShareResultHelper.toShareChannelIndex(cardId);
        EventDispatcher5 dispatcher = argsSource.getEventDispatcher();
        BroadcastEvent event = new BroadcastEvent("MTShare.onClickChannel",
                Collections.singletonMap("channel", channelId));
        event.setInnerData(Collections.singletonMap("taskId", taskId));
        dispatcher.handleBroadcast(event);
    }

    /**
     * Returns the string form of a primitive value under the key. Returns null when there is no
     * context, the inner args are null or the key is absent. Non-primitive values, including JSON
     * null, are logged and give null.
     */
    public String getInnerArg(String key) {
        MsiContext2 argsSource = this.argsSource;
        if (argsSource == null) {
            return null;
        }
        JsonObject data = argsSource.getInnerArgs();
        if (data == null) {
            return null;
        }
        JsonElement value = data.get(key);
        if (value == null) {
            return null;
        }
        String valueStr = value.isJsonPrimitive() ? value.getAsString() : null;
        if (valueStr == null) {
            Logger12.error("Share InnerArg error: " + value);
            return null;
        }
        return valueStr;
    }
}
