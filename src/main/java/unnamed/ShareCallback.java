package unnamed;

import com.sankuai.android.share.interfaces.OnShareListener.ShareStatus;

/**
 * Told how a share to one of the signed-in channels (ChannelType) ended.
 */
public interface ShareCallback {
    void onResult(ChannelType channel, ShareStatus status);
}
