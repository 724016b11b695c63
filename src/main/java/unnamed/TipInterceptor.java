/*
 * Runs while an ImMessageData is turned into a BaseMessage and attaches extra tip messages to it:
 * a prefix text, one business card built from preSendUnit, a suffix text, and a status tip. Each
 * tip gets a small integer order (-2, -1, 1, 2), and its ID is the parent message ID joined to
 * that order with an underscore. The first three are added only when imMessageData.userFirst is
 * true and the message allows tip creation, while the status tip depends only on the tip object.
 * interceptorTranslator returns false every time, and one shared instance is handed out through a
 * holder class.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.communication.plugins.cases.CaseIMMessage;
import com.dianping.communication.plugins.taocan.TaoCanIMMessage;
import com.dianping.communication.plugins.tuan.TuanIMMessage;
import com.dianping.models.ImMessageData;
import com.dianping.models.ImMessageTipDo;
import com.dianping.models.ImSendUnitDo;
import com.dianping.parrot.kit.commons.interfaces.IInterceptor;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.generate.MessageTypeGenerate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desp 消息拦截器，向消息里增加一些文本提示，或者业务卡片等<p>
 */
public class TipInterceptor implements IInterceptor<BaseMessage, ImMessageData> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1117705342219941031L);
    }

    /**
     * Builds a text tip whose ID is derived from the parent; for example, message "m42" with order
     * -2 gives "m42_-2", so IDs stay unique per parent while each order is used only once.
     */
    private void addTextTip(BaseMessage content, String tipText, int order) {
        Object[] objArr = {content, tipText, new Integer(order)};
        ChangeQuickRedirect changeQuickRedirect = TipInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8765231)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8765231);
            return;
        }
        BaseMessage imTipTextBase = BaseMessage.build();
        imTipTextBase
                .messageId(content.getMessageId() + "_" + order)
                .messageType(MessageTypeGenerate.RECEIVE_TEXTTIP)
                .messageBody(tipText)
                .order(order);
        content.addTip(imTipTextBase);
    }

    /**
     * Requires imMessageData.preSendUnit to be non-null, which interceptorTranslator checks before
     * calling this.
     */
    private void addSendUnitTip(BaseMessage content, ImMessageData imMessageData) {
        Object[] objArr = {content, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = TipInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10471334)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10471334);
            return;
        }
        ImSendUnitDo imSendUnitDo = imMessageData.preSendUnit;
        BaseMessage imTipBase = null;
        // Only unit types 4, 3 and 6 produce a card, each with order -1 and ID suffix "_-1"; any
        // other value leaves imTipBase null, and no tip is added.
        switch (imSendUnitDo.imSendUnitType) {
            case 4:
                imTipBase = CaseIMMessage.build()
                        .caseID(imSendUnitDo.bizId)
                        .caseName(imSendUnitDo.title)
                        .coverImageUrl(imSendUnitDo.imageUrl)
                        .messageId(content.getMessageId() + "_-1")
                        .messageType(MessageTypeGenerate.RECEIVE_TIPCASE)
                        .order(-1);
                break;
            case 3:
                // Sale price goes into maketPrice and market price into oringinPrice, the same
                // mapping as the type 6 branch below.
                imTipBase = TaoCanIMMessage.build()
                        .taocanID(imSendUnitDo.bizId)
                        .taocanName(imSendUnitDo.title)
                        .coverImageUrl(imSendUnitDo.imageUrl)
                        .maketPrice(imSendUnitDo.salePrice)
                        .oringinPrice(imSendUnitDo.marketPrice)
                        .messageId(content.getMessageId() + "_-1")
                        .messageType(MessageTypeGenerate.RECEIVE_TIPTAOCAN)
                        .order(-1);
                break;
            case 6:
                imTipBase = TuanIMMessage.build()
                        .dealID(imSendUnitDo.bizId)
                        .tuanName(imSendUnitDo.title)
                        .coverImageUrl(imSendUnitDo.imageUrl)
                        .maketPrice(imSendUnitDo.salePrice)
                        .oringinPrice(imSendUnitDo.marketPrice)
                        .messageId(content.getMessageId() + "_-1")
                        .messageType(MessageTypeGenerate.RECEIVE_TIPTUAN)
                        .order(-1);
                break;
        }
        if (imTipBase != null) {
            content.addTip(imTipBase);
        }
    }

    /**
     * Returns the holder's instance, which the JVM creates when SingletonHolder is first
     * initialized; this method does not go through PatchProxy.
     */
    public static IInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean interceptorTranslator(BaseMessage src, ImMessageData imMessageData) {
        Object[] objArr = {src, imMessageData};
        ChangeQuickRedirect changeQuickRedirect = TipInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16495563)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16495563))
                    .booleanValue();
        }
        // Prefix, card and suffix tips need both conditions; if either is false, only the status
        // tip below can be added.
        if (imMessageData.userFirst && src.getIsCreateTip()) {
            if (!TextUtils.isEmpty(imMessageData.prefixText)) {
                addTextTip(src, imMessageData.prefixText, -2);
            }
            if (imMessageData.preSendUnit != null) {
                addSendUnitTip(src, imMessageData);
            }
            if (!TextUtils.isEmpty(imMessageData.postText)) {
                addTextTip(src, imMessageData.postText, 1);
            }
        }
        if (imMessageData.imMessageTip != null) {
            ImMessageTipDo imTipDO = imMessageData.imMessageTip;
            // The title is checked only for null, so an empty title with a non-zero tipStatus
            // still adds an empty text tip with order 2.
            if (imTipDO.tipTitle != null && imTipDO.tipStatus != 0) {
                addTextTip(src, imTipDO.tipTitle, 2);
            }
        }
        // Every path ends here with false, after any tips have been added.
        return false;
    }

    /**
     * Holds the single TipInterceptor; the public static field could still be reassigned by code
     * in this class.
     */
    private static class SingletonHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static TipInterceptor INSTANCE = new TipInterceptor();

        public SingletonHolder() {
        }
    }
}
