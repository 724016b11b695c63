/*
 * Holds one category's batch of newly received messages, split into ordinary and recalled lists
 * and tagged with a fresh random UUID string per instance.
 */
package com.sankuai.xm.im.message.newmsg;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NewMsgResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<IMMessage> mMessages;          // 非撤回消息
    public List<IMMessage> mCancelMessages;    // 撤回消息
    public int mCategory;

    public String mID;

    public List<IMMessage> mAllMessages;
    public List<IMMessage> mAllCancelMessages;

    static {
        a.c(-9140412392159915289L);
    }

    public NewMsgResponse(int category){
        // When a Robust patch covers this constructor, the patch runs instead and none of the
        // fields below are set.
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, 2018130)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, 2018130);
            return;
        }
        this.mID = UUID.randomUUID().toString();
        mCategory = category;
        mMessages = new ArrayList();
        // mAllMessages and mAllCancelMessages are not set here, so they start out null.
        mCancelMessages = new ArrayList();
    }
}
