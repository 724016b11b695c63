/*
 * Turns the outcome of a share action into bridge callbacks. A missing status, a failure or a
 * cancellation goes to the context as an error with code 500. Completion goes to the API callback
 * as a response carrying a numeric channel index and the share data's extra data.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.msi.addapter.share.MTShareResponse;
import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

/**
 * 分享结果辅助类
 */
public class ShareResultHelper {

    public static void dispatchShareResult(MsiContext2 context, ApiCallback apiCallback, @NonNull SelectShareData data, @Nullable Constant.ErrorCode error) {
        // Status must be checked for null first, because a switch on a null enum reference throws
        // NullPointerException.
        if (data.status == null) {
            context.onError(500, "SelectShareData.status is null", com.meituan.msi.api.e.d(20001));
            return;
        }
        switch (data.status) {
            case FAILED:
                context.onError(500, "failed", MsiShareListener.toMsiError(OnShareListener.ShareStatus.FAILED, error));
                break;
            case CANCEL:
                context.onError(500, "cancel", MsiShareListener.toMsiError(OnShareListener.ShareStatus.CANCEL, error));
                break;
            case COMPLETE:
                MTShareResponse mtShareResponse = new MTShareResponse();
                mtShareResponse.shareTo = getShareChannel(data.shareType);
                mtShareResponse.sdkData = data.shareExtData;
                apiCallback.onSuccess(mtShareResponse);
                break;
            // Any other status value returns without calling either the context or the API
            // callback.
            default:
        }
    }


    public static int getShareChannel(IShareBase.ShareType type) {
        // A null type yields -1, the same value toShareChannelIndex gives for an unknown id.
        if (type == null) {
            return -1;
        }
        int shareTo = type.getChannelId();
        return toShareChannelIndex(shareTo);
    }
    
    /**
     * 转换 shareTo 到 shareChan
     * @param shareTo 分享平台 ID
     * @return shareChan 索引
     */
    public static int toShareChannelIndex(int shareTo) {
        // Each handled id is a single power of two mapped to a sequential index, for example 4
        // gives 3 and 8 gives 4, except that 1024 and 2048 give 12 and 11. Any other value,
        // including a sum of several ids, gives -1.
        switch (shareTo) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 3;
            case 8:
                return 4;
            case 16:
                return 5;
            case 32:
                return 6;
            case 64:
                return 7;
            case 128:
                return 8;
            case 256:
                return 9;
            case 512:
                return 10;
            case 1024:
                return 12;
            case 2048:
                return 11;
            case 4096:
                return 13;
            case 8192:
                return 14;
            case 16384:
                return 15;
            case 32768:
                return 16;
            case 65536:
                return 17;
            case 131072:
                return 18;
            case 262144:
                return 19;
            case 524288:
                return 20;
            default:
                return -1;
        }
    }
}
