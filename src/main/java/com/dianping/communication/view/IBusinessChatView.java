/*
 * Declares the callbacks a business chat screen implements so its logic can show agreement
 * dialogs, status-change success, knowledge replies, shop chat hints and transfer text.
 */
package com.dianping.communication.view;

import com.dianping.archive.DPObject;
import com.dianping.parrot.kit.commons.model.BaseMessage;

public interface IBusinessChatView {

    void showAgreementDialog(String url, int type);

    void showChangeStatusSuccess();

    void doKnowledgeType(DPObject knowLedgeDpo, BaseMessage baseMessage);

    void showShopChatHint (String mChatHint, String robotHint, String tagType,
                           String transText, String transIcon, String mTranferText);

    void showTransfer(String text);
}
