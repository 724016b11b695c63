/*
 * Bridges share-panel callbacks to an MSI caller: panel selections and panel display events are
 * broadcast as MTShare.onShareEvent, and a confirmed share is handed to ShareResultHelper as the
 * call's result. Every callback first compares IMTShare.lastCallbackId with the identity hash of
 * this bridge's shareParams and does nothing on a mismatch, so only the bridge behind the most
 * recent share request reacts.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.addapter.share.IMTShare;
import com.meituan.msi.addapter.share.MtShareEventData;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareExtData;

import java.util.Collections;

public class ShareEventBridge extends ShareChannelBridge implements ShareSelectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2297520600066089538L);
    }

    private void dispatchShareEvent(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8004193)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8004193);
            return;
        }
        // Events need the shareEventTaskId inner argument; when it is null or empty nothing is
        // broadcast.
        String innerArg = getInnerArg("shareEventTaskId");
        if (TextUtils.isEmpty(innerArg)) {
            return;
        }
        EventDispatcher eventDispatcher = this.argsSource.getEventDispatcher();
        BroadcastEvent broadcastEvent = new BroadcastEvent("MTShare.onShareEvent", obj);
        // The task id rides along as inner data of the broadcast, next to the event payload.
        broadcastEvent.setInnerData(Collections.singletonMap("shareEventTaskId", innerArg));
        eventDispatcher.handleBroadcast(broadcastEvent);
    }

    @Override
    public void onShareSelected(SelectShareData selectShareData) {
        Object[] objArr = {selectShareData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8328089)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8328089);
        } else if (IMTShare.lastCallbackId != System.identityHashCode(this.shareParams)) {
        } else {
            // A null selection is dropped silently here, unlike onShareConfirmed, which reports an
            // error for it.
            if (selectShareData == null) {
                return;
            }
            // Poster selections and plain channel selections get different event names; the
            // channel id is converted to an index by ShareResultHelper and the ext data is passed
            // through.
            dispatchShareEvent(new MtShareEventData(selectShareData.formPoster ? "MTShare.onPosterClickChannel" : "MTShare.onClickChannel", ShareResultHelper.toShareChannelIndex(selectShareData.channelId), selectShareData.shareExtData));
        }
    }

    @Override
    public void onShareConfirmed(SelectShareData selectShareData) {
        Object[] objArr = {selectShareData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4204125)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4204125);
        } else if (IMTShare.lastCallbackId != System.identityHashCode(this.shareParams)) {
        } else {
            if (selectShareData == null) {
                // A missing confirmation fails the call with status 500 and the error info for
                // code 20001.
                this.argsSource.onError(500, "SelectShareData  is null", ApiErrorInfo.fromCode(20001));
                return;
            }
            // The result is built from the same shareParams whose identity passed the check above.
            ShareResultHelper.dispatchShareResult(this.argsSource, this.shareParams, selectShareData, null);
        }
    }

    @Override
    public void onExtDataReady(ShareExtData shareExtData) {
        Object[] objArr = {shareExtData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4752048)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4752048);
        } else if (IMTShare.lastCallbackId != System.identityHashCode(this.shareParams)) {
        } else {
            // Panel display is broadcast with channel index -1 and the received ext data.
            dispatchShareEvent(new MtShareEventData("MTShare.sharePanelDidShow", -1, shareExtData));
        }
    }

    @Override
    public void onExtDataFailed(ShareExtData shareExtData) {
        Object[] objArr = {shareExtData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5119114)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5119114);
        } else if (IMTShare.lastCallbackId != System.identityHashCode(this.shareParams)) {
        } else {
            // A failed ext-data load is still broadcast, as a poster-panel display event with
            // index -1.
            dispatchShareEvent(new MtShareEventData("MTShare.sharePosterPanelDidShow", -1, shareExtData));
        }
    }

    public ShareEventBridge(String str, ApiCallback apiCallback, MsiContext2 msiContext2) {
        // super runs before the patch check, so the base bridge is initialised even when a Robust
        // patch takes over; nothing follows the dispatch, so no early return is needed.
        super(str, apiCallback, msiContext2);
        Object[] objArr = {str, apiCallback, msiContext2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13191976)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13191976);
        }
    }

    public ShareBaseBean createShareBean(int i) {
        return null;
    }
}
