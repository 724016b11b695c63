/*
 * Turns a share outcome into listener calls. dispatchShareResult picks one of three handlers by
 * status, and each handler logs the share type. For a BaseShareListener, a handler first sends
 * SelectShareData when the listener is also a SelectShareListener, then calls onShareFailed with
 * the status, even on success. Any other listener gets share(type, status).
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.bean.ShareExtData;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.android.share.interfaces.BaseShareListener;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.interfaces.SelectShareListener;

/**
 * 分享结果分发器
 * <p>
 * 统一处理各渠道的分享结果
 * </p>
 */
public class ShareResultDispatcher {

    static {
        Paladin.record(5895245250655774380L);
    }

    /**
     * 分发分享结果
     *
     * @param shareType       分享类型
     * @param mShareListener  分享监听器
     */
    public static void dispatchShareResult(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus, OnShareListener mShareListener, Constant.ErrorCode errorCode) {
        // With no listener, nothing is logged or sent.
        if (mShareListener == null) {
            return;
        }
        // A null status throws NullPointerException at the switch; a status without a case is
        // ignored.
        switch (shareStatus) {
            case COMPLETE:
                handleShareSuccess(shareType, mShareListener);
                break;
            case FAILED:
                handleShareFailed(shareType, mShareListener, errorCode);
                break;
            case CANCEL:
                handleShareCancel(shareType, mShareListener);
                break;
        }
    }

    /**
     * 处理分享成功
     */
    public static void handleShareSuccess(IShareBase.ShareType shareType, OnShareListener mShareListener) {
        ShareLogger.log("handleShareSuccess: shareType=" + shareType);
        if (mShareListener instanceof BaseShareListener) {
            // Select data is sent before the status call, so a SelectShareListener has it when
            // onShareFailed runs.
            notifyShareData(mShareListener, shareType, OnShareListener.ShareStatus.COMPLETE, null);
            ((BaseShareListener) mShareListener).onShareFailed(shareType, OnShareListener.ShareStatus.COMPLETE, null);
        } else if (mShareListener != null) {
            mShareListener.share(shareType, OnShareListener.ShareStatus.COMPLETE);
        }
    }

    /**
     * 处理分享失败
     */
    public static void handleShareFailed(IShareBase.ShareType shareType, OnShareListener mShareListener, Constant.ErrorCode errorCode) {
        ShareLogger.log("handleShareFailed: shareType=" + shareType);
        if (mShareListener instanceof BaseShareListener) {
            // The error code goes to both the select data and onShareFailed.
            notifyShareData(mShareListener, shareType, OnShareListener.ShareStatus.FAILED, errorCode);
            ((BaseShareListener) mShareListener).onShareFailed(shareType, OnShareListener.ShareStatus.FAILED, errorCode);
        } else if (mShareListener != null) {
            mShareListener.share(shareType, OnShareListener.ShareStatus.FAILED);
        }
    }

    /**
     * 处理分享取消
     */
    public static void handleShareCancel(IShareBase.ShareType shareType, OnShareListener mShareListener) {
        ShareLogger.log("handleShareCancel: shareType=" + shareType);
        if (mShareListener instanceof BaseShareListener) {
            notifyShareData(mShareListener, shareType, OnShareListener.ShareStatus.CANCEL, null);
            ((BaseShareListener) mShareListener).onShareFailed(shareType, OnShareListener.ShareStatus.CANCEL, null);
        } else if (mShareListener != null) {
            mShareListener.share(shareType, OnShareListener.ShareStatus.CANCEL);
        }
    }


    /**
     * Only a SelectShareListener receives data. A null shareType throws NullPointerException here,
     * and a null errorCode leaves the SelectShareData default unchanged.
     */
    private static void notifyShareData(OnShareListener mShareListener, IShareBase.ShareType shareType, OnShareListener.ShareStatus status, Constant.ErrorCode errorCode) {
        if (mShareListener != null && mShareListener instanceof SelectShareListener) {
            SelectShareData selectShareData = new SelectShareData();
            selectShareData.channelId = shareType.getChannelId();
            selectShareData.shareType = shareType;
            selectShareData.status = status;
            if (errorCode != null) {
                selectShareData.errorCode = errorCode;
            }
            ShareExtData extData = new ShareExtData();
            // shareId is read from the static field at call time, so it reflects whatever
            // IntentFactory last stored.
            extData.shareId = IntentFactory.shareId;
            selectShareData.shareExtData = extData;
            ((SelectShareListener) mShareListener).onSelectData(selectShareData);
        }
    }
}
